package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Abre o CF-e: grava a linha de abertura como primeira linha da persistência.
 */
class Abertura extends Persistencia {

	@Override
	void verificaMaquina() {
		try{
			// Opening is allowed only when no CF-e is in progress (state 0).
			verificarMaquinStatus("0");
		}catch(TelleviaException e){
			erro = -131;
			throw new TelleviaException("CF-e já aberto, impossivel abrir. "+e.getMessage());
		}
	}

	/**
	 * Inicia uma nova persistência com a linha "00*" e altera o estado do CF-e para 1.
	 */
	@Override
	void gerarPersistencia(String novaLinhaPers) {
		// The previous sale's text is replaced, not appended to.
		textoPersistencia = "00*"+novaLinhaPers;
		gerarArquivo(textoPersistencia, "Persistencia.txt");
		RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "1");
	}
}
