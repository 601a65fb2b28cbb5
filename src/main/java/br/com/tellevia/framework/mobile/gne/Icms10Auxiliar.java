/*
 * Adds four fields to the Icms30Auxiliar group, and both lookup methods test them first. Any other
 * tag name is passed to super, so the parent class decides whether that tag exists or throws.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the ICMS10 fields as raw strings: the ICMS30 tags plus modBC, vBC, pICMS and vICMS of ICMS00.
 */
class Icms10Auxiliar extends Icms30Auxiliar {

	String modBC;
	String vBC;
	String pICMS;
	String vICMS;

	/**
	 * This constructor runs after the superclass one, so 'ICMS10' replaces any group name set
	 * higher up, and subclass constructors replace it again in turn.
	 */
	Icms10Auxiliar() {
		grupo = "ICMS10";
	}

	public String getModBC() {
		return modBC;
	}

	public void setModBC(String modBC) {
		this.modBC = modBC;
	}

	public String getvBC() {
		return vBC;
	}

	public void setvBC(String vBC) {
		this.vBC = vBC;
	}

	public String getpICMS() {
		return pICMS;
	}

	public void setpICMS(String pICMS) {
		this.pICMS = pICMS;
	}

	public String getvICMS() {
		return vICMS;
	}

	public void setvICMS(String vICMS) {
		this.vICMS = vICMS;
	}

	/**
	 * Own names are checked before delegating, so a tag with the same name higher in the chain is
	 * never reached from here.
	 */
	public char[] pesquisarTag(String parTag) throws TelleviaException {
		if (parTag.equals("modBC"))
			return getModBC().toCharArray();
		if (parTag.equals("vBC"))
			return getvBC().toCharArray();
		if (parTag.equals("pICMS"))
			return getpICMS().toCharArray();
		if (parTag.equals("vICMS"))
			return getvICMS().toCharArray();
		return super.pesquisarTag(parTag);
	}

	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("modBC"))
			setModBC(parValor);
		else if (parTag.equals("vBC"))
			setvBC(parValor);
		else if (parTag.equals("pICMS"))
			setpICMS(parValor);
		else if (parTag.equals("vICMS"))
			setvICMS(parValor);
		else
			super.inserirTag(parTag, parValor);
	}
}
