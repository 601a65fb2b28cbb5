/*
 * Holds the seven ENDEREMIT address fields as strings and reads or writes them by tag name through
 * inserirTag and pesquisarTag. Values are stored without validation and returned as char arrays.
 * Any other name throws TelleviaException.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class EnderEmitAuxiliar extends Tags {

	/**
	 * These fields are package-private, so code in the same package can reach them directly and
	 * bypass the tag methods.
	 */
	String xLgr;
	String Nro;
	String xBairro;
	String cMun;
	String xMun;
	String UF;
	String CEP;

	public String getxLgr() {
		return xLgr;
	}
	public void setxLgr(String xLgr) {
		this.xLgr = xLgr;
	}
	public String getNro() {
		return Nro;
	}
	public void setNro(String nro) {
		Nro = nro;
	}
	public String getxBairro() {
		return xBairro;
	}
	public void setxBairro(String xBairro) {
		this.xBairro = xBairro;
	}
	public String getcMun() {
		return cMun;
	}
	public void setcMun(String cMun) {
		this.cMun = cMun;
	}
	public String getxMun() {
		return xMun;
	}
	public void setxMun(String xMun) {
		this.xMun = xMun;
	}
	public String getUF() {
		return UF;
	}
	public void setUF(String uF) {
		UF = uF;
	}
	public String getCEP() {
		return CEP;
	}
	public void setCEP(String cEP) {
		CEP = cEP;
	}


	/**
	 * Unknown tags throw TelleviaException. A tag never set gives null, and toCharArray then throws
	 * NullPointerException.
	 */
	public char[] pesquisarTag(String parTag) throws TelleviaException{

		// Starts as null. Every branch either assigns it or throws, so it stays null only when the
		// matching getter returns null.
		String valor = null; 
		if (parTag.equals("xLgr"))
			valor = getxLgr();
		else if (parTag.equals("Nro"))
			valor = getNro();
		else if (parTag.equals("xBairro"))
			valor = getxBairro();
		else if (parTag.equals("cMun"))
			valor = getcMun();
		else if (parTag.equals("xMun"))
			valor = getxMun();
		else if (parTag.equals("UF"))
			valor = getUF();
		else if (parTag.equals("CEP"))
			valor = getCEP();	
		else
			throw new TelleviaException("Tag não encontrada <ENDEREMIT>");

		// Each call returns a new array, so changing it leaves the stored field untouched.
		return valor.toCharArray();
	}

	/**
	 * Matching is exact and case-sensitive, so "uf" or "cep" throw TelleviaException. A null
	 * parTag throws NullPointerException at the first equals.
	 */
	public void inserirTag(String parTag, String parValor) throws TelleviaException{
		if (parTag.equals("xLgr"))
			setxLgr(parValor);
		else if (parTag.equals("Nro"))
			setNro(parValor);
		else if (parTag.equals("xBairro"))
			setxBairro(parValor);
		else if (parTag.equals("cMun"))
			setcMun(parValor);
		else if (parTag.equals("xMun"))
			setxMun(parValor);
		else if (parTag.equals("UF"))
			setUF(parValor);
		else if (parTag.equals("CEP"))
			setCEP(parValor);
		else
			throw new TelleviaException("Tag não encontrada <ENDEREMIT> ");
	}

}
