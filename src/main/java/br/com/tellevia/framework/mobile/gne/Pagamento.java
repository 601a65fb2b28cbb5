/*
 * Reverses a payment on the persistence file. estornarPagamento changes the payment form code of
 * one recorded payment from estornar to efetivar, and verificaMaquina requires the machine to be
 * in state 4. The item replacement hooks inherited from Processos do nothing here.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Pagamento extends Processos{
	
	/**
	 * Both tag replacement hooks are no-ops for this class.
	 */
	@Override
	void substituirTagCancela(String index){
		
	}

	@Override
	void substituirTag(String index, String valor) {
		
	}

	@Override
	void verificaMaquina(){
		try{
			verificarMaquinStatus("4");
		}
		catch(TelleviaException exc){
			throw new TelleviaException("CFe não em estado de pagamento."+exc.getMessage());
		}
	}
	
	 protected void estornarPagamento(String estornar, String efetivar, String valor) {
		 
		String persistencia = lerArquivoTexto("Persistencia.txt");
		// Both inputs are quoted, so special characters in the form or value match literally.
		String procuraPag = "(.*?)pszFormaPgto\\#" + Pattern.quote(estornar) + "\\|pszValor\\#" + Pattern.quote(valor) + "\\|";
		String linhaPag = "";
		Pattern p = Pattern.compile(procuraPag);
		Matcher m = p.matcher(persistencia);
		// Only the last match is kept.
		while(m.find())
		{
			linhaPag = m.group();
		}
		if(linhaPag.equals(""))
		  {
			// Error code -99 marks a form and value pair that no record matches.
			erro = -99;
			throw new TelleviaException("Forma de pagamento e/ou valor inválido(s).");
		  }
		else
		{
			String linhaPagEstornada = linhaPag.replaceAll("pszFormaPgto\\#"+Pattern.quote(estornar), Matcher.quoteReplacement("pszFormaPgto#"+efetivar));
			// replace changes every occurrence of the matched text in the file, not only the last
			// one.
			persistencia = persistencia.replace(linhaPag, linhaPagEstornada);
			gerarArquivo(persistencia, "Persistencia.txt");
		} 
		}
	
}
