package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Item extends Processos {

	@Override
	void substituirTagCancela(String numItem) {
		 String persIndicesCorretos;
		 String persistenciaFinal = "";
		 ArrayList<String> indexItens = new ArrayList<String>();
		 
		String persistencia = lerArquivoTexto("Persistencia.txt");
		
	    // Every span from "1"+numItem+"*" through its pszDescricaoItem field is removed, not only
	    // the first.
	    String procuralinhaCancelar = "(?<!\\d)1" + numItem + "\\*(.*?)pszDescricaoItem\\#(.*?)\\|";
	    // Each match runs from a "1" to the next "*". The text between them is parsed as the
	    // index, and non-numeric text there makes Integer.valueOf throw NumberFormatException.
	    String procuralinhasVendas = "1(.*?)\\*(.*?)";
		
		String persCancelado = persistencia.replaceAll(procuralinhaCancelar, "");
		persIndicesCorretos = persCancelado;
		Pattern p = Pattern.compile(procuralinhasVendas);
		Matcher m = p.matcher(persCancelado);
		while (m.find()) {
			indexItens.add(m.group());
		}
		
		//Agora é preciso arrumar a ordem dos indices em relação ao item cancelado.
		int qtdeItens = indexItens.size();
		for(int i=0; i<qtdeItens; i++){ 
			int indexIdenticador = indexItens.get(i).indexOf("*");
			
		    int indiceLinha = Integer.valueOf(indexItens.get(i).substring(1, indexIdenticador));
	      
	        // Items above the cancelled one shift down by one. For example, cancelling item 2 of 3
	        // turns "13" into "12".
	        if (indiceLinha > Integer.valueOf(numItem)) {
	        	int novoIndiceLinha = indiceLinha - 1;
	        	persIndicesCorretos =  persIndicesCorretos.replaceAll("(?<!\\d)1" + indiceLinha + "\\*", "1" + novoIndiceLinha + "*");
	            }
	        }
		//Retirando as linhas limpas de quebras de linhas.
		String linhasPersCorreto []  = persIndicesCorretos.split("\n");
		
		// Blank lines left by the removal are dropped. If none remain, persistenciaFinal is empty
		// and the substring below throws StringIndexOutOfBoundsException.
		for(int i =0; i<linhasPersCorreto.length; i ++) {
			if (!linhasPersCorreto[i].equals("")) {
				persistenciaFinal += linhasPersCorreto[i] + "\n";
			}
		}
		//Enviando os dados sem o item cancelado para a persistencia.
		gerarArquivo(persistenciaFinal.substring(0, persistenciaFinal.length()-1), "Persistencia.txt");

	}

	@Override
	void verificaMaquina() {
		try {
			verificarMaquinStatus("2");
		} catch (TelleviaException exc) {
			throw new TelleviaException("CFe não em estado de venda." + exc.getMessage());
		}
		
	}

	/**
	 * This is a partial cancel, and at least one unit must stay: sold 5, cancel 2 leaves
	 * pszQuantidade#3. Cancelling 5 or more throws TelleviaException. Both quantities are parsed as
	 * int, so decimal text throws NumberFormatException.
	 */
	@Override
	void substituirTag(String index, String valor) {
		
		String procuraLinhaCancelar = "(?<!\\d)1"+index+"\\*(.*?)pszDescricaoItem\\#(.*?)\\|";
		 		
		String persistencia = lerArquivoTexto("Persistencia.txt");
		String linhaPersCancelar= "";
		Pattern p = Pattern.compile(procuraLinhaCancelar);
		Matcher m = p.matcher(persistencia);
		while (m.find()) {
			linhaPersCancelar= m.group();
		}
		 int valorVendido = Integer.valueOf(separarValorTag("pszQuantidade", linhaPersCancelar));
		 int valorCancelar = Integer.valueOf(valor);
		 
		 if(valorCancelar >= valorVendido){
			throw new TelleviaException("Quantidade a ser cancelada deve ser menor que a quantia vendida.");
		 } else{
			 int valorFinal = valorVendido - valorCancelar;
			 String linhaPersQtdCancSubs = linhaPersCancelar.replace("pszQuantidade#" +valorVendido, "pszQuantidade#" + valorFinal);
			 
			 persistencia = persistencia.replace(linhaPersCancelar, linhaPersQtdCancSubs);
			 
			 //Enviando os dados com a quantidade atualizada para a persistencia.
			gerarArquivo(persistencia, "Persistencia.txt");
		 }
		 
	}

}
