package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the <MED> values as plain strings, read and stored by tag name through pesquisarTag and
 * inserirTag.
 */
class MedAuxiliar extends Tags {

	String nLote;
	String qLote;
	String dFab;
	String dVal;
	String vPMC;

	/**
	 * @return the nLote
	 */
	public String getnLote() {
		return nLote;
	}

	/**
	 * @param nLote
	 *            the nLote to set
	 */
	public void setnLote(String nLote) {
		this.nLote = nLote;
	}

	/**
	 * @return the qLote
	 */
	public String getqLote() {
		return qLote;
	}

	/**
	 * @param qLote
	 *            the qLote to set
	 */
	public void setqLote(String qLote) {
		this.qLote = qLote;
	}

	/**
	 * @return the dFab
	 */
	public String getdFab() {
		return dFab;
	}

	/**
	 * @param dFab
	 *            the dFab to set
	 */
	public void setdFab(String dFab) {
		this.dFab = dFab;
	}

	/**
	 * @return the dVal
	 */
	public String getdVal() {
		return dVal;
	}

	/**
	 * @param dVal
	 *            the dVal to set
	 */
	public void setdVal(String dVal) {
		this.dVal = dVal;
	}

	/**
	 * @return the vPMC
	 */
	public String getvPMC() {
		return vPMC;
	}

	/**
	 * @param vPMC
	 *            the vPMC to set
	 */
	public void setvPMC(String vPMC) {
		this.vPMC = vPMC;
	}

	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		String valor;

		// Tag names match exactly and case-sensitively. Any other name throws TelleviaException.
		if (tag.equals("nLote")) {
			valor = getnLote();
		} else if (tag.equals("qLote")) {
			valor = getqLote();
		} else if (tag.equals("dFab")) {
			valor = getdFab();
		} else if (tag.equals("dVal")) {
			valor = getdVal();
		} else if (tag.equals("vPMC")) {
			valor = getvPMC();
		} else {
			throw new TelleviaException("Tag não encontrada em <MED>");
		}
		// A tag that was never set returns null from its getter, so toCharArray throws
		// NullPointerException here.
		return valor.toCharArray();
	}

	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {

		// Values are stored as given, with no check. Setting a tag again replaces its value.
		if (tag.equals("nLote")) {
			setnLote(valor);
		} else if (tag.equals("qLote")) {
			setqLote(valor);
		} else if (tag.equals("dFab")) {
			setdFab(valor);
		} else if (tag.equals("dVal")) {
			setdVal(valor);
		} else if (tag.equals("vPMC")) {
			setvPMC(valor);
		} else {
			throw new TelleviaException("Tag não encontrada em <MED>");
		}

	}

}
