/*
 * Holds the JDOM element tree for an EnvioEvento message. Each instance creates eighteen empty
 * elements, and vincularXml nests them four levels deep: EnvioEvento holds Evento, Evento holds
 * EveInf, and EveInf holds Evedet.
 */
package br.com.tellevia.framework.mobile.gne;

import org.jdom2.Element;

class ElementosXmlCancelamento {
	// INICIO
	Element EnvioEvento = new Element("EnvioEvento");
	Element ModeloDocumento = new Element("ModeloDocumento");
	Element Versao = new Element("Versao");
	Element Evento = new Element("Evento");
	Element NtfCnpjEmissor = new Element("NtfCnpjEmissor");
	Element NtfNumero = new Element("NtfNumero");
	Element NtfSerie = new Element("NtfSerie");
	Element tpAmb = new Element("tpAmb");
	Element ChaAcesso = new Element("ChaAcesso");
	Element EveInf = new Element("EveInf");
	Element EveDh = new Element("EveDh");
	Element EveFusoHorario = new Element("EveFusoHorario");
	Element EveTp = new Element("EveTp");
	Element EvenSeq = new Element("EvenSeq");
	Element Evedet = new Element("Evedet");
	Element EveDesc = new Element("EveDesc");
	Element EvenProt = new Element("EvenProt");
	Element EvexJust = new Element("EvexJust");

	/**
	 * Links each parent to its children, and each addContent sequence becomes the element order in
	 * the output. Run it only once per instance, because JDOM throws when an element that already
	 * has a parent is added again. EveInf is the last child of Evento, and Evedet is the last
	 * child of EveInf.
	 */
	protected void vincularXml() {
		// XML INICIO
		EnvioEvento.addContent(ModeloDocumento);
		EnvioEvento.addContent(Versao);
		EnvioEvento.addContent(Evento);
		// XML EVENTO(DENTRO EVENTO)
		Evento.addContent(NtfCnpjEmissor);
		Evento.addContent(NtfNumero);
		Evento.addContent(NtfSerie);
		Evento.addContent(tpAmb);
		Evento.addContent(ChaAcesso);
		Evento.addContent(EveInf);
		// XML INFORMACOES(DENTRO INFORMACAO)
		EveInf.addContent(EveDh);
		EveInf.addContent(EveFusoHorario);
		EveInf.addContent(EveTp);
		EveInf.addContent(EvenSeq);
		EveInf.addContent(Evedet);
		// XML DETALHES(DENTRO DETALHES)
		Evedet.addContent(EveDesc);
		Evedet.addContent(EvenProt);
		Evedet.addContent(EvexJust);
	}

}
