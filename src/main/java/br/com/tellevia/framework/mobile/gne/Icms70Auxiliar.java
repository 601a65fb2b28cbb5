package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the ICMS70 fields as raw strings: the ICMS51 tags plus the ST tags of ICMS30.
 */
class Icms70Auxiliar extends Tags {

	/** Group named in the error messages. */
	String grupo = "ICMS70";

	String orig;
	String CST;
	String modBC;
	String pRedBC;
	String vBC;
	String pICMS;
	String vICMS;
	String modBCST;
	String pMVAST;
	String pRedBCST;
	String vBCST;
	String pICMSST;
	String vICMSST;

	public String getorig() {
		return orig;
	}

	public void setorig(String orig) {
		this.orig = orig;
	}

	public String getCST() {
		return CST;
	}

	public void setCST(String CST) {
		this.CST = CST;
	}

	public String getModBC() {
		return modBC;
	}

	public void setModBC(String modBC) {
		this.modBC = modBC;
	}

	public String getpRedBC() {
		return pRedBC;
	}

	public void setpRedBC(String pRedBC) {
		this.pRedBC = pRedBC;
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

	public String getModBCST() {
		return modBCST;
	}

	public void setModBCST(String modBCST) {
		this.modBCST = modBCST;
	}

	public String getpMVAST() {
		return pMVAST;
	}

	public void setpMVAST(String pMVAST) {
		this.pMVAST = pMVAST;
	}

	public String getpRedBCST() {
		return pRedBCST;
	}

	public void setpRedBCST(String pRedBCST) {
		this.pRedBCST = pRedBCST;
	}

	public String getvBCST() {
		return vBCST;
	}

	public void setvBCST(String vBCST) {
		this.vBCST = vBCST;
	}

	public String getpICMSST() {
		return pICMSST;
	}

	public void setpICMSST(String pICMSST) {
		this.pICMSST = pICMSST;
	}

	public String getvICMSST() {
		return vICMSST;
	}

	public void setvICMSST(String vICMSST) {
		this.vICMSST = vICMSST;
	}

	public char[] pesquisarTag(String parTag) throws TelleviaException {
		String array;
		if (parTag.equals("orig"))
			array = getorig();
		else if (parTag.equals("CST"))
			array = getCST();
		else if (parTag.equals("modBC"))
			array = getModBC();
		else if (parTag.equals("pRedBC"))
			array = getpRedBC();
		else if (parTag.equals("vBC"))
			array = getvBC();
		else if (parTag.equals("pICMS"))
			array = getpICMS();
		else if (parTag.equals("vICMS"))
			array = getvICMS();
		else if (parTag.equals("modBCST"))
			array = getModBCST();
		else if (parTag.equals("pMVAST"))
			array = getpMVAST();
		else if (parTag.equals("pRedBCST"))
			array = getpRedBCST();
		else if (parTag.equals("vBCST"))
			array = getvBCST();
		else if (parTag.equals("pICMSST"))
			array = getpICMSST();
		else if (parTag.equals("vICMSST"))
			array = getvICMSST();
		else
			throw new TelleviaException("Tag não encontrada em <" + grupo + ">");
		return array.toCharArray();
	}

	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("orig"))
			setorig(parValor);
		else if (parTag.equals("CST"))
			setCST(parValor);
		else if (parTag.equals("modBC"))
			setModBC(parValor);
		else if (parTag.equals("pRedBC"))
			setpRedBC(parValor);
		else if (parTag.equals("vBC"))
			setvBC(parValor);
		else if (parTag.equals("pICMS"))
			setpICMS(parValor);
		else if (parTag.equals("vICMS"))
			setvICMS(parValor);
		else if (parTag.equals("modBCST"))
			setModBCST(parValor);
		else if (parTag.equals("pMVAST"))
			setpMVAST(parValor);
		else if (parTag.equals("pRedBCST"))
			setpRedBCST(parValor);
		else if (parTag.equals("vBCST"))
			setvBCST(parValor);
		else if (parTag.equals("pICMSST"))
			setpICMSST(parValor);
		else if (parTag.equals("vICMSST"))
			setvICMSST(parValor);
		else
			throw new TelleviaException("Tag não encontrada em <" + grupo + ">");
	}

}
