/*
 * Holds the seven ICMS20 tax fields as strings: the ICMS00 set plus pRedBC20. inserirTag stores a
 * value by tag name without checks, and pesquisarTag returns it as a char array. Other names throw
 * TelleviaException.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class Icms20Auxiliar extends Tags {

	String orig;
	String CST;
	String modBC;
	/**
	 * Its tag name is "pRedBC20", so "pRedBC" throws TelleviaException in this class.
	 */
	String pRedBC20;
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

	public String getpRedBC20() {
		return pRedBC20;
	}

	public void setpRedBC20(String pRedBC20) {
		this.pRedBC20 = pRedBC20;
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
	 * Unknown names throw TelleviaException. A known tag that was never set gives null here, and
	 * toCharArray then throws NullPointerException. Each successful call returns a newly allocated
	 * array.
	 */
	public char[] pesquisarTag(String parTag) throws TelleviaException {

		// Needs no initial value, because each branch either assigns it or throws.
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
		else if (parTag.equals("pRedBC20"))
			valor = getpRedBC20();
		else
			throw new TelleviaException("Tag não encontrada em <ICMS20>");
		return valor.toCharArray();

	}

	/**
	 * Unknown tags throw TelleviaException. A null parTag throws NullPointerException at the first
	 * equals.
	 */
	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		// Accepts a null or empty parValor as it is, and the last insert for a tag wins.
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
		else if (parTag.equals("pRedBC20"))
			setpRedBC20(parValor);
		else
			throw new TelleviaException("Tag não encontrada em <ICMS20>");
	}

}
