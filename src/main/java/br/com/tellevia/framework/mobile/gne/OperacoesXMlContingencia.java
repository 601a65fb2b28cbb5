/*
 * Rewrites a stored NF-e XML into contingency form, reads issuer CNPJ, series and number out of an
 * XML string, and builds a contingency substitution document from a shared
 * ElementosXMLContingencia instance. The two parsing methods walk from the root to infNFe and ide
 * in one fixed namespace. They return text through caller-supplied char arrays, filling each from
 * index 0 without clearing the rest. Any failure inside those two methods, including a missing
 * element or a too-short array, surfaces as a TelleviaException carrying the underlying message.
 */
package br.com.tellevia.framework.mobile.gne;

import android.os.Environment;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

class OperacoesXMlContingencia {

	/**
	 * Shared instance taken from Objetos; gerarXmlContingencia swaps in a fresh one when binding
	 * it fails.
	 */
	ElementosXMLContingencia gs_cont = (ElementosXMLContingencia)Objetos.getInstance(43);

	ArrayList<String> retEmit = new ArrayList<String>();
	ArrayList<String> retEnderEmit = new ArrayList<String>();
	ArrayList<String> retDest = new ArrayList<String>();
	ArrayList<String> retEnderDest = new ArrayList<String>();
	ArrayList<String> retDet = new ArrayList<String>();
	ArrayList<String> retImp = new ArrayList<String>();
	ArrayList<String> retPag = new ArrayList<String>();
	ArrayList<String> retIde = new ArrayList<String>();
	ArrayList<String> retInfoAdic = new ArrayList<String>();
	ArrayList<ArrayList<String>> listaPag = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> listaVendas = new ArrayList<ArrayList<String>>();


	/**
	 * Loads the file from /storage/extSdCard, or from the external storage directory if that load
	 * throws. It sets the infNFe Id to NFe plus chaveAcesso, adds dhCont and xJust to ide, sets
	 * tpEmis to 9, passes the document to Utils.gravarArquivoXml as EnvioWS.xml and returns it
	 * serialized. nNF and serie must be at least as long as the tag texts copied into them.
	 */
	String lerXMlVendaCont(String strPathXML, char[] nNF, char[] serie, String chaveAcesso){

		Namespace XSI_NAMESPACE = Namespace.getNamespace("http://www.portalfiscal.inf.br/nfe");

		try{

			SAXBuilder builder = new SAXBuilder();
			File xmlMap;

			Document doc;

			try{

				xmlMap = new File("/storage/extSdCard", strPathXML);
				doc = builder.build(xmlMap);

			}catch (Exception e){

				xmlMap = new File(Environment.getExternalStorageDirectory(), strPathXML);
				doc = builder.build(xmlMap);

			}

			Element element = doc.getRootElement();

			Element infNFE = element.getChild("infNFe",XSI_NAMESPACE);

			Element ide = infNFE.getChild("ide",XSI_NAMESPACE);

			infNFE.setAttribute("Id", "NFe" + chaveAcesso);

			// Whole hours by integer division: an offset of -10800000 ms gives -3, which %03d
			// formats as -03, so dhCont ends in -03:00 after the T-joined date and time.
			TimeZone timeZone = new GregorianCalendar().getTimeZone();
			int offset = timeZone.getOffset(System.currentTimeMillis());
			int offsetHrs = offset / 3600000;

			String data_semformato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
			String data_formatada = data_semformato.replace(" ", "T").concat(String.format("%03d", offsetHrs)+":00");

			Element dhCont = new Element("dhCont",XSI_NAMESPACE);
			Element xJust = new Element("xJust",XSI_NAMESPACE);

			// Both new elements are appended after ide's existing children.
			ide.addContent(dhCont);
			ide.addContent(xJust);
			dhCont.setText(data_formatada);
			xJust.setText("Envio em contingencia por falha de comunicacao com servidor Sefaz");

			ide.getChild("tpEmis", XSI_NAMESPACE).setText("9");

			// cDV takes only the key's last character; an empty chaveAcesso makes substring throw,
			// which is reported as TelleviaException.
			ide.getChild("cDV",XSI_NAMESPACE).setText(chaveAcesso.substring(chaveAcesso.length()-1,chaveAcesso.length()));

			char[] nfResp = ide.getChild("nNF",XSI_NAMESPACE).getText().toCharArray();
			char[] SerieResp = ide.getChild("serie",XSI_NAMESPACE).getText().toCharArray();

			for (int i =0;i<nfResp.length;i++)
				nNF[i] = nfResp[i];

			for (int i =0;i<SerieResp.length;i++)
				serie[i] = SerieResp[i];

			Utils.gravarArquivoXml(element,"EnvioWS.xml",doc);
			XMLOutputter xout = new XMLOutputter();
			return xout.outputString(doc);

		}catch (Exception e) {
			throw new TelleviaException("Erro ao atualizar/inserir tags de contingência xml de venda: "+e.getMessage());
		}

	}

	/**
	 * Only the text before the first \r is parsed, so the document must be complete on its first
	 * line. The emit CNPJ, ide serie and ide nNF texts are copied into the three buffers from
	 * index 0, and characters past each copied length stay as they were.
	 */
	void sepraraInfoXML(String xmlEnvio,char[] pszCNPJEmit,char[] pszSerie,char[] psznNF) {

		Namespace XSI_NAMESPACE = Namespace.getNamespace("http://www.portalfiscal.inf.br/nfe");
		int pulaLinha=-1;
		try {

			SAXBuilder builder = new SAXBuilder();

			pulaLinha = xmlEnvio.indexOf("\r");

			if (pulaLinha!=-1)
				xmlEnvio = xmlEnvio.substring(0, pulaLinha);

			Document doc = builder.build(new StringReader(xmlEnvio));

			Element element = doc.getRootElement();

			Element infNFE = element.getChild("infNFe",XSI_NAMESPACE);

			Element ide = infNFE.getChild("ide",XSI_NAMESPACE);

			char[] cnpjXML = infNFE.getChild("emit", XSI_NAMESPACE).getChild("CNPJ", XSI_NAMESPACE).getText().toCharArray();
			char[] serieXML = ide.getChild("serie", XSI_NAMESPACE).getText().toCharArray();
			char[] nnfXML = ide.getChild("nNF", XSI_NAMESPACE).getText().toCharArray();

			for (int j = 0; j<cnpjXML.length;j++)
				pszCNPJEmit[j] =  cnpjXML[j];

			for (int j = 0; j<serieXML.length;j++)
				pszSerie[j] =  serieXML[j];

			for (int j = 0; j<nnfXML.length;j++)
				psznNF[j] =  nnfXML[j];

		} catch(Exception exc) {
			throw (new TelleviaException("Erro ao ler xml envio." + exc.getMessage()));
		}
	}

	/**
	 * If vinculaXml throws, including when the shared instance is null, a new
	 * ElementosXMLContingencia is bound once more. A second failure propagates unwrapped. Trimmed
	 * nnf and serie are then written and SubstituirDocumento is returned as a string.
	 */
	String gerarXmlContingencia(String nnf,String serie) {

		try
		{
			
			gs_cont.vinculaXml();
		}
		catch(Exception exc)
		{
			gs_cont = new ElementosXMLContingencia();
			gs_cont.vinculaXml();
		}
		
		gs_cont.nNF.setText(nnf.trim());		
		gs_cont.serie.setText(serie.trim());

		XMLOutputter xout = new XMLOutputter();
		return xout.outputString(gs_cont.SubstituirDocumento);
	}
}
