package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Classe que abstrai a funcionalidade da camada de persistencia<p >
 *
 *
 */
class Totalizacao extends Persistencia { 

	@Override
	void verificaMaquina() { 
		try{
		// Totalization is allowed only in CF-e state 2; erro is set to -133 before the exception
		// is rethrown.
		verificarMaquinStatus("2");
		}catch(TelleviaException e){
			erro = -133;
			throw new TelleviaException("CF-e não em estado de venda, impossivel totalizar. "+e.getMessage());
		}
	}

	/**
	 * Acrescenta a linha de totalização à persistência e altera o estado do CF-e para 3.
	 *
	 * @param {@link String} novaLinhaPers - Informações para criar camada de persistencia.
	 */
	@Override
	void gerarPersistencia(String novaLinhaPers) { 
		// The "20*" prefix marks the totalization line. The whole text is rewritten to
		// Persistencia.txt before EstadoCFe moves to 3.
		textoPersistencia += "\n20*"+novaLinhaPers;

		gerarArquivo(textoPersistencia, "Persistencia.txt");
		RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "3");

	}
}
