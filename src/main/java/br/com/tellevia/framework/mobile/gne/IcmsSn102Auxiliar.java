/*
 * Holds the orig and CSOSN strings of an ICMS102 group and maps the exact tag names "orig" and
 * "CSOSN" to their setters in inserirTag and to their getters in pesquisarTag.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class IcmsSn102Auxiliar extends Tags {
	String orig;
	String CSOSN;
	public IcmsSn102Auxiliar() {
		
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
	/**
	 * Unknown names throw TelleviaException. An unset field fails in toCharArray.
	 */
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		
		// This start value is never returned, because each branch either assigns a getter result
		// or throws.
		String valor = "";

		if (tag.equals("orig")) {
			valor = getorig();
		} else if (tag.equals("CSOSN")) {
			valor = getCSOSN();
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS102>");
		}
		return valor.toCharArray();
	}

	/**
	 * Any other name, including a differently cased one, throws TelleviaException and leaves both
	 * fields unchanged.
	 */
	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {

		if (tag.equals("orig")) {
			setorig(valor);
		} else if (tag.equals("CSOSN")) {
			setCSOSN(valor);
		} else {
			throw new TelleviaException("Tag não encontrada em <ICMS102>");
		}
		
	}
	

}
