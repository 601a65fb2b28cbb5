/*
 * Unchecked exception for web service errors, carrying only a message.
 */
package br.com.tellevia.framework.mobile.exception;

public class TelleviaWebServiceException extends TelleviaException {

	public TelleviaWebServiceException(String mensagem) {
		super(mensagem);
	}
}
