/*
 * Holds the Imprimir and Titulo string values and reads or writes each by its tag name through the
 * pesquisarTag and inserirTag overrides of Tags.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class MsgPromocional extends Tags {

	private String imprimir;
	private String titulo;

	/**
	 * Returns the stored value as a new char array. A field that was never set is null, so its
	 * lookup throws NullPointerException rather than TelleviaException.
	 */
	@Override
	char[] pesquisarTag(String tag) throws TelleviaException {
		String valor;
		if (tag.equals("Imprimir")) {
			valor = getImprimir();
		} else if (tag.equals("Titulo")) {
			valor = getTitulo();
		} else {
			throw new TelleviaException(
					"Tag não encontrada em <MSGPROMOCIONAL>");
		}
		return valor.toCharArray();
	}

	@Override
	void inserirTag(String tag, String valor) throws TelleviaException {
		if (tag.equals("Imprimir")) {
			setImprimir(valor);
		} else if (tag.equals("Titulo")) {
			setTitulo(valor);
		} else {
			throw new TelleviaException(
					"Tag não encontrada em <MSGPROMOCIONAL>");
		}

	}

	String getImprimir() {
		return imprimir;
	}

	void setImprimir(String imprimir) {
		this.imprimir = imprimir;
	}

	String getTitulo() {
		return titulo;
	}

	void setTitulo(String titulo) {
		this.titulo = titulo;
	}

}
