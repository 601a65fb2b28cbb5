package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the six ISSQN values from vBC to cSitTrib and maps each exact tag name to its getter or
 * setter through the Tags overrides, with pesquisarTag returning a new char array. Unlike the ICMS
 * helpers in this package, it has no orig, CST or CSOSN field.
 */
class IssQnAuxiliar extends Tags {

	String vBC;
	String vAliq;
	String vISSQN;
	String cMunFG;
	String cListServ;
	String cSitTrib;

	public IssQnAuxiliar() {
		
		super();

	}

	public String getvBC() {
		return vBC;
	}
	public void setvBC(final String vBC) {
		
		this.vBC = vBC;
	}
	public String getvAliq() {
		return vAliq;
	}
	public void setvAliq(final String vAliq) {
		
		this.vAliq = vAliq;
	}
	public String getvISSQN() {
		return vISSQN;
	}
	public void setvISSQN(final String vISSQN) {
		
		this.vISSQN = vISSQN;
	}
	public String getcMunFG() {
		return cMunFG;
	}
	public void setcMunFG(final String cMunFG) {
		
		this.cMunFG = cMunFG;
	}
	public String getcListServ() {
		return cListServ;
	}
	public void setcListServ(final String cListServ) {
		
		this.cListServ = cListServ;
	}
	public String getcSitTrib() {
		return cSitTrib;
	}
	public void setcSitTrib(final String cSitTrib) {
		
		this.cSitTrib = cSitTrib;
	}
	/**
	 * Unknown names throw TelleviaException, "orig" included. A field never set is null and makes
	 * toCharArray throw NullPointerException.
	 */
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		
		// The empty start value is never returned, since each branch either assigns a getter
		// result or throws.
		String valor = "";

		if (tag.equals("vBC")) {
			valor = getvBC();
		} else if (tag.equals("vAliq")) {
			valor = getvAliq();
		}else if (tag.equals("vISSQN")) {
			valor = getvISSQN();
		}else if (tag.equals("cMunFG")) {
			valor = getcMunFG();
		}else if (tag.equals("cListServ")) {
			valor = getcListServ();
		}else if (tag.equals("cSitTrib")) {
			valor = getcSitTrib();
		}else {
			throw new TelleviaException("Tag não encontrada em <ISSQN>");
		}
		return valor.toCharArray();
	}

	/**
	 * Writes accept the same six names as reads. An unknown name throws TelleviaException before
	 * any field changes, a repeated name overwrites the previous value, and null is stored as is.
	 */
	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {

		if (tag.equals("vBC")) {
			setvBC(valor);
		} else if (tag.equals("vAliq")) {
			setvAliq(valor);
		}else if (tag.equals("vISSQN")) {
			setvISSQN(valor);
		}else if (tag.equals("cMunFG")) {
			setcMunFG(valor);
		}else if (tag.equals("cListServ")) {
			setcListServ(valor);
		}else if (tag.equals("cSitTrib")) {
			setcSitTrib(valor);
		}else {
			throw new TelleviaException("Tag não encontrada em <ISSQN>");
		}
		
	}
	

}
