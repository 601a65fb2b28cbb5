/*
 * Holds the CST value; insert_nt accepts only the tag CST and throws TelleviaException for any
 * other name.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class PISNT {
String CST;

public String getCST() {
	return CST;
}

public void setCST(String cST) {
	CST = cST;
}

public void insert_nt(String tag, String valor){
	if(!tag.equals("CST")) throw new TelleviaException("Tag não encontrada");
	setCST(valor);
}
}
