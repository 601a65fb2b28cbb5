package br.com.tellevia.framework.mobile.comunicacao.impl;

import android.content.Context;

import br.com.tellevia.framework.mobile.comunicacao.AComunicacao;
import br.com.tellevia.framework.mobile.exception.TelleviaComunicacaoException;
import br.com.tellevia.framework.mobile.log.TelleviaLoggerConst;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Parte comum dos canais sobre streams (SOCKET e BLUETOOTH): escrita em ISO8859-1 e leitura da
 * resposta até '\r', como no canal SERIAL. Parâmetros comuns: NOME, TIPO e TIMEOUT (ms, padrão 6000).
 */
abstract class ComunicacaoStream extends AComunicacao {

	private static final long serialVersionUID = -2260170402511374513L;

	protected int timeout = 6000;

	/** Conexão aberta por iniciar(); os streams só são guardados depois que ela conecta. */
	protected transient Closeable canal;
	protected transient InputStream entrada;
	protected transient OutputStream saida;

	/**
	 * Nome do log ("##n" vira "TIPO_n") e aplicação dos parâmetros do bloco.
	 */
	protected void aplicarParametros(String tipo, Map<String, String> mpComunicacao) {
		originLog = mpComunicacao.get("NOME");
		if (originLog != null && originLog.startsWith("##")) {
			originLog = tipo + "_" + originLog.substring(2);
		}
		log(TelleviaLoggerConst.LVL_ENTRADA, "Entrada de criação.");
		try {
			for (String key : mpComunicacao.keySet()) {
				if (!key.equals("NOME") && !key.equals("TIPO")) {
					setParameter(key, mpComunicacao.get(key));
				}
			}
		} catch (TelleviaComunicacaoException dce) {
			log(TelleviaLoggerConst.LVL_ERRO, "Criação não pode ser realizada [Causa: " + dce.getMessage() + "]");
			throw dce;
		}
	}

	/**
	 * Trata NOME, TIPO e TIMEOUT.
	 * 
	 * @return false se a chave não é comum.
	 */
	protected boolean setParametroComum(String chave, String valor) {
		if (chave.equals("TIMEOUT")) {
			try {
				timeout = Integer.parseInt(valor);
			} catch (NumberFormatException e) {
				timeout = -1;
			}
			if (timeout <= 0) {
				throw new TelleviaComunicacaoException("Parametro TIMEOUT[" + valor + "] está mal formatado!");
			}
		} else if (chave.equals("NOME")) {
			if (valor == null) {
				throw new TelleviaComunicacaoException("Parametro NOME nulo!");
			}
			originLog = valor;
		} else if (!chave.equals("TIPO")) {
			return false;
		}
		return true;
	}

	/**
	 * @return o valor de NOME ou TIMEOUT, ou null se a chave não é comum.
	 */
	protected String getParametroComum(String chave) {
		if (chave.equals("TIMEOUT")) {
			return timeout + "";
		} else if (chave.equals("NOME")) {
			return originLog;
		}
		return null;
	}

	@Override
	public boolean escreverDados(String dados) throws TelleviaComunicacaoException {
		try {
			if (!isConnected()) {
				throw new TelleviaComunicacaoException("O dispositivo esta inválido ou desconectado!");
			}
			saida.write(dados.getBytes("ISO8859-1"));
			saida.flush();
			return true;
		} catch (TelleviaComunicacaoException dce) {
			log(TelleviaLoggerConst.LVL_ERRO, dce.getMessage());
			throw dce;
		} catch (Exception e) {
			log(TelleviaLoggerConst.LVL_ERRO, "Não foi possível escrever os dados no Stream! [Causa: " + e.getMessage() + "]");
			throw new TelleviaComunicacaoException("Não foi possível escrever os dados no Stream! [Causa: "
					+ e.getMessage() + "]");
		}
	}

	/**
	 * Lê até '\r' (não copiado), consultando o stream a cada 100 ms por até TIMEOUT. Texto recebido
	 * antes do fim do tempo é devolvido como resposta.
	 */
	@Override
	public boolean lerDados(char[] bufferLeitura) throws TelleviaComunicacaoException {
		StringBuilder strRet = new StringBuilder();
		try {
			if (!isConnected()) {
				throw new TelleviaComunicacaoException("O dispositivo esta inválido ou desconectado!");
			}
			int attempt = 0;
			boolean lendo = true;
			while (lendo) {
				if (attempt > ((timeout / 1000) * 10)) {
					throw new TelleviaComunicacaoException("Tempo de resposta excedido!");
				}
				int iavailable = entrada.available();
				if (iavailable <= 0) {
					Thread.sleep(100);
					attempt++;
					continue;
				}
				for (int i = 0; i < iavailable && lendo; i++) {
					int ch = entrada.read();
					if (ch == '\r' || ch < 0) {
						lendo = false;
					} else {
						strRet.append((char) ch);
					}
				}
			}
		} catch (TelleviaComunicacaoException dce) {
			if (strRet.toString().trim().equals("")) {
				log(TelleviaLoggerConst.LVL_DEBUG, "... Exceção de comunicação! " + dce.getMessage());
				fechar();
				throw dce;
			}
		} catch (Exception e) {
			fechar();
			throw new TelleviaComunicacaoException("Erro de conexão! [Causa: " + e.getMessage() + "]");
		}
		return tranfereRetornoLeitura(strRet.toString(), bufferLeitura);
	}

	@Override
	public void fechar() throws TelleviaComunicacaoException {
		if (canal != null) {
			try {
				canal.close();
			} catch (IOException e) {
				throw new TelleviaComunicacaoException("Erro ao fechar a conexão! [Causa: " + e.getMessage() + "]");
			} finally {
				canal = null;
				entrada = null;
				saida = null;
			}
		}
	}

	@Override
	public boolean isConnected() {
		return saida != null;
	}

	/** Estes canais não usam o Context. */
	@Override
	public void setContext(Context context) {
	}

	private boolean tranfereRetornoLeitura(String strRet, char[] bufferLeitura) {
		if (strRet.length() > bufferLeitura.length) {
			throw new TelleviaComunicacaoException("Tamanho de Retorno de Dados [" + strRet.length()
					+ "] é maior que o Buffer de Leitura[" + bufferLeitura.length + "].");
		}
		for (int i = 0; i < bufferLeitura.length; i++) {
			bufferLeitura[i] = i < strRet.length() ? strRet.charAt(i) : ' ';
		}
		return true;
	}
}
