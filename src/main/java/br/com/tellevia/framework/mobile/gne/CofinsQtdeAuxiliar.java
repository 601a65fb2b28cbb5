package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Same tag access as the <COFINSOUTR> holder, limited to CST, qBCProd, vAliqProd and vCOFINS.
 */
class CofinsQtdeAuxiliar extends Tags
{
	String CST;
	String qBCProd;
	String vAliqProd;
	String vCOFINS;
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
	 * @return the qBCProd
	 */
	public String getqBCProd()
	{
		return qBCProd;
	}
	/**
	 * @param qBCProd the qBCProd to set
	 */
	public void setqBCProd(String qBCProd)
	{
		this.qBCProd = qBCProd;
	}
	/**
	 * @return the vAliqProd
	 */
	public String getvAliqProd()
	{
		return vAliqProd;
	}
	/**
	 * @param vAliqProd the vAliqProd to set
	 */
	public void setvAliqProd(String vAliqProd)
	{
		this.vAliqProd = vAliqProd;
	}
	/**
	 * @return the vcofins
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
	 * Case-sensitive lookup; an unset field is null and makes toCharArray throw
	 * NullPointerException.
	 */
	public char[] pesquisarTag(String tag) throws TelleviaException
	{
		String retorno="";
		if(tag.equals("CST"))
			retorno = getCST();
		else if(tag.equals("qBCProd"))
			retorno = getqBCProd();
		else if(tag.equals("vAliqProd"))
			retorno = getvAliqProd();
		else if(tag.equals("vCOFINS"))
			retorno = getvCOFINS();
		else 
			throw new TelleviaException("Tag não encontrada em <COFINSQTDE>");
		
		return retorno.toCharArray();
	}
	
	/**
	 * Tags outside these four, such as vBC, throw TelleviaException and change nothing.
	 */
	public void inserirTag(String tag, String conteudo) throws TelleviaException
	{
		if(tag.equals("CST"))
			setCST(conteudo);
		else if(tag.equals("qBCProd"))
			setqBCProd(conteudo);
		else if(tag.equals("vAliqProd"))
			setvAliqProd(conteudo);
		else if(tag.equals("vCOFINS"))
			setvCOFINS(conteudo);
		else 
			throw new TelleviaException("Tag não encontrada em <COFINSQTDE>");
	}
}
