package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Classe auxiliar que guarda os valores NCM, CFOP e indTot de um produto.
 * 
 * 
 */
class ProdAuxiliar extends Tags { 


	String CFOP;
	String NCM;
	String indTot;

	public String getNCM() {
		return NCM;
	}
	public void setNCM(String nCM) {
		NCM = nCM;
	}
	public String getCFOP() {
		return CFOP;
	}
	public void setCFOP(String cFOP) {
		CFOP = cFOP;
	}

	public String getIndTot() {
		return indTot;
	}
	public void setIndTot(String indTot) {
		this.indTot = indTot;
	}
	/**
	 * Método que pesquisa opção através da tag. 
	 * 
	 * @param {@link String}  tag - Nome da tag. 
	 * @return @link{char[]}  - opção.
	 * @throws {@link TelleviaException}
	 */
	@Override
	public char[] pesquisarTag(String tag) throws TelleviaException {
		// Tag names are case-sensitive, and any name other than NCM, CFOP or indTot throws
		// TelleviaException rather than returning null.
		String valor = null;
		if(tag.equals("NCM")){
			valor = getNCM();
		}else if(tag.equals("CFOP")){
			valor =  getCFOP();
		}
		else if(tag.equals("indTot")){
			valor =  getIndTot();
		}else{ 
			throw new TelleviaException("Tag não encontrada em <PROD>");
		}

		return  valor.toCharArray();
	}
	/**
	 * Define atributos na classe através da tag. 
	 * 
	 * @param {@link String}  tag - Nome da tag. 
	 * @param {@link String}  valor - opção.
	 * @throws {@link TelleviaException}
	 */

	@Override
	public void inserirTag(String tag, String valor) throws TelleviaException {
		// Accepts only NCM, CFOP and indTot, matched case-sensitively; any other tag throws and
		// leaves all three fields unchanged.
		if(tag.equals("NCM")){
			setNCM(valor);
		}else if(tag.equals("CFOP")){
			setCFOP(valor);
		}
		else if(tag.equals("indTot")){
			setIndTot(valor);
		}else{ 
			throw new TelleviaException("Tag não encontrada em <PROD>");
		}

	}
}
