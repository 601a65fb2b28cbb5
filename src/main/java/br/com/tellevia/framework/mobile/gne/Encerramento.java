/*
 * Closing step of a CF-e. verificaMaquina insists on the payment state, and gerarPersistencia
 * appends a 40* record, rewrites Persistencia.txt and stores state 5 under EstadoCFe.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class Encerramento extends Persistencia {

	@Override
	void gerarPersistencia(String parNovaLinhaPers) {
		textoPersistencia = textoPersistencia + "\n" + "40*" + parNovaLinhaPers;
		gerarArquivo(textoPersistencia, "Persistencia.txt");
		RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "5");
	}

	@Override
	void verificaMaquina() {

		try {
			verificarMaquinStatus("4"); // Trava se não estiver
			// "Em Pagamento"
		} catch (TelleviaException e) {
			// Sets code -135 before rethrowing, with the original message appended to the new one.
			erro = -135;
			throw new TelleviaException("CF-e não em estado de pagamento, impossivel encerrar."
					+ e.getMessage());

		}
	}

}
