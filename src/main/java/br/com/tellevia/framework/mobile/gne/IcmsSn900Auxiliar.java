package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the ICMSSN900 fields as raw strings: the tags of ICMS90 with CSOSN, plus pCredSN and vCredICMSSN.
 */
class IcmsSn900Auxiliar extends Tags {

	String orig;
	String CSOSN;
	String modBC;
	String vBC;
	String pRedBC;
	String pICMS;
	String vICMS;
	String modBCST;
	String pMVAST;
	String pRedBCST;
	String vBCST;
	String pICMSST;
	String vICMSST;
	String pCredSN;
	String vCredICMSSN;

	public String getorig() {
		return orig;
	}

	public void setorig(String orig) {
		this.orig = orig;
	}

	public String getCSOSN() {
		return CSOSN;
	}

	public void setCSOSN(String CSOSN) {
		this.CSOSN = CSOSN;
	}

	public String getModBC() {
		return modBC;
	}

	public void setModBC(String modBC) {
		this.modBC = modBC;
	}

	public String getvBC() {
		return vBC;
	}

	public void setvBC(String vBC) {
		this.vBC = vBC;
	}

	public String getpRedBC() {
		return pRedBC;
	}

	public void setpRedBC(String pRedBC) {
		this.pRedBC = pRedBC;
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
		String array;
		if (parTag.equals("orig"))
			array = getorig();
		else if (parTag.equals("CSOSN"))
			array = getCSOSN();
		else if (parTag.equals("modBC"))
			array = getModBC();
		else if (parTag.equals("vBC"))
			array = getvBC();
		else if (parTag.equals("pRedBC"))
			array = getpRedBC();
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
		else if (parTag.equals("pCredSN"))
			array = getpCredSN();
		else if (parTag.equals("vCredICMSSN"))
			array = getvCredICMSSN();
		else
			throw new TelleviaException("Tag não encontrada em <ICMS900>");
		return array.toCharArray();
	}

	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("orig"))
			setorig(parValor);
		else if (parTag.equals("CSOSN"))
			setCSOSN(parValor);
		else if (parTag.equals("modBC"))
			setModBC(parValor);
		else if (parTag.equals("vBC"))
			setvBC(parValor);
		else if (parTag.equals("pRedBC"))
			setpRedBC(parValor);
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
		else if (parTag.equals("pCredSN"))
			setpCredSN(parValor);
		else if (parTag.equals("vCredICMSSN"))
			setvCredICMSSN(parValor);
		else
			throw new TelleviaException("Tag não encontrada em <ICMS900>");
	}

}
