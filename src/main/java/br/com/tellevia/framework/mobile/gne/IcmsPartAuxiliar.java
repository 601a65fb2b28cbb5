/*
 * Extends the Icms70Auxiliar chain with pBCOp and UFST. Both lookup methods handle those two names
 * and then delegate, so a lookup walks IcmsPart, Icms70, Icms10 and then Icms30Auxiliar.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the ICMSPART fields as raw strings: the ICMS90 tags plus pBCOp and UFST.
 */
class IcmsPartAuxiliar extends Icms70Auxiliar {

	String pBCOp;
	String UFST;

	/**
	 * Set last in the constructor chain, so 'ICMSPART' overrides the 'ICMS10' and 'ICMS70' names
	 * written by the superclass constructors.
	 */
	IcmsPartAuxiliar() {
		grupo = "ICMSPART";
	}

	public String getpBCOp() {
		return pBCOp;
	}

	public void setpBCOp(String pBCOp) {
		this.pBCOp = pBCOp;
	}

	public String getUFST() {
		return UFST;
	}

	public void setUFST(String UFST) {
		this.UFST = UFST;
	}

	public char[] pesquisarTag(String parTag) throws TelleviaException {
		if (parTag.equals("pBCOp"))
			return getpBCOp().toCharArray();
		if (parTag.equals("UFST"))
			return getUFST().toCharArray();
		return super.pesquisarTag(parTag);
	}

	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("pBCOp"))
			setpBCOp(parValor);
		else if (parTag.equals("UFST"))
			setUFST(parValor);
		else
			super.inserirTag(parTag, parValor);
	}
}
