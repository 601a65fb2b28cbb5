/*
 * Logs through one shared TelleviaLogger. Each log call starts a new thread, and that thread sends
 * the message to the registered listeners and then to Android's Log. Listener registration,
 * removal and dispatch all lock the same objSync monitor, so the list does not change while it is
 * being iterated.
 */
package br.com.tellevia.framework.mobile.log;

import android.util.Log;

import br.com.tellevia.framework.mobile.log.listeners.ITraceListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * Classe que abstrai a funcionalidade de log do Framework Mobile
 * 
 * 
 */
public class TelleviaLogger {

	private static TelleviaLogger logger;
	private static final Object objSync = new Object();

	/**
	 * Starts false, so every log call is dropped until setActive(true) is called.
	 */
	private boolean isActive = false;
	private List <ITraceListener> traceListeners = new ArrayList <ITraceListener> ();
	
	private TelleviaLogger(){};

	/**
	 * Creates the single instance on first use and returns that same instance afterwards.
	 */
	public static TelleviaLogger getReference() {
		if(logger == null)
			logger = new TelleviaLogger();
		return logger;
	}

	public void setActive(boolean isActive) {
		this.isActive  = isActive;
	}
	

	public void addTraceListener(ITraceListener traceListener) {
		synchronized (objSync) {
			traceListeners.add(traceListener);
		}
	}
	
	/**
	 * Returns false when the listener was never added.
	 */
	public boolean removeTraceListener(ITraceListener traceListener) {
		synchronized (objSync) {
			if(traceListeners.contains(traceListener))
				return traceListeners.remove(traceListener);
			else
				return false;
		}
	}
	
	public void removeAllTraceListeners() {
		synchronized (objSync) { 
			traceListeners.clear();
		}
	}
	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<ITraceListener> getTraceListeners() {
		synchronized (objSync) {
			return traceListeners;
		}
	}

	/****************** Métodos de Log/Trace *********************/

	public void log(int level, String origem, String logMessage) {
		// Runs in the background, so the listeners may receive messages in a different order than
		// log was called.
		if(isActive)
			new Thread(new LoggerDispatcherTrace(level, origem, logMessage)).start();
	}

	private void doTrace(int level, String origem, String logMessage, Date timestamp) {
		synchronized (objSync) {
			if(!traceListeners.isEmpty()) {
				for(ITraceListener listener: traceListeners) {
					// Each listener's check filters by level and origin before it gets
					// traceOcurred.
					if(listener.check(level, origem))
						listener.traceOcurred(level, origem, logMessage, timestamp);
				}
			}
		}
	}

	private final class LoggerDispatcherTrace implements Runnable{
		private int level;
		private String origem;
		String logMessage;

		LoggerDispatcherTrace(int level, String origem, String logMessage) {
			this.level = level;
			this.origem = origem;
			this.logMessage = logMessage;
		}

		private void logAndroid() {
			// LVL_DEBUG goes to debug and LVL_ERRO goes to error. Every other level, such as
			// LVL_API or LVL_ENTRADA, is logged as info.
			switch (level) {
			case TelleviaLoggerConst.LVL_DEBUG:{
				Log.d(origem, logMessage);
			}
			break;
			case TelleviaLoggerConst.LVL_ERRO:{
				Log.e(origem, logMessage);
			}
			break;
			default: {
				Log.i(origem, logMessage);
			}
			break;
			}
		}

		@Override
		public void run() {
			// The timestamp is taken when the worker thread runs, not when log was called.
			doTrace(level, origem, logMessage, Calendar.getInstance().getTime());
			logAndroid();
		}
	}
}
