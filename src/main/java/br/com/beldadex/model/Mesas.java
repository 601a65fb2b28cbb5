/*
 * Maps a row of the Mesas table onto annotated public fields, with codmesa as the @Codigo field
 * that getCodigo reads through getCodmesa and setCodigo writes. Unlike the boxed fields, id is a
 * primitive long, so it holds 0 rather than null until it is set.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Mesas")
public class Mesas extends Entidade implements Serializable {

	@Column(name = "_ID")
	@PrimaryKey
	public long id;

	@Codigo
	@Column(name = "codmesa")
	public Long codmesa;

	@Column(name = "descmesa")
	public String descmesa;

	@Column(name = "statusmesa")
	public Integer statusmesa;

	@Column(name = "ordemmesa")
	public Integer ordemmesa;

	public Long getCodmesa() {
		return codmesa;
	}

	public void setCodmesa(Long codmesa) {
		this.codmesa = codmesa;
	}

	public String getDescmesa() {
		return descmesa;
	}

	public void setDescmesa(String descmesa) {
		this.descmesa = descmesa;
	}

	public Integer getStatusmesa() {
		return statusmesa;
	}

	public void setStatusmesa(Integer statusmesa) {
		this.statusmesa = statusmesa;
	}

	public Integer getOrdemmesa() {
		return ordemmesa;
	}

	public void setOrdemmesa(Integer ordemmesa) {
		this.ordemmesa = ordemmesa;
	}

	@Override
	public Long getCodigo() {
		return getCodmesa();
	}

	@Override
	public void setCodigo(Long codigo) {
		this.codmesa = codigo;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Mesas mesas = (Mesas) o;

		// Because id is primitive, plain != compares its value and there is no null case to
		// handle.
		if (id != mesas.id) return false;
		if (codmesa != null ? !codmesa.equals(mesas.codmesa) : mesas.codmesa != null) return false;
		if (descmesa != null ? !descmesa.equals(mesas.descmesa) : mesas.descmesa != null) return false;
		if (ordemmesa != null ? !ordemmesa.equals(mesas.ordemmesa) : mesas.ordemmesa != null) return false;
		if (statusmesa != null ? !statusmesa.equals(mesas.statusmesa) : mesas.statusmesa != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XOR of its high and low halves, which gives the same
		// result as Long.hashCode. With id = 0, codmesa = 5 and the rest null, the steps give 0,
		// 5, 155, 4805 and 148955.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (codmesa != null ? codmesa.hashCode() : 0);
		result = 31 * result + (descmesa != null ? descmesa.hashCode() : 0);
		result = 31 * result + (statusmesa != null ? statusmesa.hashCode() : 0);
		result = 31 * result + (ordemmesa != null ? ordemmesa.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Only descmesa is quoted, and id prints as a number, showing 0 when never set.
		return "Mesas{" +
				"id=" + id +
				", codmesa=" + codmesa +
				", descmesa='" + descmesa + '\'' +
				", statusmesa=" + statusmesa +
				", ordemmesa=" + ordemmesa +
				'}';
	}
}
