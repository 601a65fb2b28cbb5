/*
 * Stores the seven ICMS51 fields as strings and gives access to them by tag name. inserirTag saves
 * a value without validation, and pesquisarTag returns it as a char array. Both throw
 * TelleviaException for any other name.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the same tags as ICMS00 plus pRedBC. Unlike ICMS20 the name is "pRedBC", so "pRedBC20"
 * throws TelleviaException here.
 */
class Icms51Auxiliar extends Tags {

	String orig;
	String CST;
	String modBC;
	/**
	 * Tag name "pRedBC". pesquisarTag checks it last, after the six names shared with ICMS00.
	 */
	String pRedBC;
	String vBC;
	String pICMS;
	String vICMS;

	public String getorig() {
		return orig;
	}

	public void setorig(String orig) {
		this.orig = orig;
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

	public String getpRedBC() {
		return pRedBC;
	}

	public void setpRedBC(String pRedBC) {
		this.pRedBC = pRedBC;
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
	 * Matching is exact and case-sensitive. Unknown names throw TelleviaException.
	 */
	public char[] pesquisarTag(String parTag) throws TelleviaException {

		// Unassigned at first. Every branch either sets it or throws, so the compiler's
		// definite-assignment check passes.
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
		else if (parTag.equals("pRedBC"))
			valor = getpRedBC();
		else
			throw new TelleviaException("Tag não encontrada em <ICMS51>");
		// A tag that was never set leaves valor null and throws NullPointerException here.
		// Otherwise a new array is returned.
		return valor.toCharArray();

	}

	/**
	 * Stores parValor unchecked, null included, and a repeat insert overwrites the earlier value.
	 * A null parTag throws NullPointerException at the first equals, and any unknown name throws
	 * TelleviaException.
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
		else if (parTag.equals("pRedBC"))
			setpRedBC(parValor);
		else
			throw new TelleviaException("Tag não encontrada em <ICMS51>");
	}

}
