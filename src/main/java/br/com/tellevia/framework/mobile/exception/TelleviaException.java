/*
 * Root unchecked exception, so callers need no throws clause for it.
 */
package br.com.tellevia.framework.mobile.exception;

public class TelleviaException extends RuntimeException {

	public TelleviaException(String mensagem) {
		super(mensagem);
	}
}
