package br.com.tellevia.framework.mobile.comunicacao;

import android.content.Context;

import br.com.tellevia.framework.mobile.comunicacao.impl.BluetoothTellevia;
import br.com.tellevia.framework.mobile.comunicacao.impl.SerialTellevia;
import br.com.tellevia.framework.mobile.comunicacao.impl.SocketTellevia;
import br.com.tellevia.framework.mobile.exception.TelleviaComunicacaoException;
import br.com.tellevia.framework.mobile.log.TelleviaLogger;

import java.io.Serializable;
import java.util.Map;

/**
 * Canal de comunicação com o dispositivo remoto (impressora / ECF).
 */
public abstract class AComunicacao implements Serializable {

	private static final long serialVersionUID = 4526137640227853290L;

	/**
	 * Canal usado quando a inicialização não traz bloco de comunicação: nenhum. O canal é
	 * criado pela fábrica quando confParametros receber um bloco (@SOCKET, @SERIAL ou @BLUETOOTH).
	 */
	public static final AComunicacao COMUNICACAO_PADRAO = null;

	/** Produto que usa o canal (0 outro, 1 ECF). */
	public int produto;

	/** Origem das mensagens de log deste canal. */
	protected String originLog;

	/**
	 * Cria o canal pelo TIPO do bloco de comunicação.
	 */
	public static AComunicacao getComunicacao(Context context, Map<String, String> mpComunicacao)
			throws TelleviaComunicacaoException {
		String tipo = mpComunicacao.get("TIPO");
		if ("SOCKET".equals(tipo))
			return new SocketTellevia(mpComunicacao);
		if ("SERIAL".equals(tipo))
			return new SerialTellevia(context, mpComunicacao);
		if ("BLUETOOTH".equals(tipo))
			return new BluetoothTellevia(mpComunicacao);
		throw new TelleviaComunicacaoException("Tipo de comunicação '" + tipo + "' não reconhecido.");
	}

	protected void log(int level, String mensagem) {
		TelleviaLogger.getReference().log(level, originLog, mensagem);
	}

	public abstract void iniciar() throws TelleviaComunicacaoException;

	public abstract void fechar() throws TelleviaComunicacaoException;

	public abstract boolean escreverDados(String dados) throws TelleviaComunicacaoException;

	public abstract boolean lerDados(char[] bufferLeitura) throws TelleviaComunicacaoException;

	public abstract void setParameter(String chave, String valor) throws TelleviaComunicacaoException;

	public abstract String getParameter(String chave) throws TelleviaComunicacaoException;

	public abstract boolean isConnected() throws TelleviaComunicacaoException;

	public abstract void setContext(Context context) throws TelleviaComunicacaoException;
}
