/*
 * Applies or removes a discount on one item line kept in Persistencia.txt. Each operation reads
 * the whole file as text and finds the item line with a regex over its pszTipoDescAcresc and
 * pszValorDescAcresc fields. It then rewrites that line and writes the whole file back. Each
 * failure sets erro to a specific code before throwing TelleviaException. The tipo field supplies
 * the type letter written into and searched for in those lines.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Descontos extends Processos {

	// "D" for a discount (D$); Acrescimo sets "A" (A$).
	String tipo = "D";
	
	@Override
	void substituirTag(String index, String valor) {
		String persistencia = lerArquivoTexto("Persistencia.txt");
		// The lookbehind (?<!\d) stops index 2 from matching inside 12. The loop keeps the last
		// match. The index is inserted into the pattern unescaped.
		String procura = "(?<!\\d)"+index+"\\*(.*?)\\|pszTipoDescAcresc\\#(.*?)\\|pszValorDescAcresc\\#(.*?)\\|(.*?)";
		Pattern p = Pattern.compile(procura);
		Matcher m = p.matcher(persistencia);
		String linha = "";

		while (m.find())
			linha = m.group();
		
		// When the item is not found, a second search without the index tells an empty list (-30)
		// apart from a missing index (-11).
		if (linha.equals("")) {
			m = Pattern.compile("\\*(.*?)\\|pszTipoDescAcresc\\#(.*?)\\|pszValorDescAcresc\\#(.*?)\\|(.*?)")
					.matcher(persistencia);
			linha = "";

			while (m.find())
				linha = m.group();
			
			if (linha.equals("")) {
				erro = -30;
				throw new TelleviaException("Lista não possui itens.");
			} else {
				erro = -11;
				throw new TelleviaException("Index passado é inexistente.");
			}

		} else {
			
			// Only a value made of zeros, such as #0| or #0.00|, matches the pattern. An item that
			// already has a non-zero value leaves the line unchanged, which triggers -20 below.
			// The escaped \$ writes a literal '$', so the type becomes "D$".
			String linhaAtualizada = linha.replaceAll("pszTipoDescAcresc(.*?)\\|pszValorDescAcresc\\#0+(\\.0+)?\\|",
					"pszTipoDescAcresc#"+tipo+"\\$|pszValorDescAcresc\\#" + valor + "|");

			if (linha.equals(linhaAtualizada)) {
				erro = -20;
				throw new TelleviaException("Item já possui desconto/acréscimo.");
			}
			
			String preco = separarValorTag("pszPrecoUnitario", linha);
			String qtd = separarValorTag("pszQuantidade", linha);
			
			// For example, price 2.50 and quantity 4 give 10.0, so a valor of 12 is rejected with
			// -31.
			Double valorFinal = Double.valueOf(preco) * Double.valueOf(qtd);
			
			if(valorFinal < Double.valueOf(valor)){
				erro = -31;
				throw new TelleviaException("Valor acréscimo maior que o valor do item");
			}	

			String novaPersistencia = persistencia.replace(linha, linhaAtualizada);

			gerarArquivo(novaPersistencia, "Persistencia.txt");
		}
	}
	
	@Override
	void verificaMaquina(){
		try{
			// A status failure is rethrown with erro -100, and the original message is appended.
			verificarMaquinStatus("2");
		}catch(TelleviaException exc){
			erro = -100;
			throw new TelleviaException("CFe não em estado de venda."+exc.getMessage());
		}
	}
	
	@Override
	void substituirTagCancela(String index) {
		String persistencia = lerArquivoTexto("Persistencia.txt");
		// The pattern needs a "1" right before the index and a type of tipo followed by "$". For
		// example, index 3 looks for "13*", and only lines with type "D$" match.
		String procura = "(?<!\\d)1"+index+"\\*(.*?)\\|pszTipoDescAcresc\\#"+tipo+"\\$\\|pszValorDescAcresc\\#(.*?)\\|(.*?)";
		Pattern p = Pattern.compile(procura);
		Matcher m = p.matcher(persistencia);
		String linha = "";

		while (m.find())
			linha = m.group();

		if (linha.equals("")) {
			// This fallback only checks whether any "1" appears in the file. No "1" gives -30,
			// otherwise -11.
			m = Pattern.compile("1(.*?)").matcher(persistencia);
			while (m.find())
				linha = m.group();

			if (linha.equals("")) {
				erro = -30;
				throw new TelleviaException("Lista não tem itens vendidos.");
			} else {
				erro = -11;
				throw new TelleviaException("Index inexistente passado como parâmetro.");
			}

		} else {
			String valorAcrescimo = separarValorTag("pszValorDescAcresc", linha);
		
			// Only the exact string "0" is treated as having no discount.
			if(valorAcrescimo.equals("0")){
				erro = -99;
				throw new TelleviaException("Item não possui desconto");
			}
		
			// Only the value is reset to 0. The type field keeps tipo followed by "$".
			String linhafim = linha.replaceAll("pszValorDescAcresc\\#(.*?)\\|", "pszValorDescAcresc#0|");
		
			persistencia = persistencia.replace(linha, linhafim);

			gerarArquivo(persistencia, "Persistencia.txt");
		}
	}

}
