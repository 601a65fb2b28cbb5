/*
 * Holds the orig, CST, vICMS and motDesICMS strings of an ICMS40 group and exposes them by tag
 * name through the Tags overrides. inserirTag maps each exact name to its setter, and pesquisarTag
 * maps it to its getter and returns a new char array. Values are stored as given, with no parsing.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class Icsm40Auxiliar extends Tags {
	String orig;
	String CST;
	String vICMS;
	String motDesICMS;
	public Icsm40Auxiliar() {
		
		super();

	}

	public String getorig() {
		return orig;
	}
	public void setorig(final String orig) {
		
		this.orig = orig;
	}
	public String getCST() {
		return CST;
	}
	public void setCST(final String CST) {
		
		this.CST = CST;
	}
	public String getvICMS() {
		return vICMS;
	}
	public void setvICMS(final String vICMS) {
		
		this.vICMS = vICMS;
	}
	/**
	 * The accessors capitalize Mot, but the tag name is "motDesICMS".
	 */
	public String getMotDesICMS() {
		return motDesICMS;
	}
	public void setMotDesICMS(final String motDesICMS) {
		
		this.motDesICMS = motDesICMS;
	}
	/**
	 * Unknown names throw TelleviaException. A field never set is null and makes toCharArray throw
	 * NullPointerException.
	 */
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		
		String valor = "";

		if (tag.equals("orig")) {
			valor = getorig();
		} else if (tag.equals("CST")) {
			valor = getCST();
		}else if (tag.equals("vICMS")) {
			valor = getvICMS();
		}else if (tag.equals("motDesICMS")) {
			valor = getMotDesICMS();
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS40>");
		}
		return valor.toCharArray();
	}

	/**
	 * An unknown name throws TelleviaException before any field changes, and a repeated name
	 * replaces the earlier value.
	 */
	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {

		if (tag.equals("orig")) {
			setorig(valor);
		} else if (tag.equals("CST")) {
			setCST(valor);
		}else if (tag.equals("vICMS")) {
			setvICMS(valor);
		}else if (tag.equals("motDesICMS")) {
			setMotDesICMS(valor);
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS40>");
		}
		
	}
	

}
