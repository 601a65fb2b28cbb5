/*
 * Holds the six ICMS00 tax fields as strings and gives access to them by tag name. inserirTag
 * stores a value without checks, and pesquisarTag returns it as a char array. Only orig, CST,
 * modBC, vBC, pICMS and vICMS are accepted, and any other name throws TelleviaException.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class Icms00Auxiliar extends Tags {

	String orig;
	String CST;
	String modBC;
	String vBC;
	String pICMS;
	String vICMS;

	public String getorig() {
		return orig;
	}

	public void setorig(String parOrig) {
		this.orig = parOrig;
	}

	public String getCST() {
		return CST;
	}

	public void setCST(String cST) {
		CST = cST;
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
	 * A tag not listed throws TelleviaException. A listed tag never set returns null, and
	 * toCharArray throws NullPointerException.
	 */
	public char[] pesquisarTag(String parTag) throws TelleviaException {

		// Left unassigned, which the compiler accepts because every branch either assigns valor or
		// throws.
		String valor;
		if (parTag.equals("orig"))
			valor = getorig();
		else if (parTag.equals("CST"))
			valor = getCST();
		else if (parTag.equals("modBC"))
			valor = getModBC();
		else if (parTag.equals("vBC"))
			valor = getvBC();
		else if (parTag.equals("pICMS"))
			valor = getpICMS();
		else if (parTag.equals("vICMS"))
			valor = getvICMS();
		else
			throw new TelleviaException("Tag não encontrada em <ICMS00>");
		return valor.toCharArray();

	}

	/**
	 * Stores parValor as given, null or empty included, and a second insert for the same tag
	 * overwrites the first. A null parTag throws NullPointerException at the first equals.
	 */
	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("orig"))
			setorig(parValor);
		else if (parTag.equals("CST"))
			setCST(parValor);
		else if (parTag.equals("modBC"))
			setModBC(parValor);
		else if (parTag.equals("vBC"))
			setvBC(parValor);
		else if (parTag.equals("pICMS"))
			setpICMS(parValor);
		else if (parTag.equals("vICMS"))
			setvICMS(parValor);
		else
			throw new TelleviaException("Tag não encontrada em <ICMS00>");
	}

}
