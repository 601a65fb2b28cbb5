/*
 * Stores the one CST value of the COFINSNT group; pesquisarTag and inserirTag accept only the tag
 * name CST and throw a TelleviaException for every other name.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class CofinsNtAuxiliar extends Tags{

	String CST;
	public String getCST() {
		return CST;
	}

	public void setCST(String cST) {
		CST = cST;
	}

	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException{
		if (tag.equals("CST"))
		{	return (getCST()).toCharArray();}
		else
			throw new TelleviaException("Tag não encontrada em <COFINSNT>");
	}
	
	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException{
		if (tag.equals("CST")){setCST(valor);}
		else
		throw new TelleviaException("Tag não encontrada em <COFINSNT>");
	}	
}
