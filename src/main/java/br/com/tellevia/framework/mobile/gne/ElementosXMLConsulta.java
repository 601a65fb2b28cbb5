/*
 * Builds a JDOM "Consulta" element whose children are created empty when the object is
 * constructed. Each vincula method attaches a set of those children in a fixed order, and that
 * order is the child order of the resulting XML. An element can have only one parent in JDOM, so
 * each instance supports a single vincula call.
 */
package br.com.tellevia.framework.mobile.gne;

import org.jdom2.Element;

class ElementosXMLConsulta {
	
	Element Consulta = new Element("Consulta");
	Element ModeloDocumento = new Element("ModeloDocumento");
	Element Versao = new Element("Versao");
	Element tpAmb = new Element("tpAmb");
	Element CnpjEmissor = new Element("CnpjEmissor");
	Element NumeroInicial = new Element("NumeroInicial");
	Element NumeroFinal = new Element("NumeroFinal");
	Element Serie = new Element("Serie");
	Element ChaveAcesso = new Element("ChaveAcesso");
	Element DataEmissaoInicial = new Element("DataEmissaoInicial");
	Element DataEmissaoFinal = new Element("DataEmissaoFinal");
	
	protected void vinculaXML_RetornaInfo(){
		// Colocando os elementos dentro de Consulta
		Consulta.addContent(ModeloDocumento);
		Consulta.addContent(Versao);
		Consulta.addContent(tpAmb);
		Consulta.addContent(CnpjEmissor);
		Consulta.addContent(NumeroInicial);
		Consulta.addContent(NumeroFinal);
		Consulta.addContent(Serie);
		Consulta.addContent(ChaveAcesso);
		Consulta.addContent(DataEmissaoInicial);
		Consulta.addContent(DataEmissaoFinal);
	}
	
	protected void vinculaXML_ReImprimir(boolean pesquisaPorChave){
		// Colocando os elementos dentro de Consulta
		Consulta.addContent(ModeloDocumento);
		Consulta.addContent(Versao);
		Consulta.addContent(tpAmb);
		Consulta.addContent(CnpjEmissor);
		// A key search adds ChaveAcesso in place of the NumeroInicial/NumeroFinal range. This
		// method never adds the date elements.
		if(pesquisaPorChave == false){
			Consulta.addContent(NumeroInicial);
			Consulta.addContent(NumeroFinal);
		}
		Consulta.addContent(Serie);
		if(pesquisaPorChave == true){
			Consulta.addContent(ChaveAcesso);
		}
	}
}
