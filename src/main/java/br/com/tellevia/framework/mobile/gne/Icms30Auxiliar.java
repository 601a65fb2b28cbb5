/*
 * Holds the eight ICMS30 fields as strings and gives access to them by tag name. inserirTag stores
 * values without checks, and pesquisarTag returns them as char arrays. Both build the error text
 * for unknown names from grupo. Unlike the other ICMS holders, it has no modBC, vBC, pICMS or
 * vICMS.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class Icms30Auxiliar extends Tags {

	/** Group named in the error messages. */
	String grupo = "ICMS30";

	String orig;
	String CST;
	String modBCST;
	String pMVAST;
	String pRedBCST;
	String vBCST;
	String pICMSST;
	String vICMSST;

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

	public String getModBCST() {
		return modBCST;
	}

	public void setModBCST(String modBCST) {
		this.modBCST = modBCST;
	}

	public String getpMVAST() {
		return pMVAST;
	}

	public void setpMVAST(String pMVAST) {
		this.pMVAST = pMVAST;
	}

	public String getpRedBCST() {
		return pRedBCST;
	}

	public void setpRedBCST(String pRedBCST) {
		this.pRedBCST = pRedBCST;
	}

	public String getvBCST() {
		return vBCST;
	}

	public void setvBCST(String vBCST) {
		this.vBCST = vBCST;
	}

	public String getpICMSST() {
		return pICMSST;
	}

	public void setpICMSST(String pICMSST) {
		this.pICMSST = pICMSST;
	}

	public String getvICMSST() {
		return vICMSST;
	}

	public void setvICMSST(String vICMSST) {
		this.vICMSST = vICMSST;
	}

	/**
	 * Exactly eight names are accepted, so "modBC" or "vBC" throw TelleviaException here.
	 */
	public char[] pesquisarTag(String parTag) throws TelleviaException {

		// Needs no initial value, because every branch either assigns it or throws.
		String valor;
		if (parTag.equals("orig"))
			valor = getorig();
		else if (parTag.equals("CST"))
			valor = getCST();
		else if (parTag.equals("modBCST"))
			valor = getModBCST();
		else if (parTag.equals("pMVAST"))
			valor = getpMVAST();
		else if (parTag.equals("pRedBCST"))
			valor = getpRedBCST();
		else if (parTag.equals("vBCST"))
			valor = getvBCST();
		else if (parTag.equals("pICMSST"))
			valor = getpICMSST();
		else if (parTag.equals("vICMSST"))
			valor = getvICMSST();
		else
			throw new TelleviaException("Tag não encontrada em <" + grupo + ">");
		// A tag that was never set returns null and fails here with NullPointerException.
		// Otherwise the caller gets a new array.
		return valor.toCharArray();
	}

	/**
	 * Accepts the same eight names as pesquisarTag. Null or empty values are stored as given, and
	 * a repeat insert overwrites the earlier value. A null parTag throws NullPointerException at
	 * the first equals.
	 */
	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("orig"))
			setorig(parValor);
		else if (parTag.equals("CST"))
			setCST(parValor);
		else if (parTag.equals("modBCST"))
			setModBCST(parValor);
		else if (parTag.equals("pMVAST"))
			setpMVAST(parValor);
		else if (parTag.equals("pRedBCST"))
			setpRedBCST(parValor);
		else if (parTag.equals("vBCST"))
			setvBCST(parValor);
		else if (parTag.equals("pICMSST"))
			setpICMSST(parValor);
		else if (parTag.equals("vICMSST"))
			setvICMSST(parValor);
		else
			throw new TelleviaException("Tag não encontrada em <" + grupo + ">");
	}

}
