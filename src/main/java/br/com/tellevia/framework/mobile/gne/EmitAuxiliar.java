/*
 * Holds the five EMIT fields as strings and gives access to them by tag name. inserirTag stores a
 * value without any validation, and pesquisarTag returns it as a char array. Both throw
 * TelleviaException for any name other than CNPJ, CPF, xNome, IE and CRT.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class EmitAuxiliar extends Tags {

	/**
	 * These fields are package-private, so code in the same package can read or write them without
	 * going through the tag methods.
	 */
	String CNPJ;
	String CPF;
	String xNome;
	String IE;
	String CRT;

	public String getCNPJ() {
		return CNPJ;
	}

	public void setCNPJ(String cNPJ) {
		CNPJ = cNPJ;
	}
	public String getCPF() {
		return CPF;
	}
	public void setCPF(String cPF) {
		CPF = cPF;
	}
	public String getxNome() {
		return xNome;
	}
	public void setxNome(String xNome) {
		this.xNome = xNome;
	}
	public String getIE() {
		return IE;
	}
	public void setIE(String iE) {
		IE = iE;
	}
	public String getCRT() {
		return CRT;
	}
	public void setCRT(String cRT) {
		CRT = cRT;
	}




	/**
	 * Matching is exact and case-sensitive. An unknown tag throws TelleviaException. A known tag
	 * never set returns null and fails at toCharArray.
	 */
	public char[] pesquisarTag(String parTag) throws TelleviaException{


		String valor = null;
		if (parTag.equals("CNPJ"))
			valor = getCNPJ();
		else if (parTag.equals("CPF"))
			valor = getCPF();
		else if (parTag.equals("xNome"))
			valor = getxNome();
		else if (parTag.equals("IE"))
			valor = getIE();
		else if (parTag.equals("CRT"))
			valor = getCRT();
		else
			throw new TelleviaException("Tag não encontrada <EMIT> ");

		return valor.toCharArray();
	}

	/**
	 * Stores parValor as given, null included, and a later pesquisarTag on that tag then fails at
	 * toCharArray. Setting the same tag twice keeps only the last value.
	 */
	public void inserirTag(String parTag, String parValor) throws TelleviaException{
		if (parTag.equals("CNPJ"))
			setCNPJ(parValor);
		else if (parTag.equals("CPF"))
			setCPF(parValor);
		else if (parTag.equals("xNome"))
			setxNome(parValor);
		else if (parTag.equals("IE"))
			setIE(parValor);
		else if (parTag.equals("CRT"))
			setCRT(parValor);
		else
			throw new TelleviaException("Tag não encontrada <EMIT> ");
	}
}
