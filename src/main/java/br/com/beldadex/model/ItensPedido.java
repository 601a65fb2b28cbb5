/*
 * Maps one row of the ItensPedido table onto a mutable object through droidpersistence
 * annotations. Each public field is tied to the column named in its @Column, id is the
 * @PrimaryKey, and coditped carries the @Codigo mark. Every field except id also has a plain
 * getter and setter. The inherited getCodigo/setCodigo pair reads and writes coditped. equals,
 * hashCode and toString all cover the same twelve fields.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "ItensPedido")
public class ItensPedido extends Entidade implements Serializable {

	@Column(name = "_ID")
	@PrimaryKey
	public Long id;

	@Codigo
	@Column(name = "coditped")
	public Long coditped;

	/**
	 * java.util.Date is mutable, and equals compares the instants in milliseconds, so two
	 * separately built Dates for the same moment match.
	 */
	@Column(name = "dataitped")
	public Date dataitped;

	@Column(name = "subtotalitped")
	public Double subtotalitped;

	@Column(name = "totalitped")
	public Double totalitped;

	@Column(name = "qtdeitped")
	public Integer qtdeitped;

	@Column(name = "vlracresitped")
	public Double vlracresitped;

	@Column(name = "precoitped")
	public Double precoitped;

	@Column(name = "obsitped")
	public String obsitped;

	@Column(name = "codped")
	public Long codped;

	@Column(name = "codprod")
	public Long codprod;

	@Column(name = "statusitped")
	public Integer statusitped;

	public Long getCodprod() {
		return codprod;
	}

	public void setCodprod(Long codprod) {
		this.codprod = codprod;
	}

	public Long getCoditped() {
		return coditped;
	}

	public void setCoditped(Long coditped) {
		this.coditped = coditped;
	}

	public Date getDataitped() {
		return dataitped;
	}

	public void setDataitped(Date dataitped) {
		this.dataitped = dataitped;
	}

	public Double getSubtotalitped() {
		return subtotalitped;
	}

	public void setSubtotalitped(Double subtotalitped) {
		this.subtotalitped = subtotalitped;
	}

	public Double getTotalitped() {
		return totalitped;
	}

	public void setTotalitped(Double totalitped) {
		this.totalitped = totalitped;
	}

	public Integer getQtdeitped() {
		return qtdeitped;
	}

	public void setQtdeitped(Integer qtdeitped) {
		this.qtdeitped = qtdeitped;
	}

	public Double getVlracresitped() {
		return vlracresitped;
	}

	public void setVlracresitped(Double vlracresitped) {
		this.vlracresitped = vlracresitped;
	}

	public Double getPrecoitped() {
		return precoitped;
	}

	public void setPrecoitped(Double precoitped) {
		this.precoitped = precoitped;
	}

	public String getObsitped() {
		return obsitped;
	}

	public void setObsitped(String obsitped) {
		this.obsitped = obsitped;
	}

	public Long getCodped() {
		return codped;
	}

	public void setCodped(Long codped) {
		this.codped = codped;
	}

	public Integer getStatusitped() {
		return statusitped;
	}

	public void setStatusitped(Integer statusitped) {
		this.statusitped = statusitped;
	}

	/**
	 * Exposes coditped as the inherited code, and setCodigo below writes the same field directly;
	 * for example, setCodigo(7L) makes both getCodigo() and getCoditped() return 7.
	 */
	@Override
	public Long getCodigo() {
		return getCoditped();
	}

	@Override
	public void setCodigo(Long codigo) {
		this.coditped = codigo;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// With the getClass() test, an instance of any subclass never equals an ItensPedido, and a
		// null argument returns false before the cast.
		if (o == null || getClass() != o.getClass()) return false;

		ItensPedido that = (ItensPedido) o;

		// Each line is a null-safe check in which two nulls match, a null and a non-null differ,
		// and otherwise the wrapper's equals decides; the first mismatch returns false.
		if (coditped != null ? !coditped.equals(that.coditped) : that.coditped != null) return false;
		if (codped != null ? !codped.equals(that.codped) : that.codped != null) return false;
		if (codprod != null ? !codprod.equals(that.codprod) : that.codprod != null) return false;
		if (dataitped != null ? !dataitped.equals(that.dataitped) : that.dataitped != null) return false;
		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		if (obsitped != null ? !obsitped.equals(that.obsitped) : that.obsitped != null) return false;
		// Double.equals compares bit patterns, so 0.0 and -0.0 count as unequal here and two NaN
		// values count as equal, unlike with ==.
		if (precoitped != null ? !precoitped.equals(that.precoitped) : that.precoitped != null) return false;
		if (qtdeitped != null ? !qtdeitped.equals(that.qtdeitped) : that.qtdeitped != null) return false;
		if (statusitped != null ? !statusitped.equals(that.statusitped) : that.statusitped != null) return false;
		if (subtotalitped != null ? !subtotalitped.equals(that.subtotalitped) : that.subtotalitped != null)
			return false;
		if (totalitped != null ? !totalitped.equals(that.totalitped) : that.totalitped != null) return false;
		if (vlracresitped != null ? !vlracresitped.equals(that.vlracresitped) : that.vlracresitped != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same twelve fields as equals, so equal objects get equal hashes, and a null
		// field adds 0. Because every field feeds the hash, changing a field after the object is
		// put in a HashSet or used as a HashMap key leaves it filed under its old hash.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (coditped != null ? coditped.hashCode() : 0);
		result = 31 * result + (dataitped != null ? dataitped.hashCode() : 0);
		result = 31 * result + (subtotalitped != null ? subtotalitped.hashCode() : 0);
		result = 31 * result + (totalitped != null ? totalitped.hashCode() : 0);
		result = 31 * result + (qtdeitped != null ? qtdeitped.hashCode() : 0);
		result = 31 * result + (vlracresitped != null ? vlracresitped.hashCode() : 0);
		result = 31 * result + (precoitped != null ? precoitped.hashCode() : 0);
		result = 31 * result + (obsitped != null ? obsitped.hashCode() : 0);
		result = 31 * result + (codped != null ? codped.hashCode() : 0);
		result = 31 * result + (codprod != null ? codprod.hashCode() : 0);
		result = 31 * result + (statusitped != null ? statusitped.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Null fields print as null, and only obsitped is wrapped in single quotes.
		return "ItensPedido{" +
				"id=" + id +
				", coditped=" + coditped +
				", dataitped=" + dataitped +
				", subtotalitped=" + subtotalitped +
				", totalitped=" + totalitped +
				", qtdeitped=" + qtdeitped +
				", vlracresitped=" + vlracresitped +
				", precoitped=" + precoitped +
				", obsitped='" + obsitped + '\'' +
				", codped=" + codped +
				", codprod=" + codprod +
				", statusitped=" + statusitped +
				'}';
	}
}
