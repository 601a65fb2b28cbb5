/*
 * Holds the orig, CST, vBCSTRet and vICMSSTRet values of an ICMS60 group as plain strings and
 * exposes them by tag name through the Tags overrides. inserirTag sends a name to the matching
 * setter, and pesquisarTag sends it to the matching getter and returns the text as a new char
 * array. Values are stored exactly as given, with no parsing or checks, and writing the same tag
 * again replaces the old value.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class Icms60Auxiliar extends Tags {
	/**
	 * Reached through the tag "orig"; the field name is uppercase but the tag name is not.
	 */
	String ORIG;
	String CST;
	String vBCSTRet;
	String vICMSSTRet;
	public Icms60Auxiliar() {
		
		super();

	}

	public String getorig() {
		return ORIG;
	}

	public void setorig(final String orig) {
		this.ORIG = orig;;
	}
	public String getCST() {
		return CST;
	}
	public void setCST(final String cST) {
		this.CST = cST;;
	}
	public String getvBCSTRet() {
		return vBCSTRet;
	}
	public void setvBCSTRet(final String vBCSTRet) {
		this.vBCSTRet = vBCSTRet;;
	}
	public String getvICMSSTRet() {
		return vICMSSTRet;
	}
	public void setvICMSSTRet(final String vICMSSTRet) {
		this.vICMSSTRet = vICMSSTRet;;
	}
	/**
	 * Tag names are matched exactly and case-sensitively, and an unknown name throws
	 * TelleviaException. A field never set is null, so toCharArray throws NullPointerException.
	 */
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		
		String valor = "";

		if (tag.equals("orig")) {
			valor = getorig();
		} else if (tag.equals("CST")) {
			valor = getCST();
		} else if (tag.equals("vBCSTRet")) {
			valor = getvBCSTRet();
		} else if (tag.equals("vICMSSTRet")) {
			valor = getvICMSSTRet();
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS60>");
		}
		return valor.toCharArray();
	}

	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {

		if (tag.equals("orig")) {
			setorig(valor);
		} else if (tag.equals("CST")) {
			setCST(valor);
		} else if (tag.equals("vBCSTRet")) {
			setvBCSTRet(valor);
		} else if (tag.equals("vICMSSTRet")) {
			setvICMSSTRet(valor);
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS60>");
		}
		
	}
}
