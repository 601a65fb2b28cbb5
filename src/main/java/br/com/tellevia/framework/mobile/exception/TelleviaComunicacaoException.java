/*
 * Unchecked exception for channel errors, carrying only a message text.
 */
package br.com.tellevia.framework.mobile.exception;

public class TelleviaComunicacaoException extends TelleviaException {

	public TelleviaComunicacaoException(String mensagem) {
		super(mensagem);
	}
}
