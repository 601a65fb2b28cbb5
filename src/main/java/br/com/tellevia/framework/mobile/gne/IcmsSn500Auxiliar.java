/*
 * Holds the orig, CSOSN, vBCSTRet and vICMSSTRet strings of an ICMS500 group and exposes them by
 * tag name through the Tags overrides. inserirTag maps each exact name to its setter, and
 * pesquisarTag maps it to its getter and returns a new char array. The tag set matches
 * Icms60Auxiliar, except that CSOSN takes the place of CST.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class IcmsSn500Auxiliar extends Tags {
	String orig;
	String CSOSN;
	String vBCSTRet;
	String vICMSSTRet;
	public IcmsSn500Auxiliar() {

		super();

	}
	public String getorig() {
		return orig;
	}
	public void setorig(final String orig) {
		this.orig = orig;
	}
	
	public String getCSOSN() {
		return CSOSN;
	}
	public void setCSOSN(final String cSOSN) {
		this.CSOSN = cSOSN;;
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
	 * Unknown names throw TelleviaException. A field never set is null, so reading it fails with
	 * NullPointerException.
	 */
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		
		String valor = "";

		if (tag.equals("orig")) {
			valor = getorig();
		} else if (tag.equals("CSOSN")) {
			valor = getCSOSN();
		} else if (tag.equals("vBCSTRet")) {
			valor = getvBCSTRet();
		} else if (tag.equals("vICMSSTRet")) {
			valor = getvICMSSTRet();
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS500>");
		}
		return valor.toCharArray();
	}

	/**
	 * Unknown names throw TelleviaException before any field changes. Writing a tag again
	 * overwrites its value, and null is stored as is.
	 */
	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {

		if (tag.equals("orig")) {
			setorig(valor);
		} else if (tag.equals("CSOSN")) {
			setCSOSN(valor);
		} else if (tag.equals("vBCSTRet")) {
			setvBCSTRet(valor);
		} else if (tag.equals("vICMSSTRet")) {
			setvICMSSTRet(valor);
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS500>");
		}
		
	}

}
