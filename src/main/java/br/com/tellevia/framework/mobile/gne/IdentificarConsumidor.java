/*
 * Rewrites the Persistencia.txt line for a given index that carries a pszEmail or pszCEP field,
 * and checks the machine status against "1,2,3,4".
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class IdentificarConsumidor extends Processos {

	@Override
	void substituirTagCancela(String index) {
	}

	@Override
	void substituirTag(String index, String valor) {
		String linha = "";
		String linhaAtualizada;

		String persistencia = lerArquivoTexto("Persistencia.txt");

		// procura1 (pszEmail) is tried first, and procura2 (pszCEP) is tried only when no pszEmail
		// line matched.
		String procura2 = index + "\\*(.*?)\\|pszCEP\\#(.*?)\\|";
		String procura1 = index + "\\*(.*?)\\|pszEmail\\#(.*?)\\|";

		Pattern p = Pattern.compile(procura1);
		Matcher m = p.matcher(persistencia);

		// When several lines match, only the last one is kept.
		while (m.find()) {
			linha = m.group();
		}
		if (linha.equals("")) {
			p = Pattern.compile(procura2);
			m = p.matcher(persistencia);
			while (m.find()) {
				linha = m.group();
			}
			// valor replaces the whole matched text, not just the field value.
			linhaAtualizada = linha.replaceAll(procura2, valor);
		} else
			linhaAtualizada = linha.replaceAll(procura1, valor);

		String novaPersistencia = persistencia.replace(linha, linhaAtualizada);
		gerarArquivo(novaPersistencia, "Persistencia.txt");

	}

	@Override
	void verificaMaquina(){

		try {
			verificarMaquinStatus("1,2,3,4");
		} catch (TelleviaException exc) {
			// erro is left at -100 when the status check fails.
			erro = -100;
			throw new TelleviaException("CFe não em estado de abertura, venda, totalização ou pagamento." + exc.getMessage());
		}

	}

}
