/*
 * Stores three values as strings and exposes them through the generic tag interface. inserirTag
 * routes a tag name to its setter, and pesquisarTag returns the stored text as a char array.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Holds the <CIDE> values qBCProd, vAliqProd and vCIDE as raw strings.
 */
class CideAuxiliar extends Tags
{
	String qBCProd;
	String vAliqProd;
	String vCIDE;

	public String getqBCProd()
	{
		return qBCProd;
	}
	public void setqBCProd(String qBCProd)
	{
		this.qBCProd = qBCProd;
	}
	public void setvAliqProd(String vAliqProd)
	{
		this.vAliqProd = vAliqProd;
	}
	public String getvCIDE()
	{
		return vCIDE;
	}
	public void setvCIDE(String vCIDE)
	{
		this.vCIDE = vCIDE;
	}

	public char[] pesquisarTag(String tag) throws TelleviaException
	{
		// The initial empty string never reaches the return, because each matched branch assigns a
		// value and any other name throws.
		String retorno="";
		if(tag.equals("qBCProd"))
			retorno = getqBCProd();
		else if(tag.equals("vAliqProd"))
			retorno = vAliqProd;
		else if(tag.equals("vCIDE"))
			retorno = getvCIDE();
		else 
			throw new TelleviaException("Tag não encontrada em <CIDE>");
		
		return retorno.toCharArray();
	}

	/**
	 * Matching uses equals, so 'qbcprod' in lower case is rejected as unknown.
	 */
	public void inserirTag(String tag, String conteudo) throws TelleviaException
	{
		if(tag.equals("qBCProd"))
			setqBCProd(conteudo);
		else if(tag.equals("vAliqProd"))
			setvAliqProd(conteudo);
		else if(tag.equals("vCIDE"))
			setvCIDE(conteudo);
		else 
			throw new TelleviaException("Tag não encontrada em <CIDE>");
	}
}
