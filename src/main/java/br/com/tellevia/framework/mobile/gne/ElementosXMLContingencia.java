/*
 * Creates a "SubstituirDocumento" element, and vinculaXml attaches nNF and then serie as its
 * children, once per instance.
 */
package br.com.tellevia.framework.mobile.gne;

import org.jdom2.Element;

class ElementosXMLContingencia {
	
	Element SubstituirDocumento = new Element("SubstituirDocumento");
	Element nNF = new Element("nNF");
	Element serie = new Element("serie");
	
	protected void vinculaXml(){
		
		SubstituirDocumento.addContent(nNF);
		SubstituirDocumento.addContent(serie);
		
	}
	
}
