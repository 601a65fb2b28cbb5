package br.com.tellevia.framework.mobile.log.listeners;

import java.util.Date;

/**
 * Ouvinte das mensagens de log do TelleviaLogger.
 */
public interface ITraceListener {

	/**
	 * @return true se a mensagem deste nível e origem deve ser entregue a este ouvinte.
	 */
	boolean check(int level, String origem);

	void traceOcurred(int level, String origem, String logMessage, Date timestamp);
}
