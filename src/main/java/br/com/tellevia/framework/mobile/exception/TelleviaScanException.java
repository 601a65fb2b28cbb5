/*
 * Unchecked exception for scanning errors, carrying only a message text.
 */
package br.com.tellevia.framework.mobile.exception;

public class TelleviaScanException extends TelleviaException {

	public TelleviaScanException(String mensagem) {
		super(mensagem);
	}
}
