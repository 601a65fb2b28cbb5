package br.com.tellevia.framework.mobile.log.listeners;

import java.util.Date;

/*
 * Ouvinte dos logs do TelleviaLogger: recebe os logs cujo nível e origem ele aceita em check.
 */
public interface ITraceListener {

	boolean check(int level, String origem);

	void traceOcurred(int level, String origem, String logMessage, Date timestamp);
}
