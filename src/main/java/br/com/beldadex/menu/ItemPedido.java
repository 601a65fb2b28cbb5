/*
 * Holds one order line (item code, product code, product name, regular and promotional price,
 * quantity and its ingredient list) as a mutable bean, with value-based equality over all seven
 * fields. equals and hashCode read the same fields, so two items built with equal values match in
 * hash-based collections, but changing any field after insertion changes the hash.
 */
package br.com.beldadex.menu;

import br.com.beldadex.model.Ingredientes;

import java.util.ArrayList;

public class ItemPedido {
	/**
	 * Fields are package-private, so classes in this package can set them directly without going
	 * through the setters.
	 */
	Long codItem, codprod;
	ArrayList<Ingredientes> ingredienteses;
	String nomeprod;
	Double precoProd, precoPromo;
	Integer qtProd;

	public Long getCodItem() {
		return codItem;
	}

	public void setCodItem(Long codItem) {
		this.codItem = codItem;
	}

	public Long getCodprod() {
		return codprod;
	}

	public void setCodprod(Long codprod) {
		this.codprod = codprod;
	}

	public Integer getQtProd() {
		return qtProd;
	}

	public void setQtProd(Integer qtProd) {
		this.qtProd = qtProd;
	}

	public String getNomeprod() {
		return nomeprod;
	}

	public void setNomeprod(String nomeprod) {
		this.nomeprod = nomeprod;
	}

	public Double getPrecoProd() {
		return precoProd;
	}

	public void setPrecoProd(Double precoProd) {
		this.precoProd = precoProd;
	}

	public Double getPrecoPromo() {
		return precoPromo;
	}

	public void setPrecoPromo(Double precoPromo) {
		this.precoPromo = precoPromo;
	}

	/**
	 * Returns the stored list itself, so adding or removing ingredients through it changes this
	 * item's equals and hashCode results.
	 */
	public ArrayList<Ingredientes> getIngredienteses() {
		return ingredienteses;
	}

	public void setIngredienteses(ArrayList<Ingredientes> ingredienteses) {
		this.ingredienteses = ingredienteses;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Comparing getClass rather than using instanceof means an instance of a subclass is never
		// equal to a plain ItemPedido.
		if (o == null || getClass() != o.getClass())
			return false;

		ItemPedido that = (ItemPedido) o;

		if (codItem != null ? !codItem.equals(that.codItem) : that.codItem != null)
			return false;
		if (codprod != null ? !codprod.equals(that.codprod) : that.codprod != null)
			return false;
		// ArrayList equality is ordered and element by element, so the same ingredients in a
		// different order make two items unequal.
		if (ingredienteses != null ? !ingredienteses.equals(that.ingredienteses)
				: that.ingredienteses != null)
			return false;
		if (nomeprod != null ? !nomeprod.equals(that.nomeprod) : that.nomeprod != null)
			return false;
		if (precoProd != null ? !precoProd.equals(that.precoProd) : that.precoProd != null)
			return false;
		if (precoPromo != null ? !precoPromo.equals(that.precoPromo) : that.precoPromo != null)
			return false;
		if (qtProd != null ? !qtProd.equals(that.qtProd) : that.qtProd != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Each null field contributes 0, so an item with every field null hashes to 0; the field
		// order differs from equals, which does not matter because only the same set of fields
		// must be used.
		int result = codprod != null ? codprod.hashCode() : 0;
		result = 31 * result + (qtProd != null ? qtProd.hashCode() : 0);
		result = 31 * result + (nomeprod != null ? nomeprod.hashCode() : 0);
		result = 31 * result + (precoProd != null ? precoProd.hashCode() : 0);
		result = 31 * result + (precoPromo != null ? precoPromo.hashCode() : 0);
		result = 31 * result + (codItem != null ? codItem.hashCode() : 0);
		result = 31 * result + (ingredienteses != null ? ingredienteses.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ItemPedido{" +
				"codprod=" + codprod +
				", qtProd=" + qtProd +
				", nomeprod='" + nomeprod + '\'' +
				", precoProd=" + precoProd +
				", precoPromo=" + precoPromo +
				", codItem=" + codItem +
				", ingredienteses=" + ingredienteses +
				'}';
	}
}
