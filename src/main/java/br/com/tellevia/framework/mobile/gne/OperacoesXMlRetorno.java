/*
 * Extracts data from NF-e XML files and web service replies into list fields and the inherited
 * retWS array, then picks a state query URL from those results. lerXMlVendaTellevia fills the
 * issuer, address, item, total, payment, ide, additional-info and recipient lists through
 * completarLista. preencherInfoRetWS fills retWS from a reply and returns 2 or 3, depending on
 * which parse path succeeded. The two link methods take that number and, unless it is 3, read the
 * state code from retEnderEmit, so lerXMlVendaTellevia must have run first.
 */
package br.com.tellevia.framework.mobile.gne;

import android.os.Environment;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;

class OperacoesXMlRetorno extends Utils{

	/**
	 * Nothing in this class clears these lists, so a second lerXMlVendaTellevia call on the same
	 * instance appends to the earlier results.
	 */
	ArrayList<String> retEmit = new ArrayList<String>();
	ArrayList<String> retEnderEmit = new ArrayList<String>();
	ArrayList<String> retDest = new ArrayList<String>();
	ArrayList<String> retDet = new ArrayList<String>();
	ArrayList<String> retImp = new ArrayList<String>();
	ArrayList<String> retPag = new ArrayList<String>();
	ArrayList<String> retIde = new ArrayList<String>();
	ArrayList<String> retInfoAdic = new ArrayList<String>();
	/**
	 * One inner list per pag and per det element, in document order.
	 */
	ArrayList<ArrayList<String>> listaPag = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> listaVendas = new ArrayList<ArrayList<String>>();

	/**
	 * Uses the same SD-card-then-external-storage fallback as the other readers, and accepts
	 * either a root with an NFe child or an NFe root. retWS[0] gets tratarDigValue's result for
	 * the same path. retWS[2] gets the infNFe Id with every NFe substring removed, e.g. NFe123
	 * gives 123.
	 */
	void armazenarDigestValueEChave(String strPathXML) {

		SAXBuilder builder = new SAXBuilder();
		File xmlMap;

		try{

			Document doc;

			try{

				xmlMap = new File("/storage/extSdCard", strPathXML);
				doc = builder.build(xmlMap);

			}catch (Exception e){

				xmlMap = new File(Environment.getExternalStorageDirectory(), strPathXML);
				doc = builder.build(xmlMap);

			}

			Element NFe = doc.getRootElement();
			// The namespace is taken from the root, so lookups match whatever namespace the file
			// declares, provided the children share it.
			Namespace XSI_NAMESPACE = NFe.getNamespace();
			NFe = NFe.getChild("NFe",XSI_NAMESPACE);

			if(NFe==null)
				NFe = doc.getRootElement();

			retWS[0] = tratarDigValue(strPathXML);

			retWS[2] =NFe.getChild("infNFe",XSI_NAMESPACE).getAttributeValue("Id").toString().replace("NFe", "");

		}
		catch (Exception e) {
			throw (new TelleviaException(e.getMessage()));
		}
	}


	/**
	 * Only the first infNFe is read. UF is fifth in tagEnderEmit, and the link methods read the
	 * state with retEnderEmit.get(4).
	 */
	void lerXMlVendaTellevia(String strPathXML){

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

			Element NFe = doc.getRootElement();
			Namespace XSI_NAMESPACE = NFe.getNamespace();
			NFe = NFe.getChild("NFe", XSI_NAMESPACE);

			if(NFe==null)
				NFe = doc.getRootElement();

			// A missing infNFe, emit or total makes get(0) throw, which surfaces as
			// TelleviaException.
			List<Element> listaEmit = NFe.getChildren("infNFe", XSI_NAMESPACE).get(0).getChildren("emit", XSI_NAMESPACE);
			String[] tagEmit = {"CNPJ","xNome","IE"};
			completarLista(listaEmit,tagEmit,retEmit,XSI_NAMESPACE);


			listaEmit = NFe.getChildren("infNFe", XSI_NAMESPACE).get(0).getChildren("emit", XSI_NAMESPACE).get(0).getChildren("enderEmit", XSI_NAMESPACE);
			String[] tagEnderEmit = {"xLgr","nro","xBairro","xMun","UF"};
			completarLista(listaEmit,tagEnderEmit,retEnderEmit,XSI_NAMESPACE);

			List<Element> listaDet = NFe.getChildren("infNFe", XSI_NAMESPACE).get(0)
					.getChildren("det", XSI_NAMESPACE);

			String[] tagDet = {"cProd","xProd","qCom","uCom","vUnCom"};

			Element eDetLista;
			for (Element eDet: listaDet){

				eDetLista = eDet.getChild("prod", XSI_NAMESPACE);
				completarLista(eDetLista,tagDet,retDet,XSI_NAMESPACE);
				// The filled list is stored and retDet is replaced, so each det keeps its own list
				// instead of every entry sharing one.
				listaVendas.add(retDet);
				retDet = new ArrayList<String>();
			}

			List<Element> lista_totaliza = NFe.getChildren("infNFe", XSI_NAMESPACE).get(0)
					.getChildren("total", XSI_NAMESPACE).get(0).getChildren("ICMSTot", XSI_NAMESPACE);
			String[] tagImp = {"vDesc","vOutro","vNF","vICMS"};
			completarLista(lista_totaliza,tagImp,retImp,XSI_NAMESPACE);

			List<Element> lista_pgto = NFe.getChildren("infNFe", XSI_NAMESPACE).get(0)
					.getChildren("pag", XSI_NAMESPACE);
			String[] tagPag = {"tPag","vPag"};

			for (Element ePag: lista_pgto){

				completarLista(ePag,tagPag,retPag,XSI_NAMESPACE);
				// Same fresh-list step as for det: one entry per pag element.
				listaPag.add(retPag);
				retPag = new ArrayList<String>();
			}

			// Unlike det and pag, the ide, infAdic and dest loops each append into a single list,
			// so several such elements concatenate their values.
			List<Element> lista_ide = NFe.getChildren("infNFe", XSI_NAMESPACE).get(0)
					.getChildren("ide", XSI_NAMESPACE);
			String[] tagIde = {"cNF","nNF","dhEmi","tpAmb","cUF","mod","serie","tpEmis","cDV","cDV","tpAmb"};
			for (Element eIde: lista_ide)
				completarLista(eIde,tagIde,retIde,XSI_NAMESPACE);

			List<Element> lista_info = NFe.getChildren("infNFe", XSI_NAMESPACE).get(0)
					.getChildren("infAdic", XSI_NAMESPACE);

			String[] tagInfo = {"infCpl"};
			for (Element eInfo: lista_info)
				completarLista(eInfo,tagInfo,retInfoAdic,XSI_NAMESPACE);

			List<Element> lista_dest = NFe.getChildren("infNFe", XSI_NAMESPACE).get(0)
					.getChildren("dest", XSI_NAMESPACE);

			String[] tagDest = {"CPF","CNPJ", "idEstrangeiro"};
			for(Element eDest: lista_dest)
				completarLista(eDest,tagDest,retDest,XSI_NAMESPACE);
		}
		catch (Exception e) {
			throw (new TelleviaException(e.getMessage()));
		}
	}


	/**
	 * First parses the reply as one document. A Documento root is read directly, a protNFe root is
	 * narrowed to infProt, and any other root is narrowed to protNFe/infProt. Matching child names
	 * fill retWS slots 0 (digest), 1 (protocol), 2 (key), 3 (date) and 5 (status); other children
	 * are ignored. Any exception here, not only a parse error, switches to the fallback, so the
	 * result is 2 or 3 and never -1.
	 */
	public int preencherInfoRetWS(String strBufferRetornoWS) throws
			TelleviaException
	{

		int tipoAmb = -1;

		try
		{
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(new StringReader(strBufferRetornoWS));

			Element elementMigrate = doc.getRootElement();

			Namespace XSI_namespace = elementMigrate.getNamespace();

			if(!elementMigrate.getName().toString().equals("Documento"))
				if(elementMigrate.getName().toString().equals("protNFe"))
					elementMigrate = elementMigrate.getChild("infProt", XSI_namespace);
				else
					elementMigrate = elementMigrate.getChild("protNFe",XSI_namespace).getChild("infProt",XSI_namespace);

			// Set only after navigation succeeds. A failure inside the loop still goes to the
			// fallback, which overwrites this with 3.
			tipoAmb = 2;

			List<Element> lista  = elementMigrate.getChildren();
			for(Element e : lista)
			{
				if(e.getName().equals("DocDigestValue") || e.getName().equals("digVal"))
					retWS[0] = e.getText();
				else if(e.getName().equals("DocProtocolo") || e.getName().equals("nProt"))
					retWS[1] = e.getText();
				else if(e.getName().equals("DocChaAcesso") || e.getName().equals("chNFe"))
					retWS[2] = e.getText();
				else if(e.getName().equals("DocDhAut") || e.getName().equals("dhRecbto") || e.getName().equals("Resumo"))
				{
					retWS[3] = e.getText();
					if(retWS[3]=="")
						retWS[3] = e.getChildText("DocDataEmissao");
				}
				else if(e.getName().equals("Situacao") || e.getName().equals("xMotivo") || e.getName().equals("DocSitDescricao"))
				{
					// Status prefers a SitDescricao child's text and otherwise uses the element's
					// own text.
					String tag = e.getChildText("SitDescricao");
					if((tag == null) || (tag == ""))
						tag = e.getText();
					retWS[5] = tag;
				}
			}
		}
		catch (Exception exc)
		{
			try
			{
				SAXBuilder bldr = new SAXBuilder();
				// A synthetic migrate root lets a reply made of several sibling elements, with no
				// single root, parse as one document.
				Document doc = bldr.build(new StringReader("<migrate>"+strBufferRetornoWS+"</migrate>"));

				Element element_migrate = doc.getRootElement();

				tipoAmb = 3;
				
				char[] chaveAcesso = new char[100];
				
				// The key comes from retornarValorTag_Nfce rather than from the reply. trim also
				// drops any unfilled trailing '\0' characters of the 100-char buffer, since trim
				// removes every char up to space.
				retornarValorTag_Nfce("NFCE\\ChaveAcesso",chaveAcesso);
				retWS[2] = String.valueOf(chaveAcesso).trim();

				List<Element> lista = element_migrate.getChildren();

				for(Element e : lista)
				{
					if(e.getName().equals("DocProtocolo"))
						retWS[1] = e.getText();
					else if(e.getName().equals("LinkXML"))
						retWS[4] = e.getText();
					else if(e.getName().equals("Situacao"))
						retWS[5] = e.getChildText("SitDescricao");
				}
			}
			catch(Exception exceptionStringType)
			{
				throw (new TelleviaException("Erro ao ler retorno WebService: "+exceptionStringType.getMessage()));
			}
		}

		// Empty status text or one of three approval messages returns the path number. Anything
		// else throws, is caught below and rewrapped, so the message reads Erro ao ler retorno
		// WebService: Erro na validação do xml: followed by the status. A null retWS[5] likewise
		// ends as an exception here.
		try
		{
			if(((retWS[5]).equals("") || (retWS[5]).equals("Autorizado o uso da NF-e")) || (retWS[5]).equals("Autorizado o uso da NFC-e") || (retWS[5]).equals("Cancelamento de NF-e homologado"))
				return tipoAmb;
			else
				throw (new TelleviaException("Erro na validação do xml: "+retWS[5]));
		}
		catch (Exception exc)
		{
			throw (new TelleviaException("Erro ao ler retorno WebService: "+exc.getMessage()));
		}
	}

	/**
	 * For tipoAmb 3 the method returns retWS[4], the LinkXML value from the fallback parse.
	 * Otherwise the issuer state is matched against nine codes and the URL at the same index in
	 * the tipoAmb 1 or 2 table is returned; e.g. tipoAmb 2 with SP returns entry 7 of the second
	 * table. An unlisted state gives the empty string. Any tipoAmb other than 1, 2 or 3 leaves the
	 * table all null, so a listed state gives null.
	 */
	String verificarLink(int tipoAmb) throws TelleviaException {

		String linkEnvio = "";

		if(tipoAmb != 3){

			String[] siglas = {"AC","AM","MA","MT","RN","RS","SE","SP","RJ"};
			String[] links = new String[9];
			// retEnderEmit needs at least five entries, or get(4) throws IndexOutOfBoundsException
			// unwrapped.
			String sigla = retEnderEmit.get(4);

			if (tipoAmb==1){

				links[0] = "http://www.sefaznet.ac.gov.br/nfe/NFe.jsp?opc=3";
				links[1] = "http://sistemas.sefaz.am.gov.br/nfceweb.consultarNFCe.jsp?";
				links[2] = "http://www.nfce.sefaz.ma.gov.br/portal/consultarNFCe.jsp";
				links[3] = "http://www.sefaz.mt.gov.br/nfe/portal/consultanfce";
				links[4] = "http://www.nfe.rn.gov.br/portal/consultarNFCe.jsp?";
				links[5] = "http://www.sefaz.rs.gov.br/NFCE/NFCE-COM.aspx";
				links[6] = "http://www.nfe.se.gov.br/portal/consultarNFCe.jsp?";
				links[7] = "https://www.nfce.fazenda.sp.gov.br/NFCeConsultaPublica/Paginas/ConsultaQRCode.aspx";
				links[8] = "http://www4.fazenda.rj.gov.br/consultaNFCe/QRCode";
			}
			else if (tipoAmb==2) {

				links[0] = "http://hml.sefaznet.ac.gov.br";
				links[1] = "http://homnfe.sefaz.am.gov.br/nfceweb/consultarNFCe.jsp?";
				links[2] = "http://www.hom.nfce.sefaz.ma.gov.br/portal/consultarNFCe.jsp";
				links[3] = "http://www.hom.nfe.sefaz.mt.gov.br/portal/consultarNFCe.jsp";
				links[4] = "http://www.hom.nfe.rn.gov.br/portal/consultarNFCe.jsp?";
				links[5] = "https://www.sefaz.rs.gov.br/NFCE/NFCE-COM.aspx";
				links[6] = "http://www.hom.nfe.se.gov.br/portal/consultarNFCe.jsp?";
				links[7] = "https://www.homologacao.nfce.fazenda.sp.gov.br/NFCeConsultaPublica/Paginas/ConsultaQRCode.aspx";
				links[8] = "http://www4.fazenda.rj.gov.br/consultaNFCe/QRCode";
			}

			for(int i = 0;i<siglas.length;i++){

				if(sigla.equals(siglas[i])){

					linkEnvio = links[i];
					break;
				}
			}

		}else{

			linkEnvio = retWS[4];
		}

			return linkEnvio;
	}

	/**
	 * Same selection as verificarLink. Only entry 8, the RJ address, differs between the two
	 * methods, and within each method it is identical for both tipoAmb tables.
	 */
	String verificarLinkConsulta(int tipoAmb) throws TelleviaException {

		String linkEnvio = "";

		if(tipoAmb != 3){

			String[] siglas = {"AC","AM","MA","MT","RN","RS","SE","SP","RJ"};
			String[] links = new String[9];
			// Same precondition as in verificarLink: at least five entries in retEnderEmit.
			String sigla = retEnderEmit.get(4);

			if (tipoAmb==1){

				links[0] = "http://www.sefaznet.ac.gov.br/nfe/NFe.jsp?opc=3";
				links[1] = "http://sistemas.sefaz.am.gov.br/nfceweb.consultarNFCe.jsp?";
				links[2] = "http://www.nfce.sefaz.ma.gov.br/portal/consultarNFCe.jsp";
				links[3] = "http://www.sefaz.mt.gov.br/nfe/portal/consultanfce";
				links[4] = "http://www.nfe.rn.gov.br/portal/consultarNFCe.jsp?";
				links[5] = "http://www.sefaz.rs.gov.br/NFCE/NFCE-COM.aspx";
				links[6] = "http://www.nfe.se.gov.br/portal/consultarNFCe.jsp?";
				links[7] = "https://www.nfce.fazenda.sp.gov.br/NFCeConsultaPublica/Paginas/ConsultaQRCode.aspx";
				links[8] = "http://nfce.fazenda.rj.gov.br/consulta";

			}
			else if (tipoAmb==2) {

				links[0] = "http://hml.sefaznet.ac.gov.br";
				links[1] = "http://homnfe.sefaz.am.gov.br/nfceweb/consultarNFCe.jsp?";
				links[2] = "http://www.hom.nfce.sefaz.ma.gov.br/portal/consultarNFCe.jsp";
				links[3] = "http://www.hom.nfe.sefaz.mt.gov.br/portal/consultarNFCe.jsp";
				links[4] = "http://www.hom.nfe.rn.gov.br/portal/consultarNFCe.jsp?";
				links[5] = "https://www.sefaz.rs.gov.br/NFCE/NFCE-COM.aspx";
				links[6] = "http://www.hom.nfe.se.gov.br/portal/consultarNFCe.jsp?";
				links[7] = "https://www.homologacao.nfce.fazenda.sp.gov.br/NFCeConsultaPublica/Paginas/ConsultaQRCode.aspx";
				links[8] = "http://nfce.fazenda.rj.gov.br/consulta";
			}

			for(int i = 0;i<siglas.length;i++){

				if(sigla.equals(siglas[i])){

					linkEnvio = links[i];
					break;
				}
			}

		}else{

			// retWS[4] is set only by the fallback path of preencherInfoRetWS, which is also the
			// path that returns 3.
			linkEnvio = retWS[4];
		}

		return linkEnvio;
	}


}
