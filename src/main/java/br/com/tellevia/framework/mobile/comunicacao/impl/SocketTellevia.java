package br.com.tellevia.framework.mobile.comunicacao.impl;

import android.content.Context;

import br.com.tellevia.framework.mobile.exception.TelleviaComunicacaoException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

	private int porta = -1;

	private transient Socket socket;

	public SocketTellevia(Map<String, String> mpComunicacao) throws TelleviaComunicacaoException {
		aplicarParametros("SOCKET", mpComunicacao);
		if (host == null || host.trim().equals("")) {
			throw new TelleviaComunicacaoException("Parâmetro Obrigatório HOST não encontrado ou está mal formatado!");
		}
		if (porta <= 0) {
			throw new TelleviaComunicacaoException("Parâmetro Obrigatório PORT não encontrado ou está mal formatado!");
		}
		log(16, "Saída de criação.");
	}

	@Override
	public void iniciar() throws TelleviaComunicacaoException {
		try {
			if (isConnected()) {
				fechar();
			}
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, porta), timeout);
		} catch (Exception e) {
			fechar();
			log(65536, "Não foi possível conectar em " + host + ":" + porta + " [Causa: " + e.getMessage() + "]");
			throw new TelleviaComunicacaoException("Não foi possível conectar em " + host + ":" + porta
					+ " [Causa: " + e.getMessage() + "]");
		}
	}

	@Override
	public void fechar() throws TelleviaComunicacaoException {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				throw new TelleviaComunicacaoException("Erro ao fechar a conexão! [Causa: " + e.getMessage() + "]");
			} finally {
				socket = null;
			}
		}
	}

	@Override
	protected InputStream entrada() throws IOException {
		return socket.getInputStream();
	}

	@Override
	protected OutputStream saida() throws IOException {
		return socket.getOutputStream();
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

	@Override
	public boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	@Override
	public void setContext(Context context) {
	}
}
