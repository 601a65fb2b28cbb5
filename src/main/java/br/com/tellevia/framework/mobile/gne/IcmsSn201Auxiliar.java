/*
 * Adds pCredSN and vCredICMSSN to the IcmsSn202Auxiliar group. Both lookup methods try these two
 * names first and hand every other tag to the superclass, which decides whether it is known.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the ICMSSN201 fields as raw strings: the ICMS202 tags plus pCredSN and vCredICMSSN of ICMS101.
 */
class IcmsSn201Auxiliar extends IcmsSn202Auxiliar {

	String pCredSN;
	String vCredICMSSN;

	/**
	 * Runs after the superclass constructor, so the group becomes 'ICMS201' whatever
	 * IcmsSn202Auxiliar set; IcmsSn900Auxiliar replaces it again.
	 */
	IcmsSn201Auxiliar() {
		grupo = "ICMS201";
	}

	public String getpCredSN() {
		return pCredSN;
	}

	public void setpCredSN(String pCredSN) {
		this.pCredSN = pCredSN;
	}

	public String getvCredICMSSN() {
		return vCredICMSSN;
	}

	public void setvCredICMSSN(String vCredICMSSN) {
		this.vCredICMSSN = vCredICMSSN;
	}

	public char[] pesquisarTag(String parTag) throws TelleviaException {
		if (parTag.equals("pCredSN"))
			return getpCredSN().toCharArray();
		if (parTag.equals("vCredICMSSN"))
			return getvCredICMSSN().toCharArray();
		return super.pesquisarTag(parTag);
	}

	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("pCredSN"))
			setpCredSN(parValor);
		else if (parTag.equals("vCredICMSSN"))
			setvCredICMSSN(parValor);
		else
			super.inserirTag(parTag, parValor);
	}
}
