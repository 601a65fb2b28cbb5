/*
 * Holds the issuer's identification fields (CNPJ, CPF, xNome, IE, CRT) as strings. The address
 * fields are inherited from ENDEREMIT. insert_emit maps a tag name to the matching setter,
 * covering both its own fields and the inherited address fields.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class EMIT extends ENDEREMIT {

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
	 * Address tags are stored through setters this class inherits from ENDEREMIT. Names are
	 * case-sensitive, and any other tag throws TelleviaException.
	 */
	public void insert_emit(String tag,String valor){
	
		// A null tag throws NullPointerException. Any valor, including null, is stored without
		// checks.
		if(tag.equals("CNPJ"))
			setCNPJ(valor);
		else if(tag.equals("CPF"))
			setCPF(valor);
		else if(tag.equals("xNome"))
			setxNome(valor);
		else if(tag.equals("IE"))
			setIE(valor);
		else if(tag.equals("CRT"))
			setCRT(valor);
		else if(tag.equals("xLgr"))
			setxLgr(valor);
		else if(tag.equals("Nro"))
			setNro(valor);
		else if(tag.equals("xBairro"))
			setxBairro(valor);
		else if(tag.equals("cMun"))
			setcMun(valor);
		else if(tag.equals("xMun"))
			setxMun(valor);
		else if(tag.equals("UF"))
			setUF(valor);
		else if(tag.equals("CEP"))
			setCEP(valor);
		else
			throw new TelleviaException("Tag não encontrada");
		
	}
	
	
	
}
