package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;
import org.ksoap2.SoapEnvelope;

/**
 * Replacement for the ksoap2 class of this name (ksoap2 is not served): writes a SoapObject as the
 * body of a SOAP 1.1 envelope and reads the reply body back into SoapObject/SoapPrimitive.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	/** true: the properties are written in the namespace of their SoapObject (.NET services). */
	public boolean dotNet;

	private SoapObject saida;

	private SoapObject entrada;

	public SoapSerializationEnvelope(int versao) {
	}

	public void setOutputSoapObject(SoapObject objeto) {
		saida = objeto;
	}

	/** The reply's result: null without properties, the one property, or a Vector of them all. */
	public Object getResponse() {
		if (entrada.getPropertyCount() == 0)
			return null;
		if (entrada.getPropertyCount() == 1)
			return entrada.getProperty(0);
		return new Vector<Object>(entrada.valores);
	}

	public String escreverRequisicao() {
		Namespace env = Namespace.getNamespace("soap", ENV);
		Element envelope = new Element("Envelope", env);
		envelope.addContent(new Element("Body", env).addContent(escrever(saida, Namespace.getNamespace(saida.namespace))));
		return new XMLOutputter().outputString(new Document(envelope));
	}

	private Element escrever(SoapObject objeto, Namespace ns) {
		Element e = new Element(objeto.name, ns);
		Namespace filhos = dotNet ? ns : Namespace.NO_NAMESPACE;
		for (int i = 0; i < objeto.getPropertyCount(); i++) {
			Object valor = objeto.valores.get(i);
			if (valor instanceof SoapObject)
				e.addContent(escrever((SoapObject) valor, filhos).setName(objeto.nomes.get(i)));
			else
				e.addContent(new Element(objeto.nomes.get(i), filhos).setText(String.valueOf(valor)));
		}
		return e;
	}

	public void lerResposta(InputStream resposta) throws IOException {
		try {
			Element body = new SAXBuilder().build(resposta).getRootElement().getChild("Body", Namespace.getNamespace(ENV));
			Element resultado = body.getChildren().get(0);
			if (resultado.getName().equals("Fault"))
				throw new IOException(resultado.getChildText("faultstring"));
			entrada = (SoapObject) ler(resultado);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Resposta SOAP inválida: " + e.getMessage(), e);
		}
	}

	/** An element with child elements becomes a SoapObject, any other a SoapPrimitive of its text. */
	private Object ler(Element e) {
		if (e.getChildren().isEmpty())
			return new SoapPrimitive(e.getNamespaceURI(), e.getName(), e.getText());
		SoapObject objeto = new SoapObject(e.getNamespaceURI(), e.getName());
		for (Element filho : e.getChildren())
			objeto.addProperty(filho.getName(), ler(filho));
		return objeto;
	}
}
