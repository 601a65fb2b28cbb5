package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the <COMB> values cProdANP, CODIF, qTemp and UFCons as raw strings.
 */
class CombAuxiliar extends Tags
{
	 String cProdANP;
	 String CODIF;
	 String qTemp;
	 String UFCons;
	
	/**
	 * @return the cProdANP
	 */
	public String getcProdANP()
	{
		return cProdANP;
	}
	/**
	 * @param cProdANP the cProdANP to set
	 */
	public void setcProdANP(String cProdANP)
	{
		this.cProdANP = cProdANP;
	}
	/**
	 * @return the cODIF
	 */
	public String getCODIF()
	{
		return CODIF;
	}
	/**
	 * @param codif the cODIF to set
	 */
	public void setCODIF(String codif)
	{
		this.CODIF = codif;
	}
	/**
	 * @return the qTemp
	 */
	public String getqTemp()
	{
		return qTemp;
	}
	/**
	 * @param qTemp the qTemp to set
	 */
	public void setqTemp(String qTemp)
	{
		this.qTemp = qTemp;
	}
	/**
	 * @return the uFCons
	 */
	public String getUFCons()
	{
		return UFCons;
	}
	/**
	 * @param ufCons the uFCons to set
	 */
	public void setUFCons(String ufCons)
	{
		this.UFCons = ufCons;
	}
	/**
	 * Names must match exactly, so "ufcons" throws. An unset field is null and toCharArray then
	 * throws NullPointerException.
	 */
	public char[] pesquisarTag(String tag) throws TelleviaException
	{
		String retorno="";
		if(tag.equals("cProdANP"))
			retorno = getcProdANP();
		else if(tag.equals("CODIF"))
			retorno = getCODIF();
		else if(tag.equals("qTemp"))
			retorno = getqTemp();
		else if(tag.equals("UFCons"))
			retorno = getUFCons();
		else 
			throw new TelleviaException("Tag não encontrada em <COMB>");
		
		return retorno.toCharArray();
	}
	
	/**
	 * Each call overwrites the previous value; unknown tags throw TelleviaException without changing
	 * any field.
	 */
	public void inserirTag(String tag, String conteudo) throws TelleviaException
	{
		if(tag.equals("cProdANP"))
			setcProdANP(conteudo);
		else if(tag.equals("CODIF"))
			setCODIF(conteudo);
		else if(tag.equals("qTemp"))
			setqTemp(conteudo);
		else if(tag.equals("UFCons"))
			setUFCons(conteudo);
		else 
			throw new TelleviaException("Tag não encontrada em <COMB>");
	}
}
