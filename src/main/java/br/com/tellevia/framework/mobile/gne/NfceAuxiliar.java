/*
 * Stores four string values for the NFCE group and maps each tag name to one of them, so code that
 * only knows the Tags type can read and write them by name.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class NfceAuxiliar extends Tags {
	private String chaveAcesso;
	private String protocolo;
	private String msgLeiImposto;
	private String urlQRCode;

	public String getUrlQRCode() {
		return urlQRCode;
	}

	public void setUrlQRCode(String urlQRCode) {
		this.urlQRCode = urlQRCode;
	}

	/**
	 * Tag names differ from field names: ProtocoloAutorizacao reads protocolo and MsgLeiDoImposto
	 * reads msgLeiImposto, while urlQRCode matches exactly. An unset field is null, so its
	 * toCharArray call throws NullPointerException.
	 */
	@Override
	char[] pesquisarTag(String tag) throws TelleviaException {
		String valor;

		if (tag.equals("ChaveAcesso")) {
			valor = getChaveAcesso();
		} else if (tag.equals("ProtocoloAutorizacao")) {
			valor = getProtocolo();
		} else if (tag.equals("urlQRCode")) {
			valor = getUrlQRCode();
		} else if (tag.equals("MsgLeiDoImposto")) {
			valor = getMsgLeiImposto();
		} else {
			throw new TelleviaException("Tag não encontrada em <NFCE>");
		}
		return valor.toCharArray();
	}

	/**
	 * Accepts the same four case-sensitive names as pesquisarTag. Any other name throws
	 * TelleviaException and leaves every field unchanged.
	 */
	@Override
	void inserirTag(String tag, String valor) throws TelleviaException {
		if (tag.equals("ChaveAcesso")) {
			setChaveAcesso(valor);
		} else if (tag.equals("ProtocoloAutorizacao")) {
			setProtocolo(valor);
		} else if (tag.equals("urlQRCode")) {
			setUrlQRCode(valor);
		} else if (tag.equals("MsgLeiDoImposto")) {
			setMsgLeiImposto(valor);
		} else {
			throw new TelleviaException("Tag não encontrada em <NFCE>");
		}

	}

	String getChaveAcesso() {
		return chaveAcesso;
	}

	void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	String getProtocolo() {
		return protocolo;
	}

	void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	String getMsgLeiImposto() {
		return msgLeiImposto;
	}

	void setMsgLeiImposto(String msgLeiImposto) {
		this.msgLeiImposto = msgLeiImposto;
	}

}
