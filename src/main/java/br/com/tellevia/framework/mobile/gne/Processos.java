/*
 * Base for item operations on the persistence text. cancelar and gerarDescAcrescItem check machine
 * state through verificaMaquina, check their parameters, then delegate to the subclass's
 * substituirTag or substituirTagCancela. separarValorTag reads one field from a tag#value| line.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Processos extends Utils {

abstract void verificaMaquina();
/**
 * Error code set before some throws: -99 for empty parameters and -100 for the wrong machine
 * state.
 */
int erro = 0;
abstract void substituirTag(String index, String valor);
abstract void substituirTagCancela(String index);

 void cancelar (String numItem, String valor) 
{
   verificaMaquina();
 if(numItem.equals(""))
    throw new TelleviaException("Erro : Todos os parametros devem ser preenchidos.");
try
{
	// An empty valor means cancel the item; a non-empty one goes to substituirTag.
	if(valor.equals(""))
	{
		try{substituirTagCancela(numItem);}
		catch(TelleviaException exc)
		{throw new TelleviaException("Erro ao substituir tags no arquivo de persistência; "+exc.getMessage());}
    }	     
	else
	 {substituirTag(numItem, valor);}   
    }catch(TelleviaException e){ 
    		// Rewraps the error keeping only its message.
    		throw new TelleviaException(e.getMessage());}
}

 void gerarDescAcrescItem(String nItem, String tipoDesc, String valor){
try{
	 verificaMaquina();}
 catch(TelleviaException e) { erro = -100; throw new TelleviaException("Erro : CF-e não em estado de venda: "+e.getMessage());}

 // tipoDesc is only checked for being empty; it is not passed on.
 if(nItem.equals("")||tipoDesc.equals("")||valor.equals("")) 
 { erro = -99;
	 throw new TelleviaException("Erro : Todos os parametros devem ser preenchidos."); }
  else{
  substituirTag(nItem, valor);}
 }
 
/**
 * For example, nomeTag pszValor on "pszValor#10,00|" gives 10,00, and no match gives an empty
 * string. nomeTag is used as regex text, and the last match wins.
 */
public String separarValorTag(String nomeTag, String linha){
    String resultadoPesquisa = ""; 
    Pattern p = Pattern.compile(nomeTag + "\\#" + "(.*?)\\|");
    Matcher m = p.matcher(linha);
    while(m.find())
    {resultadoPesquisa = m.group();}

    p = Pattern.compile("\\#" + "(.*?)\\|");
    m = p.matcher(resultadoPesquisa);
    while(m.find())
    {resultadoPesquisa = m.group();}
    resultadoPesquisa = resultadoPesquisa.replace("#", "");
    resultadoPesquisa = resultadoPesquisa.replace("|", "");
    return resultadoPesquisa;
  }
}
