/*
 * Holds vBC, pPIS, qBCProd, vAliqProd and vPIS, read and written by exact tag name through the
 * Tags methods. There is no CST field here, so CST is rejected with TelleviaException like any
 * other unknown name.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class PisStAuxiliar extends Tags{
	
	String vBC;
	String pPIS;
	String qBCProd;
	String vAliqProd;
	String vPIS;

	public String getvBC() {
		return vBC;
	}

	public void setvBC(String vBC) {
		this.vBC = vBC;
	}
	
	public String getpPIS() {
		return pPIS;
	}

	public void setpPIS(String pPIS) {
		this.pPIS = pPIS;
	}
	
	public String getqBCProd() {
		return qBCProd;
	}

	public void setqBCProd(String qBCProd) {
		this.qBCProd = qBCProd;
	}
	
	public String getvAliqProd() {
		return vAliqProd;
	}

	public void setvAliqProd(String vAliqProd) {
		this.vAliqProd = vAliqProd;
	}
	
	public String getvPIS() {
		return vPIS;
	}

	public void setvPIS(String vPIS) {
		this.vPIS = vPIS;
	}
	
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException{
		String valor;
		if (tag.equals("vBC")){valor = getvBC();}else
			if (tag.equals("pPIS")){valor = getpPIS();}else
				if (tag.equals("vPIS")){valor = getvPIS();}else
					if (tag.equals("qBCProd")){valor = getqBCProd();}else
						if (tag.equals("vAliqProd")){valor = getvAliqProd();}else
							throw new TelleviaException("Tag não encontrada em <PISST>");
		// A tag never inserted leaves its field null, so toCharArray throws NullPointerException
		// instead of a TelleviaException.
		return valor.toCharArray();
	}
	
	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException{
		if (tag.equals("vBC")){setvBC(valor);}else
			if (tag.equals("pPIS")){setpPIS(valor);}else
				if (tag.equals("vPIS")){setvPIS(valor);}else
					if (tag.equals("qBCProd")){setqBCProd(valor);}else
						if (tag.equals("vAliqProd")){setvAliqProd(valor);}else
							throw new TelleviaException("Tag não encontrada em <PISST>");
	}
}
