package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

/**
 * Replacement for the ksoap2 class of this name (ksoap2 is not served): posts a SOAP 1.1 envelope over
 * HTTP(S) and reads the reply into the same envelope.
 */
public class HttpTransportSE {
	private final String url;

	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/** A reply status other than 200 is an IOException "HTTP request failed, HTTP status: n". */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		try {
			conexao.setConnectTimeout(timeout);
			conexao.setReadTimeout(timeout);
			conexao.setDoOutput(true);
			conexao.setRequestMethod("POST");
			conexao.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conexao.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream saida = conexao.getOutputStream();
			saida.write(envelope.escreverRequisicao().getBytes("UTF-8"));
			saida.close();
			int status = conexao.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP request failed, HTTP status: " + status);
			InputStream resposta = conexao.getInputStream();
			envelope.lerResposta(resposta);
			resposta.close();
		} finally {
			conexao.disconnect();
		}
	}
}
