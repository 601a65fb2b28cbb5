/*
 * Maps a row of the PagCaixa table, with codpag marked @Codigo alongside codmovcaixa, the Integer
 * tipopag and the Double vlrpag. id has no getter or setter, so it is read and written only
 * through its public field. equals and hashCode both cover all five fields.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "PagCaixa")
public class PagCaixa extends Entidade implements Serializable {

	@Column(name = "_ID")
	@PrimaryKey
	public Long id;

	@Codigo
	@Column(name = "codpag")
	public Long codpag;

	@Column(name = "codmovcaixa")
	public Long codmovcaixa;

	@Column(name = "tipopag")
	public Integer tipopag;

	@Column(name = "vlrpag")
	public Double vlrpag;

	public Long getCodpag() {
		return codpag;
	}

	public void setCodpag(Long codpag) {
		this.codpag = codpag;
	}

	public Long getCodmovcaixa() {
		return codmovcaixa;
	}

	public void setCodmovcaixa(Long codmovcaixa) {
		this.codmovcaixa = codmovcaixa;
	}

	public Integer getTipopag() {
		return tipopag;
	}

	public void setTipopag(Integer tipopag) {
		this.tipopag = tipopag;
	}

	public Double getVlrpag() {
		return vlrpag;
	}

	public void setVlrpag(Double vlrpag) {
		this.vlrpag = vlrpag;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PagCaixa pagCaixa = (PagCaixa) o;

		// The checks stop at the first field that differs, and two nulls in the same field count
		// as a match.
		if (id != null ? !id.equals(pagCaixa.id) : pagCaixa.id != null) return false;
		if (codpag != null ? !codpag.equals(pagCaixa.codpag) : pagCaixa.codpag != null) return false;
		if (codmovcaixa != null ? !codmovcaixa.equals(pagCaixa.codmovcaixa) : pagCaixa.codmovcaixa != null)
			return false;
		if (tipopag != null ? !tipopag.equals(pagCaixa.tipopag) : pagCaixa.tipopag != null) return false;
		// The last field's check returns its result directly instead of ending in return true.
		// Double.equals makes 0.0 and -0.0 differ and treats two NaN values as equal.
		return vlrpag != null ? vlrpag.equals(pagCaixa.vlrpag) : pagCaixa.vlrpag == null;
	}

	@Override
	public int hashCode() {
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (codpag != null ? codpag.hashCode() : 0);
		result = 31 * result + (codmovcaixa != null ? codmovcaixa.hashCode() : 0);
		result = 31 * result + (tipopag != null ? tipopag.hashCode() : 0);
		// Double.hashCode XORs the high and low halves of the bit pattern, so vlrpag = 1.0
		// contributes 1072693248, while tipopag contributes its own int value.
		result = 31 * result + (vlrpag != null ? vlrpag.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PagCaixa{" +
				"id=" + id +
				", codpag=" + codpag +
				", codmovcaixa=" + codmovcaixa +
				", tipopag=" + tipopag +
				", vlrpag=" + vlrpag +
				'}';
	}

}
