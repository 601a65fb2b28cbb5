/*
 * Parses a TCP host and port from the parameter block, and in iniciar connects a plain Socket
 * whose streams the shared stream-channel code then uses. Reconnecting closes the open socket
 * first. A failed connect closes the half-made socket and is reported as a
 * TelleviaComunicacaoException.
 */
package br.com.tellevia.framework.mobile.comunicacao.impl;

import br.com.tellevia.framework.mobile.exception.TelleviaComunicacaoException;
import br.com.tellevia.framework.mobile.log.TelleviaLoggerConst;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;

/**
 * Comunicação TCP com uma impressora de rede: @SOCKET(HOST=ip;PORT=porta[;TIMEOUT=ms]).
 * A conexão só é aberta em iniciar(); o construtor não usa a rede (a aplicação cria a fachada na
 * thread de UI).
 */
public class SocketTellevia extends ComunicacaoStream {

	private static final long serialVersionUID = 6902516390541163374L;

	private String host;

	/**
	 * -1 means 'not set'; both setParameter and the constructor reject any value of zero or below.
	 */
	private int porta = -1;

	public SocketTellevia(Map<String, String> mpComunicacao) throws TelleviaComunicacaoException {
		aplicarParametros("SOCKET", mpComunicacao);
		// A host made only of spaces is rejected, but a valid host is stored untrimmed.
		if (host == null || host.trim().equals("")) {
			throw new TelleviaComunicacaoException("Parâmetro Obrigatório HOST não encontrado ou está mal formatado!");
		}
		if (porta <= 0) {
			throw new TelleviaComunicacaoException("Parâmetro Obrigatório PORT não encontrado ou está mal formatado!");
		}
		log(TelleviaLoggerConst.LVL_SAIDA, "Saída de criação.");
	}

	@Override
	public void iniciar() throws TelleviaComunicacaoException {
		try {
			if (isConnected()) {
				fechar();
			}
			// Created unconnected so that connect can take the TIMEOUT in milliseconds, 6000
			// unless overridden; assigning canal first lets fechar close the socket if connect
			// fails.
			Socket socket = new Socket();
			canal = socket;
			socket.connect(new InetSocketAddress(host, porta), timeout);
			entrada = socket.getInputStream();
			saida = socket.getOutputStream();
		} catch (Exception e) {
			fechar();
			log(TelleviaLoggerConst.LVL_ERRO, "Não foi possível conectar em " + host + ":" + porta + " [Causa: " + e.getMessage() + "]");
			throw new TelleviaComunicacaoException("Não foi possível conectar em " + host + ":" + porta
					+ " [Causa: " + e.getMessage() + "]");
		}
	}

	@Override
	public void setParameter(String chave, String valor) throws TelleviaComunicacaoException {
		if (setParametroComum(chave, valor)) {
			return;
		}
		if (chave.equals("HOST")) {
			host = valor;
		} else if (chave.equals("PORT")) {
			try {
				// ' 9100 ' parses as 9100; 'abc', '0' or a null value fall to -1 and are rejected.
				porta = Integer.parseInt(valor.trim());
			} catch (Exception e) {
				porta = -1;
			}
			if (porta <= 0) {
				throw new TelleviaComunicacaoException("[SOCKET] Parametro PORT[" + valor + "] está mal formatado!");
			}
		} else {
			throw new TelleviaComunicacaoException("[SOCKET] Parâmetro '" + chave + "' não reconhecido.");
		}
	}

	@Override
	public String getParameter(String chave) throws TelleviaComunicacaoException {
		if (chave.equals("HOST")) {
			return host;
		} else if (chave.equals("PORT")) {
			return porta + "";
		}
		String valor = getParametroComum(chave);
		if (valor == null) {
			throw new TelleviaComunicacaoException("[SOCKET] Chave '" + chave + "' não reconhecida.");
		}
		return valor;
	}
}
