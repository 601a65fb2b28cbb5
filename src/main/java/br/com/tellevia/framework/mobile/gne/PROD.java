/*
 * Plain holder for the NCM, CFOP and indTot strings, each settable by its setter or by tag name
 * through insert_prod. Values are stored unchecked, and a field that is never set stays null when
 * read through its getter.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class PROD {

	String NCM;
	public String getNCM() {
		return NCM;
	}

	public void setNCM(String nCM) {
		NCM = nCM;
	}

	String CFOP;
	public String getCFOP() {
		return CFOP;
	}

	public void setCFOP(String cFOP) {
		CFOP = cFOP;
	}

	String indTot;

public String getIndTot() {
		return indTot;
	}

	public void setIndTot(String indTot) {
		this.indTot = indTot;
	}


/**
 * Accepts only NCM, CFOP and indTot, matched case-sensitively. Any other tag throws
 * TelleviaException.
 */
public void insert_prod(String tag, String valor){
	if(tag.equals("NCM")) 
		setNCM(valor);
	else if (tag.equals("CFOP")) 
		setCFOP(valor);
	else if(tag.equals("indTot"))
		setIndTot(valor);
	else
		throw new TelleviaException("Tag não encontrada");
}
}
