/*
 * Holds the orig, CSOSN, pCredSN and vCredICMSSN values of an ICMS101 group as strings and makes
 * them reachable by tag name through the Tags overrides. inserirTag maps each exact name to its
 * setter, and pesquisarTag maps it to its getter and returns a new char array. No value is parsed
 * or validated.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class IcmsSn101Auxiliar extends Tags {
	String orig;
	String CSOSN;
	String pCredSN;
	String vCredICMSSN;
	
	public IcmsSn101Auxiliar() {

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
	public String getpCredSN() {
		return pCredSN;
	}
	public void setpCredSN(final String pCredSN) {
		this.pCredSN = pCredSN;;
	}
	public String getvCredICMSSN() {
		return vCredICMSSN;
	}
	public void setvCredICMSSN(final String vCredICMSSN) {
		this.vCredICMSSN = vCredICMSSN;;
	}
	/**
	 * Unknown names throw TelleviaException. A field never set is null, and reading it then throws
	 * NullPointerException.
	 */
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		
		String valor = "";

		if (tag.equals("orig")) {
			valor = getorig();
		} else if (tag.equals("CSOSN")) {
			valor = getCSOSN();
		} else if (tag.equals("pCredSN")) {
			valor = getpCredSN();
		} else if (tag.equals("vCredICMSSN")) {
			valor = getvCredICMSSN();
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS101>");
		}
		return valor.toCharArray();
	}

	/**
	 * Accepts the same four names as pesquisarTag. An unknown name throws TelleviaException before
	 * anything is stored, and a repeated name overwrites the earlier value. A null valor is stored
	 * as is.
	 */
	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {

		if (tag.equals("orig")) {
			setorig(valor);
		} else if (tag.equals("CSOSN")) {
			setCSOSN(valor);
		} else if (tag.equals("pCredSN")) {
			setpCredSN(valor);
		} else if (tag.equals("vCredICMSSN")) {
			setvCredICMSSN(valor);
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS101>");
		}
		
	}
	

}
