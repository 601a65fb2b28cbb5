/*
 * Adds pRedBC on top of the Icms10Auxiliar fields; both lookup methods test that one name first
 * and pass every other tag up the chain.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the ICMS70 fields as raw strings: the ICMS10 tags plus pRedBC of ICMS51.
 */
class Icms70Auxiliar extends Icms10Auxiliar {

	String pRedBC;

	/**
	 * Runs after the Icms10Auxiliar constructor, so grupo ends as 'ICMS70'.
	 */
	Icms70Auxiliar() {
		grupo = "ICMS70";
	}

	public String getpRedBC() {
		return pRedBC;
	}

	public void setpRedBC(String pRedBC) {
		this.pRedBC = pRedBC;
	}

	public char[] pesquisarTag(String parTag) throws TelleviaException {
		if (parTag.equals("pRedBC"))
			return getpRedBC().toCharArray();
		return super.pesquisarTag(parTag);
	}

	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("pRedBC"))
			setpRedBC(parValor);
		else
			super.inserirTag(parTag, parValor);
	}
}
