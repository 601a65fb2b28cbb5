/*
 * Maps a row of the Obsprod table holding three Long values besides id: codobsprod, which is the
 * @Codigo field that getCodigo and setCodigo work on, plus codgrobs and codpro. equals and
 * hashCode both include id, so two objects with the same codes but different ids are unequal.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Obsprod")
public class Obsprod extends Entidade implements Serializable {

	@Column(name = "_ID")
	@PrimaryKey
	public Long id;

	@Codigo
	@Column(name = "codobsprod")
	public Long codobsprod;

	@Column(name = "codgrobs")
	public Long codgrobs;

	@Column(name = "codpro")
	public Long codpro;

	public Long getCodobsprod() {
		return codobsprod;
	}

	public void setCodobsprod(Long codobsprod) {
		this.codobsprod = codobsprod;
	}

	public Long getCodgrobs() {
		return codgrobs;
	}

	public void setCodgrobs(Long codgrobs) {
		this.codgrobs = codgrobs;
	}

	public Long getCodpro() {
		return codpro;
	}

	public void setCodpro(Long codpro) {
		this.codpro = codpro;
	}

	@Override
	public Long getCodigo() {
		return getCodobsprod();
	}

	@Override
	public void setCodigo(Long codigo) {
		this.codobsprod = codigo;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Obsprod obsprod = (Obsprod) o;

		// The checks run field by field and stop at the first difference, and two nulls count as
		// equal.
		if (codgrobs != null ? !codgrobs.equals(obsprod.codgrobs) : obsprod.codgrobs != null) return false;
		if (codobsprod != null ? !codobsprod.equals(obsprod.codobsprod) : obsprod.codobsprod != null) return false;
		if (codpro != null ? !codpro.equals(obsprod.codpro) : obsprod.codpro != null) return false;
		if (id != null ? !id.equals(obsprod.id) : obsprod.id != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Example: id null, codobsprod = 3, codgrobs null and codpro = 1 give 0, 3, 93 and 2884.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (codobsprod != null ? codobsprod.hashCode() : 0);
		result = 31 * result + (codgrobs != null ? codgrobs.hashCode() : 0);
		result = 31 * result + (codpro != null ? codpro.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Every field prints as a bare value, with null shown as null.
		return "Obsprod{" +
				"id=" + id +
				", codobsprod=" + codobsprod +
				", codgrobs=" + codgrobs +
				", codpro=" + codpro +
				'}';
	}
}
