/*
 * Holds the eight string values of an ICMS202 group (orig, CSOSN, and six values from modBCST to
 * vICMSST) and exposes them by tag name through the Tags overrides. inserirTag maps each exact
 * name to its setter, and pesquisarTag maps it to its getter and returns a new char array. Both
 * error messages are built from grupo, so the group label is changed in one place.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class IcmsSn202Auxiliar extends Tags {
	/** Group named in the error messages. */
	String grupo = "ICMS202";
	String orig;
	String CSOSN;
	String modBCST;
	String pMVAST;
	String pRedBCST;
	String vBCST;
	String pICMSST;
	String vICMSST;
	
	
	
	public IcmsSn202Auxiliar() {

		super();

	}
	public String getorig() {
		return orig;
	}
	public void setorig(final String orig) {
		this.orig = orig;
	}
	
	public String getCSOSN() {
		return CSOSN;
	}
	public void setCSOSN(final String cSOSN) {
		this.CSOSN = cSOSN;;
	}
	
	/**
	 * The getter and setter capitalize Mod, but the tag name stays "modBCST".
	 */
	public String getModBCST() {
		return modBCST;
	}
	public void setModBCST(final String modBCST) {
		this.modBCST = modBCST;;
	}
	public String getpMVAST() {
		return pMVAST;
	}
	public void setpMVAST(final String pMVAST) {
		this.pMVAST = pMVAST;;
	}
	public String getpRedBCST() {
		return pRedBCST;
	}
	public void setpRedBCST(final String pRedBCST) {
		this.pRedBCST = pRedBCST;;
	}
	public String getvBCST() {
		return vBCST;
	}
	public void setvBCST(final String vBCST) {
		this.vBCST = vBCST;;
	}
	public String getpICMSST() {
		return pICMSST;
	}
	public void setpICMSST(final String pICMSST) {
		this.pICMSST = pICMSST;;
	}
	public String getvICMSST() {
		return vICMSST;
	}
	public void setvICMSST(final String vICMSST) {
		this.vICMSST = vICMSST;;
	}
	
	/**
	 * The order of the checks carries no meaning, since each name is matched exactly. Unknown
	 * names throw TelleviaException. Any field still null throws NullPointerException in
	 * toCharArray.
	 */
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		
		// The empty start value is never returned, since each branch either assigns a getter
		// result or throws.
		String valor = "";

		if (tag.equals("orig")) {
			valor = getorig();
		} else if (tag.equals("modBCST")) {
			valor = getModBCST();
		}else if (tag.equals("pMVAST")) {
			valor = getpMVAST();
		}else if (tag.equals("pRedBCST")) {
			valor = getpRedBCST();
		}else if (tag.equals("vBCST")) {
			valor = getvBCST();
		}else if (tag.equals("pICMSST")) {
			valor = getpICMSST();
		}else if (tag.equals("vICMSST")) {
			valor = getvICMSST();
		}else if (tag.equals("CSOSN")) {
			valor = getCSOSN();
		} 
		else {
			// While grupo keeps its initial value, the message ends in "<ICMS202>".
			throw new TelleviaException("Tag não encontrada em <" + grupo + ">");
		}
		return valor.toCharArray();
	}

	/**
	 * Checks the same eight names in the same order as pesquisarTag. An unknown name throws before
	 * any field changes, and a repeated name replaces the earlier value.
	 */
	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {

		if (tag.equals("orig")) {
			setorig(valor);
		} else if (tag.equals("modBCST")) {
			setModBCST(valor);
		}else if (tag.equals("pMVAST")) {
			setpMVAST(valor);
		}else if (tag.equals("pRedBCST")) {
			setpRedBCST(valor);
		}else if (tag.equals("vBCST")) {
			setvBCST(valor);
		}else if (tag.equals("pICMSST")) {
			setpICMSST(valor);
		}else if (tag.equals("vICMSST")) {
			setvICMSST(valor);
		}else if (tag.equals("CSOSN")) {
			setCSOSN(valor);
		} 
		else {
			throw new TelleviaException("Tag não encontrada em <" + grupo + ">");
		}
		
	}


}
