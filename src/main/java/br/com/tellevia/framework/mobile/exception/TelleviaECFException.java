/*
 * Unchecked exception for ECF errors, built from a code and a message.
 */
package br.com.tellevia.framework.mobile.exception;

public class TelleviaECFException extends TelleviaException {

	public TelleviaECFException(int codigo, String mensagem) {
		super(mensagem);
	}
}
