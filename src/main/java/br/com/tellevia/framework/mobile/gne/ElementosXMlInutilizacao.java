/*
 * Holds a JDOM skeleton for an Inutilizacao request: each instance creates nine empty elements,
 * and vinculaXml nests eight of them as children of the root.
 */
package br.com.tellevia.framework.mobile.gne;

import org.jdom2.Element;

class ElementosXMlInutilizacao {

	Element inutilizacao = new Element("Inutilizacao");
	Element modeloDocumento = new Element("ModeloDocumento");
	Element versao = new Element("Versao");
	Element cnpjEmissor = new Element("CnpjEmissor");
	Element ambiente = new Element("tpAmb");
	Element numeroInicial = new Element("NumeroInicial");
	Element numeroFinal = new Element("NumeroFinal");
	Element serie = new Element("Serie");
	Element justificativa = new Element("Justificativa");

	/**
	 * The order of the appends sets the child order in the XML. A second call fails, because JDOM
	 * rejects adding a child that already has a parent.
	 */
	protected void vinculaXml() {
		inutilizacao.addContent(modeloDocumento);
		inutilizacao.addContent(versao);
		inutilizacao.addContent(cnpjEmissor);
		inutilizacao.addContent(ambiente);
		inutilizacao.addContent(numeroInicial);
		inutilizacao.addContent(numeroFinal);
		inutilizacao.addContent(serie);
		inutilizacao.addContent(justificativa);
	}
}
