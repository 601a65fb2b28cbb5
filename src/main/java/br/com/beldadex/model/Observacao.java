/*
 * Maps a row of the Observacao table, with codobs as the @Codigo field next to the text descobs
 * and the Long codgrobs. getCodigo reads codobs through getCodobs and setCodigo writes it
 * directly. equals and hashCode use all four fields, id included.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Observacao")
public class Observacao extends Entidade implements Serializable {

	@Column(name = "_ID")
	@PrimaryKey
	public Long id;

	@Codigo
	@Column(name = "codobs")
	public Long codobs;

	@Column(name = "descobs")
	public String descobs;

	@Column(name = "codgrobs")
	public Long codgrobs;

	public Long getCodobs() {
		return codobs;
	}

	public void setCodobs(Long codobs) {
		this.codobs = codobs;
	}

	public String getDescobs() {
		return descobs;
	}

	public void setDescobs(String descobs) {
		this.descobs = descobs;
	}

	public Long getCodgrobs() {
		return codgrobs;
	}

	public void setCodgrobs(Long codgrobs) {
		this.codgrobs = codgrobs;
	}

	@Override
	public Long getCodigo() {
		return getCodobs();
	}

	@Override
	public void setCodigo(Long codigo) {
		this.codobs = codigo;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The getClass() test returns false for null and for any other class, subclasses included,
		// before the cast could fail.
		if (o == null || getClass() != o.getClass()) return false;

		Observacao that = (Observacao) o;

		if (codgrobs != null ? !codgrobs.equals(that.codgrobs) : that.codgrobs != null) return false;
		if (codobs != null ? !codobs.equals(that.codobs) : that.codobs != null) return false;
		if (descobs != null ? !descobs.equals(that.descobs) : that.descobs != null) return false;
		if (id != null ? !id.equals(that.id) : that.id != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Seeds with id, then folds in codobs, descobs and codgrobs in order; for example, id = 3,
		// codobs = 4 and the rest null give 3, 97, 3007 and 93217.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (codobs != null ? codobs.hashCode() : 0);
		result = 31 * result + (descobs != null ? descobs.hashCode() : 0);
		result = 31 * result + (codgrobs != null ? codgrobs.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Only descobs is quoted, and null fields print as null.
		return "Observacao{" +
				"id=" + id +
				", codobs=" + codobs +
				", descobs='" + descobs + '\'' +
				", codgrobs=" + codgrobs +
				'}';
	}
}
