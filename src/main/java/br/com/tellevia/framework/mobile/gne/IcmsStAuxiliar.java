/*
 * Holds six strings of an ICMSST group: orig and CST, the vBCSTRet and vICMSSTRet pair, and the
 * vBCSTDest and vICMSSTDest pair. It exposes them by tag name through the Tags overrides.
 * inserirTag maps each exact name to its setter, and pesquisarTag maps it to its getter and
 * returns a new char array. No value is parsed, so nothing ties the Ret and Dest amounts to each
 * other.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class IcmsStAuxiliar extends Tags {
	String orig;
	String CST;
	String vBCSTRet;	
	String vICMSSTRet;	
	String vBCSTDest;	
	String vICMSSTDest;	
	
	public IcmsStAuxiliar() {
		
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
	public String getvBCSTRet() {
		return vBCSTRet;
	}
	public void setvBCSTRet(final String vBCSTRet) {
		
		this.vBCSTRet = vBCSTRet;
	}
	public String getvICMSSTRet() {
		return vICMSSTRet;
	}
	public void setvICMSSTRet(final String vICMSSTRet) {
		
		this.vICMSSTRet = vICMSSTRet;
	}
	public String getvBCSTDest() {
		return vBCSTDest;
	}
	public void setvBCSTDest(final String vBCSTDest) {
		
		this.vBCSTDest = vBCSTDest;
	}
	public String getvICMSSTDest() {
		return vICMSSTDest;
	}
	public void setvICMSSTDest(final String vICMSSTDest) {
		
		this.vICMSSTDest = vICMSSTDest;
	}
	/**
	 * Unknown names throw TelleviaException. Any field still null throws NullPointerException in
	 * toCharArray.
	 */
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		
		// Never returned as is, because every branch either assigns a getter result or throws.
		String valor = "";

		if (tag.equals("orig")) {
			valor = getorig();
		} else if (tag.equals("CST")) {
			valor = getCST();
		}else if (tag.equals("vBCSTRet")) {
			valor = getvBCSTRet();
		}else if (tag.equals("vICMSSTRet")) {
			valor = getvICMSSTRet();
		}else if (tag.equals("vBCSTDest")) {
			valor = getvBCSTDest();
		}else if (tag.equals("vICMSSTDest")) {
			valor = getvICMSSTDest();
		}else {
			throw new TelleviaException("Tag não encontrada em <ICMSST>");
		}
		return valor.toCharArray();
	}

	/**
	 * Takes the same six names as pesquisarTag. An unknown name throws TelleviaException and
	 * leaves every field unchanged, and a repeated name overwrites the earlier value.
	 */
	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {

		if (tag.equals("orig")) {
			setorig(valor);
		} else if (tag.equals("CST")) {
			setCST(valor);
		}else if (tag.equals("vBCSTRet")) {
			setvBCSTRet(valor);
		}else if (tag.equals("vICMSSTRet")) {
			setvICMSSTRet(valor);
		}else if (tag.equals("vBCSTDest")) {
			setvBCSTDest(valor);
		}else if (tag.equals("vICMSSTDest")) {
			setvICMSSTDest(valor);
		}else {
			throw new TelleviaException("Tag não encontrada em <ICMSST>");
		}
		
	}

}
