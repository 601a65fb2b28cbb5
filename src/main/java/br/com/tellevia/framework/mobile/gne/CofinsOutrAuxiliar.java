package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the <COFINSOUTR> values as raw strings; nothing here checks their format.
 */
class CofinsOutrAuxiliar extends Tags
{
	String CST;
	String vBC;
	String pCOFINS;
	String vCOFINS;
	String qBCProd;
	String vAliqProd;
	
	/**
	 * @return the cST
	 */
	public String getCST()
	{
		return CST;
	}
	/**
	 * @param cst the cST to set
	 */
	public void setCST(String cst)
	{
		this.CST = cst;
	}
	/**
	 * @return the vBC
	 */
	public String getvBC()
	{
		return vBC;
	}
	/**
	 * @param vbc the vBC to set
	 */
	public void setvBC(String vbc)
	{
		this.vBC = vbc;
	}
	/**
	 * @return the pCOFINS
	 */
	public String getpCOFINS()
	{
		return pCOFINS;
	}
	/**
	 * @param pcofins the pCOFINS to set
	 */
	public void setpCOFINS(String pcofins)
	{
		this.pCOFINS = pcofins;
	}
	/**
	 * @return the qBCProd
	 */
	public String getqBCProd()
	{
		return qBCProd;
	}
	/**
	 * @param qbcProd the qBCProd to set
	 */
	public void setqBCProd(String qbcProd)
	{
		this.qBCProd = qbcProd;
	}
	/**
	 * @return the vAliqProd
	 */
	public String getvAliqProd()
	{
		return vAliqProd;
	}
	/**
	 * @param valiqProd the vAliqProd to set
	 */
	public void setvAliqProd(String valiqProd)
	{
		this.vAliqProd = valiqProd;
	}
	/**
	 * @return the vCOFINS
	 */
	public String getvCOFINS()
	{
		return vCOFINS;
	}
	/**
	 * @param vcofins the vCOFINS to set
	 */
	public void setvCOFINS(String vcofins)
	{
		this.vCOFINS = vcofins;
	}
	/**
	 * Tag names match case-sensitively. A tag whose field was never set is null, so toCharArray
	 * then throws NullPointerException.
	 */
	public char[] pesquisarTag(String tag) throws TelleviaException
	{
		// The empty default is never returned: every path either assigns a field or throws.
		String retorno="";
		if(tag.equals("CST"))
			retorno = getCST();
		else if(tag.equals("vBC"))
			retorno = getvBC();
		else if(tag.equals("pCOFINS"))
			retorno = getpCOFINS();
		else if(tag.equals("vCOFINS"))
			retorno = getvCOFINS();
		else if(tag.equals("qBCProd"))
			retorno = getqBCProd();
		else if(tag.equals("vAliqProd"))
			retorno = getvAliqProd();
		else 
			throw new TelleviaException("Tag não encontrada em <COFINSOUTR>");
		
		return retorno.toCharArray();
	}
	
	/**
	 * An unknown tag throws and leaves all fields unchanged; conteudo is stored as given,
	 * including null.
	 */
	public void inserirTag(String tag, String conteudo) throws TelleviaException
	{
		if(tag.equals("CST"))
			setCST(conteudo);
		else if(tag.equals("vBC"))
			setvBC(conteudo);
		else if(tag.equals("pCOFINS"))
			setpCOFINS(conteudo);
		else if(tag.equals("vCOFINS"))
			setvCOFINS(conteudo);
		else if(tag.equals("qBCProd"))
			setqBCProd(conteudo);
		else if(tag.equals("vAliqProd"))
			setvAliqProd(conteudo);
		else 
			throw new TelleviaException("Tag não encontrada em <COFINSOUTR>");
	}
	
}
