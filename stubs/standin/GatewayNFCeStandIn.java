/*
 * Stand-in for the NFC-e gateway web service (a server outside this project). An HTTP server on
 * 127.0.0.1 that answers the SOAP 1.1 "Execute" call of TelleviaMobile from what it receives:
 * - NFe: authorised (SitCodigo 100) with a new protocol number, the key of its infNFe Id and the SHA-1
 *   digest of the document; the document is kept for the calls below;
 * - EnvioEvento (cancel): 101 for a key it authorised, 217 for any other key;
 * - Inutilizacao: 102 for the number range and series sent;
 * - Consulta: the kept documents of that key, or of that number range and series (217 if none);
 * - teste (status): 107 "Serviço em Operação".
 * Replies for <Invoicyrecepcao> (TipoAmbiente 1 and 2) are a <Documento> root; for <Recepcaows>
 * (TipoAmbiente 3) its bare children. A GET of ?chave=KEY (the LinkXML) returns the kept nfeProc.
 * Start: java -cp target/classes:<jdom2 jar> standin.GatewayNFCeStandIn <porta>
 * and point TelleviaMobile at it: confParametros("@FRAMEWORK(URLWSNFCE=http://127.0.0.1:<porta>/)").
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public class GatewayNFCeStandIn implements HttpHandler {

	static final Namespace SOAP = Namespace.getNamespace("soap", "http://schemas.xmlsoap.org/soap/envelope/");

	private final HttpServer servidor;

	private long sequencia = 0;

	/** Documentos autorizados (texto do NFe) por chave; chaves canceladas. */
	private final Map<String, String> autorizadas = new LinkedHashMap<String, String>();
	private final Map<String, String> protocolos = new LinkedHashMap<String, String>();
	private final List<String> canceladas = new ArrayList<String>();

	/** Each Documento answered, in order. */
	private final List<String> respostas = Collections.synchronizedList(new ArrayList<String>());

	/** Escuta em 127.0.0.1:porta (0 = porta livre, veja getUrl()). */
	public GatewayNFCeStandIn(int porta) throws IOException {
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		servidor.createContext("/", this);
		servidor.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
	}

	public List<String> getRespostas() {
		return respostas;
	}

	public void close() {
		servidor.stop(0);
	}

	public void handle(HttpExchange troca) throws IOException {
		String resposta;
		int status = 200;
		try {
			if (troca.getRequestMethod().equals("GET")) {
				String chave = String.valueOf(troca.getRequestURI().getQuery()).replace("chave=", "");
				resposta = autorizadas.containsKey(chave) ? nfeProc(chave) : "";
				status = autorizadas.containsKey(chave) ? 200 : 404;
			} else {
				Element execute = new SAXBuilder().build(troca.getRequestBody()).getRootElement().getChild("Body", SOAP).getChildren().get(0);
				resposta = envelope(execute, processar(execute.getChildren().get(0)));
			}
		} catch (Exception e) {
			status = 500;
			resposta = envelope(null, new Element("Fault", SOAP).addContent(new Element("faultcode").setText("soap:Server"))
					.addContent(new Element("faultstring").setText(String.valueOf(e))));
		}
		byte[] bytes = resposta.getBytes("UTF-8");
		troca.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		troca.sendResponseHeaders(status, bytes.length);
		troca.getResponseBody().write(bytes);
		troca.close();
	}

	private String envelope(Element execute, Element conteudo) {
		Element body = new Element("Body", SOAP);
		if (execute == null)
			body.addContent(conteudo);
		else
			body.addContent(new Element("ExecuteResponse", execute.getNamespace()).addContent(
					new Element(execute.getChildren().get(0).getName() + "Retorno", execute.getNamespace()).addContent(conteudo)));
		return new XMLOutputter().outputString(new Element("Envelope", SOAP).addContent(body));
	}

	/** Mensagem/MensagemItem: Codigo 100 with one Documento per document answered, else 999 and why. */
	private synchronized Element processar(Element recepcao) {
		Namespace ns = recepcao.getNamespace();
		Element documentos = new Element("Documentos", ns);
		Element item = new Element("MensagemItem", ns);
		for (Element dados : recepcao.getChild("Dados", ns).getChildren("DadosItem", ns)) {
			List<Element> docs;
			try {
				docs = responder(new SAXBuilder().build(new StringReader(dados.getChildText("Documento", ns))).getRootElement());
			} catch (Exception e) {
				docs = null;
			}
			if (docs == null)
				return new Element("Mensagem", ns).addContent(item.addContent(new Element("Codigo", ns).setText("999"))
						.addContent(new Element("Descricao", ns).setText("Documento não reconhecido")));
			for (Element doc : docs) {
				String texto = recepcao.getName().equals("Recepcaows") ? new XMLOutputter().outputString(doc.getContent()) : new XMLOutputter().outputString(doc);
				respostas.add(texto);
				documentos.addContent(new Element("DocumentosItem", ns).addContent(new Element("Documento", ns).setText(texto)));
			}
		}
		return new Element("Mensagem", ns).addContent(item.addContent(new Element("Codigo", ns).setText("100"))
				.addContent(new Element("Descricao", ns).setText("Processado")).addContent(documentos));
	}

	/** The answer Documento(s) for one document sent; null when its kind is unknown. */
	private List<Element> responder(Element doc) throws Exception {
		List<Element> r = new ArrayList<Element>();
		String nome = doc.getName();
		if (nome.equals("NFe")) {
			Namespace nfe = doc.getNamespace();
			Element inf = doc.getChild("infNFe", nfe), ide = inf.getChild("ide", nfe);
			String chave = inf.getAttributeValue("Id").replace("NFe", "");
			String texto = new XMLOutputter().outputString(doc);
			String protocolo = protocolo(ide.getChildText("tpAmb", nfe));
			autorizadas.put(chave, texto);
			protocolos.put(chave, protocolo);
			r.add(documento(chave, protocolo, 100, "Autorizado o uso da NFC-e")
					.addContent(new Element("DocDigestValue").setText(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(texto.getBytes("UTF-8")))))
					.addContent(new Element("DocNumero").setText(ide.getChildText("nNF", nfe)))
					.addContent(new Element("DocSerie").setText(ide.getChildText("serie", nfe)))
					.addContent(new Element("LinkXML").setText(getUrl() + "?chave=" + chave))
					.addContent(new Element("DocXMLBase64").setText(Base64.getEncoder().encodeToString(nfeProc(chave).getBytes("UTF-8")))));
		} else if (nome.equals("EnvioEvento")) {
			String chave = doc.getChild("Evento").getChildText("ChaAcesso");
			if (!autorizadas.containsKey(chave))
				r.add(documento(chave, null, 217, "Rejeição: NF-e não consta na base de dados da SEFAZ"));
			else if (canceladas.contains(chave))
				r.add(documento(chave, null, 218, "Rejeição: NF-e já está cancelada na base de dados da SEFAZ"));
			else {
				canceladas.add(chave);
				r.add(documento(chave, protocolo(doc.getChild("Evento").getChildText("tpAmb")), 101, "Cancelamento de NF-e homologado"));
			}
		} else if (nome.equals("Inutilizacao")) {
			r.add(documento("", protocolo(doc.getChildText("tpAmb")), 102, "Inutilização de número homologado")
					.addContent(new Element("NumeroInicial").setText(doc.getChildText("NumeroInicial")))
					.addContent(new Element("NumeroFinal").setText(doc.getChildText("NumeroFinal")))
					.addContent(new Element("Serie").setText(doc.getChildText("Serie"))));
		} else if (nome.equals("Consulta")) {
			for (String chave : autorizadas.keySet())
				if (chave.equals(doc.getChildText("ChaveAcesso")) || naFaixa(chave, doc))
					r.add(consultada(chave));
			if (r.isEmpty())
				r.add(documento(String.valueOf(doc.getChildText("ChaveAcesso")), null, 217, "Rejeição: NF-e não consta na base de dados da SEFAZ"));
		} else if (nome.equals("teste")) {
			r.add(documento("", null, 107, "Serviço em Operação"));
		} else
			return null;
		return r;
	}

	/** Key layout: cUF(2) AAMM(4) CNPJ(14) mod(2) serie(3) nNF(9) tpEmis(1) cNF(8) cDV(1). */
	private boolean naFaixa(String chave, Element consulta) {
		if (consulta.getChild("NumeroInicial") == null || consulta.getChildText("Serie").equals(""))
			return false;
		int numero = Integer.parseInt(chave.substring(25, 34));
		return Integer.parseInt(chave.substring(22, 25)) == Integer.parseInt(consulta.getChildText("Serie"))
				&& numero >= Integer.parseInt(consulta.getChildText("NumeroInicial"))
				&& numero <= Integer.parseInt(consulta.getChildText("NumeroFinal"));
	}

	private Element consultada(String chave) throws Exception {
		boolean cancelada = canceladas.contains(chave);
		String codigo = cancelada ? "101" : "100", descricao = cancelada ? "Cancelamento de NF-e homologado" : "Autorizado o uso da NFC-e";
		return documento(chave, protocolos.get(chave), Integer.parseInt(codigo), descricao)
				.addContent(new Element("DocModelo").setText(chave.substring(20, 22)))
				.addContent(new Element("DocNumero").setText(String.valueOf(Integer.parseInt(chave.substring(25, 34)))))
				.addContent(new Element("DocSerie").setText(String.valueOf(Integer.parseInt(chave.substring(22, 25)))))
				.addContent(new Element("DocSitCodigo").setText(codigo)).addContent(new Element("DocSitDescricao").setText(descricao))
				.addContent(new Element("DocXML").setText(Base64.getEncoder().encodeToString(nfeProc(chave).getBytes("UTF-8"))));
	}

	/** Protocol numbers: tpAmb(1), year AA(2) and a sequence(12). */
	private String protocolo(String tpAmb) {
		return String.format("%s%s%012d", tpAmb, new SimpleDateFormat("yy").format(new Date()), ++sequencia);
	}

	private Element documento(String chave, String protocolo, int codigo, String descricao) {
		String agora = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
		Element doc = new Element("Documento");
		if (protocolo != null)
			doc.addContent(new Element("DocProtocolo").setText(protocolo));
		return doc.addContent(new Element("DocChaAcesso").setText(chave))
				.addContent(new Element("DocDhAut").setText(agora)).addContent(new Element("dhRecbto").setText(agora))
				.addContent(new Element("Situacao").addContent(new Element("SitCodigo").setText(String.valueOf(codigo)))
						.addContent(new Element("SitDescricao").setText(descricao)));
	}

	/** The kept NFe with its authorisation (protNFe), as SEFAZ hands it back. */
	private String nfeProc(String chave) {
		return "<nfeProc versao=\"3.10\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">" + autorizadas.get(chave)
				+ "<protNFe versao=\"3.10\"><infProt><chNFe>" + chave + "</chNFe><nProt>" + protocolos.get(chave)
				+ "</nProt><cStat>100</cStat><xMotivo>Autorizado o uso da NFC-e</xMotivo></infProt></protNFe></nfeProc>";
	}

	public static void main(String[] args) throws Exception {
		GatewayNFCeStandIn gateway = new GatewayNFCeStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Gateway NFC-e stand-in em " + gateway.getUrl());
	}
}
