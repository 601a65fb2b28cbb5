/*
 * Keeps sixteen IDE values as text, one field per tag, and reaches them through the generic tag
 * interface. inserirTag maps a tag name to its setter, and pesquisarTag maps the same name to its
 * getter and returns the text as a char array. Names are matched exactly and case-sensitively, so
 * 'Mod' and 'Serie' need capitals while the others start in lower case. Any name outside the
 * sixteen makes either method throw a TelleviaException naming the IDE group.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the IDE values as raw strings under the tag names of GNE_Framework.xml.
 */
class IdeAuxiliar extends Tags {

	/**
	 * Fields start null and are filled only by their setters, either directly or through
	 * inserirTag; nothing here converts or checks the text.
	 */
	String cUF;
	String cNF;
	String nNF;
	String natOP;
	String indPag;
	/**
	 * Capitalised to match the tag name 'Mod' used by both lookup methods; 'mod' in lower case is
	 * rejected.
	 */
	String Mod;
	String Serie;
	String tpNF;
	String idDest;
	String cMunFG;
	String tpImp;
	String tpEmis;
	/**
	 * The tag name ends in lower-case 'fe', so 'finNFe' would not match.
	 */
	String finNfe;
	String indFinal;
	String indPres;
	String verProc;

	public String getcUF() {
		return cUF;
	}

	public void setcUF(String cUF) {
		this.cUF = cUF;
	}

	public String getcNF() {
		return cNF;
	}

	public void setcNF(String cNF) {
		this.cNF = cNF;
	}

	public String getnNF() {
		return nNF;
	}

	public void setnNF(String nNF) {
		this.nNF = nNF;
	}

	public String getNatOP() {
		return natOP;
	}

	public void setNatOP(String natOP) {
		this.natOP = natOP;
	}

	public String getIndPag() {
		return indPag;
	}

	public void setIndPag(String indPag) {
		this.indPag = indPag;
	}

	public String getMod() {
		return Mod;
	}

	public void setMod(String Mod) {
		this.Mod = Mod;
	}

	public String getSerie() {
		return Serie;
	}

	public void setSerie(String Serie) {
		this.Serie = Serie;
	}

	public String getTpNF() {
		return tpNF;
	}

	public void setTpNF(String tpNF) {
		this.tpNF = tpNF;
	}

	public String getIdDest() {
		return idDest;
	}

	public void setIdDest(String idDest) {
		this.idDest = idDest;
	}

	public String getcMunFG() {
		return cMunFG;
	}

	public void setcMunFG(String cMunFG) {
		this.cMunFG = cMunFG;
	}

	public String getTpImp() {
		return tpImp;
	}

	public void setTpImp(String tpImp) {
		this.tpImp = tpImp;
	}

	public String getTpEmis() {
		return tpEmis;
	}

	public void setTpEmis(String tpEmis) {
		this.tpEmis = tpEmis;
	}

	public String getFinNfe() {
		return finNfe;
	}

	public void setFinNfe(String finNfe) {
		this.finNfe = finNfe;
	}

	public String getIndFinal() {
		return indFinal;
	}

	public void setIndFinal(String indFinal) {
		this.indFinal = indFinal;
	}

	public String getIndPres() {
		return indPres;
	}

	public void setIndPres(String indPres) {
		this.indPres = indPres;
	}

	public String getVerProc() {
		return verProc;
	}

	public void setVerProc(String verProc) {
		this.verProc = verProc;
	}

	/**
	 * Each branch only picks the getter; the single return below converts whichever value was
	 * chosen, and an unknown name leaves through the throw before reaching it.
	 */
	public char[] pesquisarTag(String parTag) throws TelleviaException {
		String valor;
		if (parTag.equals("cUF"))
			valor = getcUF();
		else if (parTag.equals("cNF"))
			valor = getcNF();
		else if (parTag.equals("nNF"))
			valor = getnNF();
		else if (parTag.equals("natOP"))
			valor = getNatOP();
		else if (parTag.equals("indPag"))
			valor = getIndPag();
		else if (parTag.equals("Mod"))
			valor = getMod();
		else if (parTag.equals("Serie"))
			valor = getSerie();
		else if (parTag.equals("tpNF"))
			valor = getTpNF();
		else if (parTag.equals("idDest"))
			valor = getIdDest();
		else if (parTag.equals("cMunFG"))
			valor = getcMunFG();
		else if (parTag.equals("tpImp"))
			valor = getTpImp();
		else if (parTag.equals("tpEmis"))
			valor = getTpEmis();
		else if (parTag.equals("finNfe"))
			valor = getFinNfe();
		else if (parTag.equals("indFinal"))
			valor = getIndFinal();
		else if (parTag.equals("indPres"))
			valor = getIndPres();
		else if (parTag.equals("verProc"))
			valor = getVerProc();
		else
			throw new TelleviaException("Tag não encontrada em <IDE>");
		return valor.toCharArray();
	}

	/**
	 * Each write replaces the previous value, so calling it twice for 'nNF' keeps only the second
	 * text, stored as given and untrimmed.
	 */
	public void inserirTag(String parTag, String parValor) throws TelleviaException {
		if (parTag.equals("cUF"))
			setcUF(parValor);
		else if (parTag.equals("cNF"))
			setcNF(parValor);
		else if (parTag.equals("nNF"))
			setnNF(parValor);
		else if (parTag.equals("natOP"))
			setNatOP(parValor);
		else if (parTag.equals("indPag"))
			setIndPag(parValor);
		else if (parTag.equals("Mod"))
			setMod(parValor);
		else if (parTag.equals("Serie"))
			setSerie(parValor);
		else if (parTag.equals("tpNF"))
			setTpNF(parValor);
		else if (parTag.equals("idDest"))
			setIdDest(parValor);
		else if (parTag.equals("cMunFG"))
			setcMunFG(parValor);
		else if (parTag.equals("tpImp"))
			setTpImp(parValor);
		else if (parTag.equals("tpEmis"))
			setTpEmis(parValor);
		else if (parTag.equals("finNfe"))
			setFinNfe(parValor);
		else if (parTag.equals("indFinal"))
			setIndFinal(parValor);
		else if (parTag.equals("indPres"))
			setIndPres(parValor);
		else if (parTag.equals("verProc"))
			setVerProc(parValor);
		else
			throw new TelleviaException("Tag não encontrada em <IDE>");
	}

}
