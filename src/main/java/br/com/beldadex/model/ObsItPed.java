/*
 * Maps a row of the Obsitped table, with codObsItPed as the @Codigo field alongside the Longs
 * codItped and codObs and the text nomeObs. getCodigo returns codObsItPed directly and setCodigo
 * writes it. equals, hashCode and toString each cover all five fields.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Obsitped")
public class ObsItPed extends Entidade implements Serializable {

	@Column(name = "_ID")
	@PrimaryKey
	public Long id;

	@Codigo
	@Column(name = "codObsItPed")
	public Long codObsItPed;

	@Column(name = "codItped")
	public Long codItped;

	@Column(name = "codObs")
	public Long codObs;

	@Column(name = "nomeObs")
	public String nomeObs;

	public Long getCodObsItPed() {
		return codObsItPed;
	}

	public void setCodObsItPed(Long codObsItPed) {
		this.codObsItPed = codObsItPed;
	}

	public Long getCodItped() {
		return codItped;
	}

	public void setCodItped(Long codItped) {
		this.codItped = codItped;
	}

	public Long getCodObs() {
		return codObs;
	}

	public void setCodObs(Long codObs) {
		this.codObs = codObs;
	}

	@Override
	public Long getCodigo() {
		return codObsItPed;
	}

	@Override
	public void setCodigo(Long codigo) {
		this.codObsItPed = codigo;
	}

	public String getNomeObs() {
		return nomeObs;
	}

	public void setNomeObs(String nomeObs) {
		this.nomeObs = nomeObs;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The instanceof test also rejects null, because null instanceof anything is false. Unlike
		// a getClass() comparison, it lets an instance of a subclass equal an ObsItPed when all
		// five fields match.
		if (!(o instanceof ObsItPed)) return false;

		ObsItPed obsItPed = (ObsItPed) o;

		// Each check is null-safe: two nulls match, and otherwise the wrapper's equals decides.
		if (codItped != null ? !codItped.equals(obsItPed.codItped) : obsItPed.codItped != null) return false;
		if (codObs != null ? !codObs.equals(obsItPed.codObs) : obsItPed.codObs != null) return false;
		if (codObsItPed != null ? !codObsItPed.equals(obsItPed.codObsItPed) : obsItPed.codObsItPed != null)
			return false;
		if (id != null ? !id.equals(obsItPed.id) : obsItPed.id != null) return false;
		if (nomeObs != null ? !nomeObs.equals(obsItPed.nomeObs) : obsItPed.nomeObs != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Example: id = 1, codObsItPed = 2 and the rest null give 1, 33, 1023 and 31713.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (codObsItPed != null ? codObsItPed.hashCode() : 0);
		result = 31 * result + (codItped != null ? codItped.hashCode() : 0);
		result = 31 * result + (codObs != null ? codObs.hashCode() : 0);
		result = 31 * result + (nomeObs != null ? nomeObs.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// nomeObs is printed without quotes, so a null value and the text null look the same in
		// the output.
		return "ObsItPed{" +
				"id=" + id +
				", codObsItPed=" + codObsItPed +
				", codItped=" + codItped +
				", codObs=" + codObs +
				", nomeObs=" + nomeObs +
				'}';
	}
}
