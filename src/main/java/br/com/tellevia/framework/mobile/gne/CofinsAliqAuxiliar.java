/*
 * Stores the four COFINSALIQ values as text and maps tag names onto them. inserirTag picks the
 * setter for CST, vBC, pCOFINS or vCOFINS, and pesquisarTag reads the same field back as a char
 * array. Any other name throws a TelleviaException that names the group.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds CST, vBC, pCOFINS and vCOFINS as plain strings, like PISALIQ.
 */
class CofinsAliqAuxiliar extends Tags {

	String CST;
	String vBC;
	String pCOFINS;
	String vCOFINS;

	public String getCST() {
		return CST;
	}

	public void setCST(String CST) {
		this.CST = CST;
	}

	public String getvBC() {
		return vBC;
	}

	public void setvBC(String vBC) {
		this.vBC = vBC;
	}

	public String getpCOFINS() {
		return pCOFINS;
	}

	public void setpCOFINS(String pCOFINS) {
		this.pCOFINS = pCOFINS;
	}

	public String getvCOFINS() {
		return vCOFINS;
	}

	public void setvCOFINS(String vCOFINS) {
		this.vCOFINS = vCOFINS;
	}

	/**
	 * Accepts the same four names as inserirTag, so a value is read back only under the exact,
	 * case-sensitive name it was stored under.
	 */
	public char[] pesquisarTag(String parTag) throws TelleviaException {
		String valor;
		if (parTag.equals("CST"))
			valor = getCST();
		else if (parTag.equals("vBC"))
			valor = getvBC();
		else if (parTag.equals("pCOFINS"))
			valor = getpCOFINS();
		else if (parTag.equals("vCOFINS"))
			valor = getvCOFINS();
		else
			throw new TelleviaException("Tag não encontrada em <COFINSALIQ>");
		return valor.toCharArray();
	}

	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("CST"))
			setCST(parValor);
		else if (parTag.equals("vBC"))
			setvBC(parValor);
		else if (parTag.equals("pCOFINS"))
			setpCOFINS(parValor);
		else if (parTag.equals("vCOFINS"))
			setvCOFINS(parValor);
		else
			throw new TelleviaException("Tag não encontrada em <COFINSALIQ>");
	}

}
