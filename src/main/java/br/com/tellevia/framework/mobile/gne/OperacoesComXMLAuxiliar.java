/*
 * Keeps the auxiliary file GNE_Framework.xml in step with a set of per-tag holder objects.
 * lerXmlAuxiliar parses the file and copies the text of each section's child elements into the
 * holders. registrarInfoXmlAuxiliar copies the holders' values into the JDOM elements of
 * xmlAuxiliar and writes the file again. GerarXmlAuxiliar writes a new file of fixed default
 * values, but only when no copy parses at either storage location and none exists there. While the
 * tax sections are read, verificarTipoImposto records in ElementosXmlEnvio the first ICMS, PIS,
 * COFINS and ISS variant that carries text, and escolherObj hands a holder to callers by its
 * upper-case tag name.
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
import org.jdom2.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * The fields below are set when an instance is constructed, each by looking up an object through
 * Objetos.getInstance with a fixed integer index and casting it. If the object stored at an index
 * is not of the cast type, construction fails with ClassCastException. The holder fields and
 * xmlAuxiliar are the state the methods share, so values a read puts in the holders, or changes
 * made to them afterwards, are what a later registrarInfoXmlAuxiliar saves.
 */
class OperacoesComXMLAuxiliar extends Objetos {

		
		ArrayList<String> retEmit     = new ArrayList<>();
		ArrayList<String> retEnderEmit= new ArrayList<>();
		ArrayList<String> retDest     = new ArrayList<>();
		ArrayList<String> retDet      = new ArrayList<>();
		ArrayList<String> retImp      = new ArrayList<>();
		ArrayList<String> retPag      = new ArrayList<>();
		ArrayList<String> retIde      = new ArrayList<>();

		ArrayList<ArrayList<String>> listaPag = new ArrayList<>();
		ArrayList<ArrayList<String>> listaVendas = new ArrayList<>();

		/**
		 * Holds the JDOM elements that make up the file. GerarXmlAuxiliar and
		 * registrarInfoXmlAuxiliar set their text and then write the FRAMEWORKGNE element as
		 * GNE_Framework.xml.
		 */
		ElementosXmlAuxiliar xmlAuxiliar = (ElementosXmlAuxiliar) Objetos.getInstance(39);
		/**
		 * Holders for the non-tax sections. lerXmlAuxiliar fills them from the file,
		 * registrarInfoXmlAuxiliar reads them back and escolherObj returns them by name.
		 */
		ConfiguracaoAuxiliar configuracao = (ConfiguracaoAuxiliar) Objetos.getInstance(1);
		Email email = (Email) Objetos.getInstance(45);
		MsgPromocional msgPromocional = (MsgPromocional) Objetos.getInstance(3);
		NfceAuxiliar nfce = (NfceAuxiliar) Objetos.getInstance(2);
		IdeAuxiliar ide = (IdeAuxiliar) Objetos.getInstance(4);
		EmitAuxiliar emitente = (EmitAuxiliar) Objetos.getInstance(5);
		EnderEmitAuxiliar enderEmit = (EnderEmitAuxiliar) Objetos.getInstance(6);
		ProdAuxiliar produto = (ProdAuxiliar) Objetos.getInstance(7);
		MedAuxiliar med = (MedAuxiliar) Objetos.getInstance(8);
		CombAuxiliar comb = (CombAuxiliar) Objetos.getInstance(9);
		CideAuxiliar cide = (CideAuxiliar) Objetos.getInstance(10);

		/**
		 * One holder per ICMS variant, each filled from the child of the first ICMS element that
		 * has the matching tag name. The indexes run downward from 38 to 22 in the order the
		 * fields are declared.
		 */
		Icms00Auxiliar icms00 = (Icms00Auxiliar) Objetos.getInstance(38);
		Icms10Auxiliar icms10 = (Icms10Auxiliar) Objetos.getInstance(37);
		Icms20Auxiliar icms20 = (Icms20Auxiliar) Objetos.getInstance(36);
		Icms30Auxiliar icms30 = (Icms30Auxiliar) Objetos.getInstance(35);
		Icsm40Auxiliar icms40 = (Icsm40Auxiliar) Objetos.getInstance(34);
		Icms51Auxiliar icms51 = (Icms51Auxiliar) Objetos.getInstance(33);
		Icms60Auxiliar icms60 = (Icms60Auxiliar) Objetos.getInstance(32);
		Icms70Auxiliar icms70 = (Icms70Auxiliar) Objetos.getInstance(31);
		Icms90Auxiliar icms90 = (Icms90Auxiliar) Objetos.getInstance(30);
		IcmsPartAuxiliar icmsPart = (IcmsPartAuxiliar) Objetos.getInstance(29);
		IcmsStAuxiliar icmsSt = (IcmsStAuxiliar) Objetos.getInstance(28);
		IcmsSn101Auxiliar icmsSn101 = (IcmsSn101Auxiliar) Objetos.getInstance(27);
		IcmsSn102Auxiliar icmsSn102 = (IcmsSn102Auxiliar) Objetos.getInstance(26);
		IcmsSn201Auxiliar icmsSn201 = (IcmsSn201Auxiliar) Objetos.getInstance(25);
		IcmsSn202Auxiliar icmsSn202 = (IcmsSn202Auxiliar) Objetos.getInstance(24);
		IcmsSn500Auxiliar icmsSn500 = (IcmsSn500Auxiliar) Objetos.getInstance(23);
		IcmsSn900Auxiliar icmsSn900 = (IcmsSn900Auxiliar) Objetos.getInstance(22);

		/**
		 * PIS variant holders, filled from the children of the first PIS element inside the first
		 * IMPOSTO element.
		 */
		PisStAuxiliar pisSt = (PisStAuxiliar) Objetos.getInstance(17);
		PisAliqAuxiliar pisAliq = (PisAliqAuxiliar) Objetos.getInstance(20);
		PisQtdeAuxiliar pisQtde = (PisQtdeAuxiliar) Objetos.getInstance(19);
		PisNtAuxiliar pisNt = (PisNtAuxiliar) Objetos.getInstance(18);
		PisOutrAuxiliar pisOutr = (PisOutrAuxiliar) Objetos.getInstance(21);

		/**
		 * COFINS variant holders, filled the same way from the first COFINS element inside the
		 * first IMPOSTO element.
		 */
		CofinsAliqAuxiliar cofinsAliq = (CofinsAliqAuxiliar) Objetos.getInstance(16);
		CofinsQtdeAuxiliar cofinsQtde = (CofinsQtdeAuxiliar) Objetos.getInstance(15);
		CofinsNtAuxiliar cofinsNt = (CofinsNtAuxiliar) Objetos.getInstance(14);
		CofinsOutrAuxiliar cofinsOutr = (CofinsOutrAuxiliar) Objetos.getInstance(13);
		CofinsStAuxiliar cofinsSt = (CofinsStAuxiliar) Objetos.getInstance(12);

		/**
		 * Filled from ISSQN elements that sit directly under the first IMPOSTO element, with no
		 * grouping element in between.
		 */
		IssQnAuxiliar issQn = (IssQnAuxiliar) Objetos.getInstance(11);
		
		/**
		 * Maps a tag name to the holder field of the same name and returns that field's reference.
		 * Changes a caller makes through the returned object are therefore the values
		 * registrarInfoXmlAuxiliar later writes.
		 */
		public Tags escolherObj(String nome){
			Tags tg;
			// Matching uses String.equals, so it is exact and case-sensitive. "ICMS00" returns
			// icms00, while "icms00" falls through every branch to the exception. A null nome
			// throws NullPointerException at this first comparison.
			if(nome.equals("CONFIGURACAO")){
				tg = configuracao;		
			}else if(nome.equals("EMAIL")){
				tg = email;		
			}else if(nome.equals("NFCE")){
				tg = nfce;		
			}else if(nome.equals("MSGPROMOCIONAL")){
				tg = msgPromocional;		
			}else if(nome.equals("IDE")){
				tg = ide;		
			}else if(nome.equals("EMIT")){
				tg = emitente;		
			}else if(nome.equals("ENDEREMIT")){
				tg = enderEmit;		
			}else if(nome.equals("PROD")){
				tg = produto;		
			}else if(nome.equals("MED")){
				tg = med;		
			}else if(nome.equals("COMB")){
				tg = comb;		
			}else if(nome.equals("CIDE")){
				tg = cide;		
			}else if(nome.equals("ICMS00")){
				tg = icms00;		
			}else if(nome.equals("ICMS10")){
				tg = icms10;		
			}else if(nome.equals("ICMS20")){
				tg = icms20;		
			}else if(nome.equals("ICMS30")){
				tg = icms30;		
			}else if(nome.equals("ICMS40")){
				tg = icms40;		
			}else if(nome.equals("ICMS51")){
				tg = icms51;		
			}else if(nome.equals("ICMS60")){
				tg = icms60;		
			}else if(nome.equals("ICMS70")){
				tg = icms70;		
			}else if(nome.equals("ICMS90")){
				tg = icms90;		
			}else if(nome.equals("ICMSPART")){
				tg = icmsPart;		
			}else if(nome.equals("ICMSST")){
				tg = icmsSt;		
			}else if(nome.equals("ICMSSN101")){
				tg = icmsSn101;		
			}else if(nome.equals("ICMSSN102")){
				tg = icmsSn102;		
			}else if(nome.equals("ICMSSN201")){
				tg = icmsSn201;		
			}else if(nome.equals("ICMSSN202")){
				tg = icmsSn202;		
			}else if(nome.equals("ICMSSN500")){
				tg = icmsSn500;		
			}else if(nome.equals("ICMSSN900")){
				tg = icmsSn900;		
			}else if(nome.equals("PISALIQ")){
				tg = pisAliq;		
			}else if(nome.equals("PISQTDE")){
				tg = pisQtde;		
			}else if(nome.equals("PISNT")){
				tg = pisNt;		
			}else if(nome.equals("PISOUTR")){
				tg = pisOutr;		
			}else if(nome.equals("COFINSALIQ")){
				tg = cofinsAliq;		
			}else if(nome.equals("COFINSQTDE")){
				tg = cofinsQtde;		
			}else if(nome.equals("COFINSNT")){
				tg = cofinsNt;		
			}else if(nome.equals("COFINSOUTR")){
				tg = cofinsOutr;		
			}else if(nome.equals("COFINSST")){
				tg = cofinsSt;		
			}else if(nome.equals("ISSQN")){
				tg = issQn;		
			}else{
				// Any name not listed above, including an empty string, ends here as
				// TelleviaException with the name appended to the message.
				throw new TelleviaException("Tag não encontrada:"+nome);
			}
			
			return tg;
			
		}
		

		/**
		 * Creates GNE_Framework.xml with default contents when no readable copy is found. A copy
		 * that parses at either location is left untouched. A copy that exists but fails to parse
		 * at both locations makes this method throw. As a result, the defaults are written only
		 * when the file is absent from both paths checked.
		 */
		public void GerarXmlAuxiliar () {

			// Each build result below is discarded, so parsing here only decides which branch
			// runs.
			SAXBuilder builder = new SAXBuilder ();
			// external entities are not resolved
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

			try {
				// The fixed /storage/extSdCard path is tried first. A missing file, an unreadable
				// file or malformed XML all raise an exception and move on to the second location.
				File xmlMap = new File ("/storage/extSdCard", "GNE_Framework.xml");
				builder.build(xmlMap);
			} catch (Exception e) {
				try {
					// Second location: the directory returned by
					// Environment.getExternalStorageDirectory(), tried only after the first build
					// failed.
					File xmlMap = new File (Environment.getExternalStorageDirectory (), "GNE_Framework.xml");
					builder.build(xmlMap);
				} catch (Exception e2) {
					// Both builds have failed when this line runs. Example: the file is at
					// /storage/extSdCard but malformed, and absent from external storage. The
					// first build fails on the syntax and the second fails because the file is
					// missing. exists() is true for the first path, so the exception below carries
					// the second failure's message, not the parse error.
					if (new File ("/storage/extSdCard", "GNE_Framework.xml").exists () || new File (Environment.getExternalStorageDirectory (), "GNE_Framework.xml").exists ()) {
						throw new TelleviaException("Erro ao ler xml auxiliar: " + e2.getMessage ());
					}
					// vinculaxml is called here before any text is set. registrarInfoXmlAuxiliar
					// uses the opposite order: it sets all texts first and calls vinculaxml just
					// before writing.
					xmlAuxiliar.vinculaxml ();
					// Configuration defaults. EmpPK, EmpCK, the EMAIL fields and the NFCE
					// chaveAcesso, protocolo and urlQRCode elements are not set in this branch.
					xmlAuxiliar.impressora.setText("TELLEVIA");
					xmlAuxiliar.EmpCO.setText("001");
					xmlAuxiliar.Modelo.setText("NFC-e");
					xmlAuxiliar.TipoNF.setText("1");
					xmlAuxiliar.TipoAmbiente.setText("3");
					xmlAuxiliar.EstadoCFe.setText("0");
					xmlAuxiliar.idToken.setText("000001");
					xmlAuxiliar.Token.setText("0000011111111120140001");
					xmlAuxiliar.CancInutilizaAutomatico.setText("0");
					xmlAuxiliar.SalvarDanfePDF.setText("0");
					xmlAuxiliar.SalvarXMLPDF.setText("0");
					xmlAuxiliar.ImpressaoCompleta.setText("1");
					xmlAuxiliar.AjustarValorFPgto.setText("0");
					// MsgLeiDoImposto belongs to the NFCE section: lerXmlAuxiliar reads it into
					// nfce, and registrarInfoXmlAuxiliar writes it back from there.
					xmlAuxiliar.MsgLeiDoImposto.setText("Informação dos Tributos Totais Incidentes (Lei Federal 12.741/2012)");
					

					// Defaults for the MSGPROMOCIONAL section, which lerXmlAuxiliar only looks for
					// inside the first NFCE element.
					xmlAuxiliar.Imprimir.setText("0");
					xmlAuxiliar.Titulo.setText("Mensagem Promocional");

					// IDE defaults. cMunFG here and cMun in the emitter block below are given the
					// same code.
					xmlAuxiliar.cUF.setText("43");
					xmlAuxiliar.cNF.setText("17102544");
					xmlAuxiliar.nNF.setText("1");
					xmlAuxiliar.natOP.setText("Venda");
					xmlAuxiliar.indPag.setText("0");
					xmlAuxiliar.Mod.setText("65");
					xmlAuxiliar.Serie.setText("1");
					xmlAuxiliar.tpNF.setText("1");
					xmlAuxiliar.idDest.setText("1");
					xmlAuxiliar.cMunFG.setText("4321808");
					xmlAuxiliar.tpImp.setText("4");
					xmlAuxiliar.tpEmis.setText("1");
					xmlAuxiliar.finNfe.setText("1");
					xmlAuxiliar.indFinal.setText("1");
					xmlAuxiliar.indPres.setText("1");
					xmlAuxiliar.verProc.setText("1.0");

					// Emitter defaults. Both CNPJ and CPF get a value. When the file is read back,
					// xLgr through CEP go to the enderEmit holder, not to emitente.
					xmlAuxiliar.CNPJ.setText("11111111111111");
					xmlAuxiliar.CPF.setText("22222222222");
					xmlAuxiliar.xNome.setText("Razao Social");
					xmlAuxiliar.xLgr.setText("Logradouro");
					xmlAuxiliar.Nro.setText("001");
					xmlAuxiliar.xBairro.setText("Bairro");
					xmlAuxiliar.cMun.setText("4321808");
					xmlAuxiliar.xMun.setText("Municipio");
					xmlAuxiliar.UF.setText("SP");
					xmlAuxiliar.CEP.setText("11111111");
					xmlAuxiliar.IE.setText("11111111111111");
					xmlAuxiliar.CRT.setText("1");
					// Of the product and tax elements, only NCM, CFOP, indTot and the ICMS00
					// fields orig, CST and modBC get defaults. The MED, COMB, CIDE, other ICMS,
					// PIS, COFINS and ISSQN elements are not set in this branch.
					xmlAuxiliar.NCM.setText("01061200");
					xmlAuxiliar.CFOP.setText("5102");
					xmlAuxiliar.indTot.setText("1");
					xmlAuxiliar.orig.setText("0");
					xmlAuxiliar.CST.setText("00");
					xmlAuxiliar.modBC.setText("3");


					// Writes FRAMEWORKGNE under the same file name the two builds looked for. An
					// exception thrown here is not caught and leaves the method.
					Utils.gravarArquivoXml(xmlAuxiliar.FRAMEWORKGNE,"GNE_Framework.xml");
				}
			}

		}


		/**
		 * Copies the file's sections into the holder fields and, through verificarTipoImposto,
		 * picks the tax variants. Any exception along the way becomes a TelleviaException with the
		 * original message appended. This covers a file missing at both locations, and a missing
		 * IMPOSTO, ICMS, PIS or COFINS element. Holders already filled before the failure keep
		 * their new values.
		 */
		void lerXmlAuxiliar() {

			// Same builder setup as in GerarXmlAuxiliar, but here the parsed document is kept and
			// walked.
			SAXBuilder builder = new SAXBuilder();
			// external entities are not resolved
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Document doc;
			Element gne;
			// Its escolha_icms, escolha_pis, escolha_cofins and escolha_iss fields are read below.
			// verificarTipoImposto writes them after looking the object up again with the same
			// index.
			ElementosXmlEnvio xmlEnvio = (ElementosXmlEnvio) Objetos.getInstance(42);
			try {

				// Falls back to external storage when the first path fails for any reason. A
				// failure at the second path is not caught here and goes straight to the outer
				// catch.
				try {
					File xmlMap = new File("/storage/extSdCard", "GNE_Framework.xml");
					doc = builder.build(xmlMap);
				} catch (Exception e) {
					File xmlMap = new File(Environment.getExternalStorageDirectory(), "GNE_Framework.xml");
					doc = builder.build(xmlMap);
				}
				// Sections are looked up as direct children of the root, and the root's own name
				// is not checked.
				gne = doc.getRootElement();

				// If there are several CONFIGURACAO elements, each one overwrites the holder in
				// turn, so the last one's values remain. A missing child passes null to its
				// setter, because getChildText returns null when there is no such child.
				List<Element> listaConfiguracao = gne.getChildren("CONFIGURACAO");
				for (Element configElement : listaConfiguracao) {
					configuracao.setEmpPK(configElement.getChildText("EmpPK"));
					configuracao.setEmpCK(configElement.getChildText("EmpCK"));
					configuracao.setEmpCO(configElement.getChildText("EmpCO"));
					configuracao.setModelo(configElement.getChildText("Modelo"));
					configuracao.setTipoNF(configElement.getChildText("TipoNF"));
					configuracao.setTipoAmbiente(configElement.getChildText("TipoAmbiente"));
					configuracao.setEstadoCFe(configElement.getChildText("EstadoCFe"));
					configuracao.setImpressora(configElement.getChildText("Impressora"));
					configuracao.setIdToken(configElement.getChildText("IdToken"));
					configuracao.setToken(configElement.getChildText("Token"));
					configuracao.setCancInutiliza(configElement.getChildText("CancInutilizaAutomatico"));
					configuracao.setSalvarPDF(configElement.getChildText("SalvarDanfePDF"));
					configuracao.setSalvarXML(configElement.getChildText("SalvarXMLPDF"));
					configuracao.setImpCompleta(configElement.getChildText("ImpressaoCompleta"));
					configuracao.setAjustarValor(configElement.getChildText("AjustarValorFPgto"));

					// EMAIL is always taken from the first CONFIGURACAO element, even while a
					// later one is being processed. With two CONFIGURACAO elements, the first
					// one's EMAIL is read twice and an EMAIL inside the second is not read.
					List<Element> listaEmail = listaConfiguracao.get(0).getChildren("EMAIL");
					for(Element emailElement : listaEmail){
						email.setServidor(emailElement.getChildText("ServidorSMTP"));
						email.setConta(emailElement.getChildText("Conta"));
						email.setSenha(emailElement.getChildText("Senha"));
						email.setPorta(emailElement.getChildText("Porta"));
					}

				}

				// Same pattern as CONFIGURACAO: every NFCE element overwrites the four nfce
				// values, the last one winning.
				List<Element> listaNfce = gne.getChildren("NFCE");
				for (Element nfceElement : listaNfce) {

					nfce.setChaveAcesso(nfceElement.getChildText("ChaveAcesso"));
					nfce.setProtocolo(nfceElement.getChildText("ProtocoloAutorizacao"));
					nfce.setUrlQRCode(nfceElement.getChildText("urlQRCode"));
					nfce.setMsgLeiImposto(nfceElement.getChildText("MsgLeiDoImposto"));


					// MSGPROMOCIONAL is likewise read only from the first NFCE element.
					List<Element> listaMsg = listaNfce.get(0).getChildren("MSGPROMOCIONAL");
					for(Element msgPromElement : listaMsg){
						// This local lookup with index 3 shadows the msgPromocional field inside
						// the loop. registrarInfoXmlAuxiliar reads the field, which was looked up
						// with the same index when this object was constructed.
						MsgPromocional msgPromocional = (MsgPromocional) Objetos.getInstance(3);
						msgPromocional.setImprimir(msgPromElement.getChildText("Imprimir"));
						msgPromocional.setTitulo(msgPromElement.getChildText("Titulo"));
					}
				}

				// IDE has no nested sections. Each IDE element overwrites all sixteen ide values,
				// and absent children become null.
				List<Element> listaIde = gne.getChildren("IDE");
				for (Element ideElement : listaIde) {

					ide.setcUF(ideElement.getChildText("cUF"));
					ide.setcNF(ideElement.getChildText("cNF"));
					ide.setnNF(ideElement.getChildText("nNF"));
					ide.setNatOP(ideElement.getChildText("natOP"));
					ide.setIndPag(ideElement.getChildText("indPag"));
					ide.setMod(ideElement.getChildText("Mod"));
					ide.setSerie(ideElement.getChildText("Serie"));
					ide.setTpNF(ideElement.getChildText("tpNF"));
					ide.setIdDest(ideElement.getChildText("idDest"));
					ide.setcMunFG(ideElement.getChildText("cMunFG"));
					ide.setTpImp(ideElement.getChildText("tpImp"));
					ide.setTpEmis(ideElement.getChildText("tpEmis"));
					ide.setFinNfe(ideElement.getChildText("finNfe"));
					ide.setIndFinal(ideElement.getChildText("indFinal"));
					ide.setIndPres(ideElement.getChildText("indPres"));
					ide.setVerProc(ideElement.getChildText("verProc"));

				}

				// ENDEREMIT is nested inside EMIT rather than being a root child, so an ENDEREMIT
				// placed directly under the root is not read.
				List<Element> listaEmit = gne.getChildren("EMIT");
				for (Element EmitElement : listaEmit) {

					emitente.setCNPJ(EmitElement.getChildText("CNPJ"));
					emitente.setCPF(EmitElement.getChildText("CPF"));
					emitente.setxNome(EmitElement.getChildText("xNome"));
					emitente.setIE(EmitElement.getChildText("IE"));
					emitente.setCRT(EmitElement.getChildText("CRT"));

					// As with EMAIL, the address comes from the first EMIT element, whichever EMIT
					// is being processed.
					List<Element> listaEnder = listaEmit.get(0).getChildren("ENDEREMIT");
					for(Element enderElement : listaEnder){
						enderEmit.setxLgr(enderElement.getChildText("xLgr"));
						enderEmit.setNro(enderElement.getChildText("Nro"));
						enderEmit.setxBairro(enderElement.getChildText("xBairro"));
						enderEmit.setcMun(enderElement.getChildText("cMun"));
						enderEmit.setxMun(enderElement.getChildText("xMun"));
						enderEmit.setUF(enderElement.getChildText("UF"));
						enderEmit.setCEP(enderElement.getChildText("CEP"));
					}

				}

				// PROD holds three optional nested groups, each read from the first PROD element.
				// A group that is absent is skipped, since getChildren returns an empty list
				// rather than null.
				List<Element> listaProd = gne.getChildren("PROD");
				for (Element prodElement : listaProd) {

					produto.setNCM(prodElement.getChildText("NCM"));
					produto.setCFOP(prodElement.getChildText("CFOP"));
					produto.setIndTot(prodElement.getChildText("indTot"));

					List<Element> listaMed = listaProd.get(0).getChildren("MED");
					for(Element medElement : listaMed){
						med.setnLote(medElement.getChildText("nLote"));
						med.setqLote(medElement.getChildText("qLote"));
						med.setdFab(medElement.getChildText("dFab"));
						med.setdVal(medElement.getChildText("dVal"));
						med.setvPMC(medElement.getChildText("vPMC"));
					}

					List<Element> listaComb = listaProd.get(0).getChildren("COMB");
					for(Element combElement : listaComb){
						comb.setcProdANP(combElement.getChildText("cProdANP"));
						comb.setCODIF(combElement.getChildText("CODIF"));
						comb.setqTemp(combElement.getChildText("qTemp"));
						comb.setUFCons(combElement.getChildText("UFCons"));
					}

					// CIDE values land in cide. Their qBCProd and vAliqProd are later written to
					// the unsuffixed qBCProd and vAliqProd elements, separate from the PIS and
					// COFINS quantity elements.
					List<Element> listaCide = listaProd.get(0).getChildren("CIDE");
					for(Element cideElement : listaCide){
						cide.setqBCProd(cideElement.getChildText("qBCProd"));
						cide.setvAliqProd(cideElement.getChildText("vAliqProd"));
						cide.setvCIDE(cideElement.getChildText("vCIDE"));
					}


				}

				// Unlike the sections above, the tax part indexes with get(0). A file without
				// IMPOSTO, or an IMPOSTO without ICMS, throws IndexOutOfBoundsException here. The
				// read then ends in the outer catch, with every tax holder keeping its previous
				// values.
				List<Element> listaImposto = gne.getChildren("IMPOSTO");
				List<Element> listaIcms = listaImposto.get(0).getChildren("ICMS");
				// The ICMS variants are visited in a fixed order: 00, 10, 20, 30, 40, 51, 60, 70,
				// 90, PART, ST, SN101, SN102, SN201, SN202, SN500, SN900. Every variant present is
				// copied into its holder, but escolha_icms is set only by the first one that has
				// text. Example: an empty ICMS00 and an ICMS20 containing vBC 10.00 leave
				// escolha_icms as "ICMS20". An ICMS90 with values later does not change it.
				List<Element> listaIcms00  = listaIcms.get(0).getChildren("ICMS00");
				for(Element icms00Element : listaIcms00){
					icms00.setorig(icms00Element.getChildText("orig"));
					icms00.setCST(icms00Element.getChildText("CST"));
					icms00.setModBC(icms00Element.getChildText("modBC"));
					icms00.setvBC(icms00Element.getChildText("vBC"));
					icms00.setpICMS(icms00Element.getChildText("pICMS"));
					icms00.setvICMS(icms00Element.getChildText("vICMS"));

					// escolha_icms is checked before every call. Once a variant has been chosen,
					// earlier in this read or before it started, no later variant replaces it. A
					// null escolha_icms throws NullPointerException here, which the outer catch
					// turns into TelleviaException.
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMS00", icms00Element);
					}

				}

				// ICMS10 adds the ST fields to the ICMS00 set. Like every variant, it is copied
				// whether or not a variant was already chosen.
				List<Element> listaIcms10  = listaIcms.get(0).getChildren("ICMS10");
				for(Element icms10Element : listaIcms10){
					icms10.setorig(icms10Element.getChildText("orig"));
					icms10.setCST(icms10Element.getChildText("CST"));
					icms10.setModBC(icms10Element.getChildText("modBC"));
					icms10.setvBC(icms10Element.getChildText("vBC"));
					icms10.setpICMS(icms10Element.getChildText("pICMS"));
					icms10.setvICMS(icms10Element.getChildText("vICMS"));
					icms10.setModBCST(icms10Element.getChildText("modBCST"));
					icms10.setpMVAST(icms10Element.getChildText("pMVAST"));
					icms10.setpRedBCST(icms10Element.getChildText("pRedBCST"));
					icms10.setvBCST(icms10Element.getChildText("vBCST"));
					icms10.setpICMSST(icms10Element.getChildText("pICMSST"));
					icms10.setvICMSST(icms10Element.getChildText("vICMSST"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMS10", icms10Element);
					}

				}

				// ICMS20 stores its base reduction through setpRedBC20, while ICMS51, 70, 90 and
				// PART use setpRedBC.
				List<Element> listaIcms20  = listaIcms.get(0).getChildren("ICMS20");
				for(Element icms20Element : listaIcms20){
					icms20.setorig(icms20Element.getChildText("orig"));
					icms20.setCST(icms20Element.getChildText("CST"));
					icms20.setModBC(icms20Element.getChildText("modBC"));
					icms20.setpRedBC20(icms20Element.getChildText("pRedBC20"));
					icms20.setvBC(icms20Element.getChildText("vBC"));
					icms20.setpICMS(icms20Element.getChildText("pICMS"));
					icms20.setvICMS(icms20Element.getChildText("vICMS"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMS20", icms20Element);
					}

				}

				// ICMS30 has only orig, CST and the ST fields, with no own base or rate.
				List<Element> listaIcms30  = listaIcms.get(0).getChildren("ICMS30");
				for(Element icms30Element : listaIcms30){
					icms30.setorig(icms30Element.getChildText("orig"));
					icms30.setCST(icms30Element.getChildText("CST"));
					icms30.setModBCST(icms30Element.getChildText("modBCST"));
					icms30.setpMVAST(icms30Element.getChildText("pMVAST"));
					icms30.setpRedBCST(icms30Element.getChildText("pRedBCST"));
					icms30.setvBCST(icms30Element.getChildText("vBCST"));
					icms30.setpICMSST(icms30Element.getChildText("pICMSST"));
					icms30.setvICMSST(icms30Element.getChildText("vICMSST"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMS30", icms30Element);
					}

				}

				// ICMS40 reads vICMS and motDesICMS but no base value.
				List<Element> listaIcms40  = listaIcms.get(0).getChildren("ICMS40");
				for(Element icms40Element : listaIcms40){
					icms40.setorig(icms40Element.getChildText("orig"));
					icms40.setCST(icms40Element.getChildText("CST"));
					icms40.setvICMS(icms40Element.getChildText("vICMS"));
					icms40.setMotDesICMS(icms40Element.getChildText("motDesICMS"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMS40", icms40Element);
					}

				}

				List<Element> listaIcms51  = listaIcms.get(0).getChildren("ICMS51");
				for(Element icms51Element : listaIcms51){
					icms51.setorig(icms51Element.getChildText("orig"));
					icms51.setCST(icms51Element.getChildText("CST"));
					icms51.setModBC(icms51Element.getChildText("modBC"));
					icms51.setpRedBC(icms51Element.getChildText("pRedBC"));
					icms51.setvBC(icms51Element.getChildText("vBC"));
					icms51.setpICMS(icms51Element.getChildText("pICMS"));
					icms51.setvICMS(icms51Element.getChildText("vICMS"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMS51", icms51Element);
					}

				}

				// ICMS60 reads the retained ST pair vBCSTRet and vICMSSTRet; ICMSST below reads
				// the same pair plus the destination pair.
				List<Element> listaIcms60  = listaIcms.get(0).getChildren("ICMS60");
				for(Element icms60Element : listaIcms60){
					icms60.setorig(icms60Element.getChildText("orig"));
					icms60.setCST(icms60Element.getChildText("CST"));
					icms60.setvBCSTRet(icms60Element.getChildText("vBCSTRet"));
					icms60.setvICMSSTRet(icms60Element.getChildText("vICMSSTRet"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMS60", icms60Element);
					}

				}

				List<Element> listaIcms70  = listaIcms.get(0).getChildren("ICMS70");
				for(Element icms70Element : listaIcms70){
					icms70.setorig(icms70Element.getChildText("orig"));
					icms70.setCST(icms70Element.getChildText("CST"));
					icms70.setModBC(icms70Element.getChildText("modBC"));
					icms70.setpRedBC(icms70Element.getChildText("pRedBC"));
					icms70.setvBC(icms70Element.getChildText("vBC"));
					icms70.setpICMS(icms70Element.getChildText("pICMS"));
					icms70.setvICMS(icms70Element.getChildText("vICMS"));
					icms70.setModBCST(icms70Element.getChildText("modBCST"));
					icms70.setpMVAST(icms70Element.getChildText("pMVAST"));
					icms70.setpRedBCST(icms70Element.getChildText("pRedBCST"));
					icms70.setvBCST(icms70Element.getChildText("vBCST"));
					icms70.setpICMSST(icms70Element.getChildText("pICMSST"));
					icms70.setvICMSST(icms70Element.getChildText("vICMSST"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMS70", icms70Element);
					}

				}

				List<Element> listaIcms90  = listaIcms.get(0).getChildren("ICMS90");
				for(Element icms90Element : listaIcms90){
					icms90.setorig(icms90Element.getChildText("orig"));
					icms90.setCST(icms90Element.getChildText("CST"));
					icms90.setModBC(icms90Element.getChildText("modBC"));
					icms90.setpRedBC(icms90Element.getChildText("pRedBC"));
					icms90.setvBC(icms90Element.getChildText("vBC"));
					icms90.setpICMS(icms90Element.getChildText("pICMS"));
					icms90.setvICMS(icms90Element.getChildText("vICMS"));
					icms90.setModBCST(icms90Element.getChildText("modBCST"));
					icms90.setpMVAST(icms90Element.getChildText("pMVAST"));
					icms90.setpRedBCST(icms90Element.getChildText("pRedBCST"));
					icms90.setvBCST(icms90Element.getChildText("vBCST"));
					icms90.setpICMSST(icms90Element.getChildText("pICMSST"));
					icms90.setvICMSST(icms90Element.getChildText("vICMSST"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMS90", icms90Element);
					}

				}

				// ICMSPART has the full ICMS70-style field set plus pBCOp and UFST.
				List<Element> listaIcmsPart  = listaIcms.get(0).getChildren("ICMSPART");
				for(Element icmsPartElement : listaIcmsPart){
					icmsPart.setorig(icmsPartElement.getChildText("orig"));
					icmsPart.setCST(icmsPartElement.getChildText("CST"));
					icmsPart.setModBC(icmsPartElement.getChildText("modBC"));
					icmsPart.setvBC(icmsPartElement.getChildText("vBC"));
					icmsPart.setpRedBC(icmsPartElement.getChildText("pRedBC"));
					icmsPart.setpICMS(icmsPartElement.getChildText("pICMS"));
					icmsPart.setvICMS(icmsPartElement.getChildText("vICMS"));
					icmsPart.setModBCST(icmsPartElement.getChildText("modBCST"));
					icmsPart.setpMVAST(icmsPartElement.getChildText("pMVAST"));
					icmsPart.setpRedBCST(icmsPartElement.getChildText("pRedBCST"));
					icmsPart.setvBCST(icmsPartElement.getChildText("vBCST"));
					icmsPart.setpICMSST(icmsPartElement.getChildText("pICMSST"));
					icmsPart.setvICMSST(icmsPartElement.getChildText("vICMSST"));
					icmsPart.setpBCOp(icmsPartElement.getChildText("pBCOp"));
					icmsPart.setUFST(icmsPartElement.getChildText("UFST"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMSPART", icmsPartElement);
					}

				}

				List<Element> listaIcmsSt  = listaIcms.get(0).getChildren("ICMSST");
				for(Element icmsStElement : listaIcmsSt){
					icmsSt.setorig(icmsStElement.getChildText("orig"));
					icmsSt.setCST(icmsStElement.getChildText("CST"));
					icmsSt.setvBCSTRet(icmsStElement.getChildText("vBCSTRet"));
					icmsSt.setvICMSSTRet(icmsStElement.getChildText("vICMSSTRet"));
					icmsSt.setvBCSTDest(icmsStElement.getChildText("vBCSTDest"));
					icmsSt.setvICMSSTDest(icmsStElement.getChildText("vICMSSTDest"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMSST", icmsStElement);
					}

				}

				// The SN variants read CSOSN instead of CST.
				List<Element> listaIcmsSn101  = listaIcms.get(0).getChildren("ICMSSN101");
				for(Element icmsSn101Element : listaIcmsSn101){
					icmsSn101.setorig(icmsSn101Element.getChildText("orig"));
					icmsSn101.setCSOSN(icmsSn101Element.getChildText("CSOSN"));
					icmsSn101.setpCredSN(icmsSn101Element.getChildText("pCredSN"));
					icmsSn101.setvCredICMSSN(icmsSn101Element.getChildText("vCredICMSSN"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMSSN101", icmsSn101Element);
					}

				}

				// ICMSSN102 has only orig and CSOSN, so it is chosen only if its element carries
				// some text.
				List<Element> listaIcmsSn102  = listaIcms.get(0).getChildren("ICMSSN102");
				for(Element icmsSn102Element : listaIcmsSn102){
					icmsSn102.setorig(icmsSn102Element.getChildText("orig"));
					icmsSn102.setCSOSN(icmsSn102Element.getChildText("CSOSN"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMSSN102", icmsSn102Element);
					}

				}
				List<Element> listaIcmsSn201  = listaIcms.get(0).getChildren("ICMSSN201");
				for(Element icmsSn201Element : listaIcmsSn201){
					icmsSn201.setorig(icmsSn201Element.getChildText("orig"));
					icmsSn201.setCSOSN(icmsSn201Element.getChildText("CSOSN"));
					icmsSn201.setModBCST(icmsSn201Element.getChildText("modBCST"));
					icmsSn201.setpMVAST(icmsSn201Element.getChildText("pMVAST"));
					icmsSn201.setpRedBCST(icmsSn201Element.getChildText("pRedBCST"));
					icmsSn201.setvBCST(icmsSn201Element.getChildText("vBCST"));
					icmsSn201.setpICMSST(icmsSn201Element.getChildText("pICMSST"));
					icmsSn201.setvICMSST(icmsSn201Element.getChildText("vICMSST"));
					icmsSn201.setpCredSN(icmsSn201Element.getChildText("pCredSN"));
					icmsSn201.setvCredICMSSN(icmsSn201Element.getChildText("vCredICMSSN"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMSSN201", icmsSn201Element);
					}

				}

				List<Element> listaIcmsSn202  = listaIcms.get(0).getChildren("ICMSSN202");
				for(Element icmsSn202Element : listaIcmsSn202){
					icmsSn202.setorig(icmsSn202Element.getChildText("orig"));
					icmsSn202.setCSOSN(icmsSn202Element.getChildText("CSOSN"));
					icmsSn202.setModBCST(icmsSn202Element.getChildText("modBCST"));
					icmsSn202.setpMVAST(icmsSn202Element.getChildText("pMVAST"));
					icmsSn202.setpRedBCST(icmsSn202Element.getChildText("pRedBCST"));
					icmsSn202.setvBCST(icmsSn202Element.getChildText("vBCST"));
					icmsSn202.setpICMSST(icmsSn202Element.getChildText("pICMSST"));
					icmsSn202.setvICMSST(icmsSn202Element.getChildText("vICMSST"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMSSN202", icmsSn202Element);
					}

				}

				List<Element> listaIcmsSn500  = listaIcms.get(0).getChildren("ICMSSN500");
				for(Element icmsSn500Element : listaIcmsSn500){
					icmsSn500.setorig(icmsSn500Element.getChildText("orig"));
					icmsSn500.setCSOSN(icmsSn500Element.getChildText("CSOSN"));
					icmsSn500.setvBCSTRet(icmsSn500Element.getChildText("vBCSTRet"));
					icmsSn500.setvICMSSTRet(icmsSn500Element.getChildText("vICMSSTRet"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMSSN500", icmsSn500Element);
					}

				}

				List<Element> listaIcmsSn900  = listaIcms.get(0).getChildren("ICMSSN900");
				for(Element icmsSn900Element : listaIcmsSn900){
					icmsSn900.setorig(icmsSn900Element.getChildText("orig"));
					icmsSn900.setCSOSN(icmsSn900Element.getChildText("CSOSN"));
					icmsSn900.setModBC(icmsSn900Element.getChildText("modBC"));
					icmsSn900.setvBC(icmsSn900Element.getChildText("vBC"));
					icmsSn900.setpRedBC(icmsSn900Element.getChildText("pRedBC"));
					icmsSn900.setpICMS(icmsSn900Element.getChildText("pICMS"));
					icmsSn900.setvICMS(icmsSn900Element.getChildText("vICMS"));
					icmsSn900.setModBCST(icmsSn900Element.getChildText("modBCST"));
					icmsSn900.setpMVAST(icmsSn900Element.getChildText("pMVAST"));
					icmsSn900.setpRedBCST(icmsSn900Element.getChildText("pRedBCST"));
					icmsSn900.setvBCST(icmsSn900Element.getChildText("vBCST"));
					icmsSn900.setpICMSST(icmsSn900Element.getChildText("pICMSST"));
					icmsSn900.setvICMSST(icmsSn900Element.getChildText("vICMSST"));
					icmsSn900.setpCredSN(icmsSn900Element.getChildText("pCredSN"));
					icmsSn900.setvCredICMSSN(icmsSn900Element.getChildText("vCredICMSSN"));
					if (xmlEnvio.escolha_icms.equals("")) {
						verificarTipoImposto("ICMS","ICMSSN900", icmsSn900Element);
					}

				}

				// Same first-element rule as ICMS: a PIS element must exist inside the first
				// IMPOSTO or the read fails here. escolha_pis goes to the first of ALIQ, QTDE, NT,
				// OUTR and ST that carries text.
				List<Element> listaPis = listaImposto.get(0).getChildren("PIS");
				List<Element> listaPisAliq =  listaPis.get(0).getChildren("PISALIQ");
				for(Element pisAliqElement : listaPisAliq){
					pisAliq.setCST(pisAliqElement.getChildText("CST"));
					pisAliq.setvBC(pisAliqElement.getChildText("vBC"));
					pisAliq.setpPIS(pisAliqElement.getChildText("pPIS"));
					pisAliq.setvPIS(pisAliqElement.getChildText("vPIS"));
					if (xmlEnvio.escolha_pis.equals("")) {
						verificarTipoImposto("PIS","PISALIQ", pisAliqElement);
					}

				}

				List<Element> listaPisQtde =  listaPis.get(0).getChildren("PISQTDE");
				for(Element pisQtdeElement : listaPisQtde){
					pisQtde.setCST(pisQtdeElement.getChildText("CST"));
					pisQtde.setqBCProd(pisQtdeElement.getChildText("qBCProd"));
					pisQtde.setvAliqProd(pisQtdeElement.getChildText("vAliqProd"));
					pisQtde.setvPIS(pisQtdeElement.getChildText("vPIS"));
					if (xmlEnvio.escolha_pis.equals("")) {
						verificarTipoImposto("PIS","PISQTDE", pisQtdeElement);
					}

				}
				// PISNT copies only CST, but the variant check still looks at all text inside the
				// element.
				List<Element> listaPisNt =  listaPis.get(0).getChildren("PISNT");
				for(Element pisNtElement : listaPisNt){
					pisNt.setCST(pisNtElement.getChildText("CST"));
					if (xmlEnvio.escolha_pis.equals("")) {
						verificarTipoImposto("PIS","PISNT", pisNtElement);
					}

				}
				List<Element> listaPisOutr =  listaPis.get(0).getChildren("PISOUTR");
				for(Element pisOutrElement : listaPisOutr){
					pisOutr.setCST(pisOutrElement.getChildText("CST"));
					pisOutr.setvBC(pisOutrElement.getChildText("vBC"));
					pisOutr.setpPIS(pisOutrElement.getChildText("pPIS"));
					pisOutr.setqBCProd(pisOutrElement.getChildText("qBCProd"));
					pisOutr.setvAliqProd(pisOutrElement.getChildText("vAliqProd"));
					pisOutr.setvPIS(pisOutrElement.getChildText("vPIS"));
					if (xmlEnvio.escolha_pis.equals("")) {
						verificarTipoImposto("PIS","PISOUTR", pisOutrElement);
					}

				}

				// PISST reads no CST element and is the last PIS variant considered for
				// escolha_pis.
				List<Element> listaPisSt =  listaPis.get(0).getChildren("PISST");
				for(Element pisStElement : listaPisSt){
					pisSt.setvBC(pisStElement.getChildText("vBC"));
					pisSt.setpPIS(pisStElement.getChildText("pPIS"));
					pisSt.setqBCProd(pisStElement.getChildText("qBCProd"));
					pisSt.setvAliqProd(pisStElement.getChildText("vAliqProd"));
					pisSt.setvPIS(pisStElement.getChildText("vPIS"));
					if (xmlEnvio.escolha_pis.equals("")) {
						verificarTipoImposto("PIS","PISST", pisStElement);
					}

				}

				// COFINS follows the PIS layout: the first COFINS element must exist, and
				// escolha_cofins goes to the first of ALIQ, QTDE, NT, OUTR and ST that carries
				// text.
				List<Element> listaCofins = listaImposto.get(0).getChildren("COFINS");
				List<Element> listaCofinsAliq =  listaCofins.get(0).getChildren("COFINSALIQ");
				for(Element cofinsAliqElement : listaCofinsAliq){
					cofinsAliq.setCST(cofinsAliqElement.getChildText("CST"));
					cofinsAliq.setvBC(cofinsAliqElement.getChildText("vBC"));
					cofinsAliq.setpCOFINS(cofinsAliqElement.getChildText("pCOFINS"));
					cofinsAliq.setvCOFINS(cofinsAliqElement.getChildText("vCOFINS"));
					if (xmlEnvio.escolha_cofins.equals("")) {
						verificarTipoImposto("COFINS","COFINSALIQ", cofinsAliqElement);
					}

				}
				List<Element> listaCofinsQtde =  listaCofins.get(0).getChildren("COFINSQTDE");
				for(Element cofinsQtdeElement : listaCofinsQtde){
					cofinsQtde.setCST(cofinsQtdeElement.getChildText("CST"));
					cofinsQtde.setqBCProd(cofinsQtdeElement.getChildText("qBCProd"));
					cofinsQtde.setvAliqProd(cofinsQtdeElement.getChildText("vAliqProd"));
					cofinsQtde.setvCOFINS(cofinsQtdeElement.getChildText("vCOFINS"));
					if (xmlEnvio.escolha_cofins.equals("")) {
						verificarTipoImposto("COFINS","COFINSQTDE", cofinsQtdeElement);
					}

				}

				List<Element> listaCofinsNt =  listaCofins.get(0).getChildren("COFINSNT");
				for(Element cofinsNtElement : listaCofinsNt){
					cofinsNt.setCST(cofinsNtElement.getChildText("CST"));
					if (xmlEnvio.escolha_cofins.equals("")) {
						verificarTipoImposto("COFINS","COFINSNT", cofinsNtElement);
					}

				}

				List<Element> listaCofinsOutr =  listaCofins.get(0).getChildren("COFINSOUTR");
				for(Element cofinsOutrElement : listaCofinsOutr){
					cofinsOutr.setCST(cofinsOutrElement.getChildText("CST"));
					cofinsOutr.setvBC(cofinsOutrElement.getChildText("vBC"));
					cofinsOutr.setpCOFINS(cofinsOutrElement.getChildText("pCOFINS"));
					cofinsOutr.setqBCProd(cofinsOutrElement.getChildText("qBCProd"));
					cofinsOutr.setvAliqProd(cofinsOutrElement.getChildText("vAliqProd"));
					cofinsOutr.setvCOFINS(cofinsOutrElement.getChildText("vCOFINS"));
					if (xmlEnvio.escolha_cofins.equals("")) {
						verificarTipoImposto("COFINS","COFINSOUTR", cofinsOutrElement);
					}

				}

				// Like PISST, COFINSST reads no CST.
				List<Element> listaCofinsSt =  listaCofins.get(0).getChildren("COFINSST");
				for(Element cofinsStElement : listaCofinsSt){
					cofinsSt.setvBC(cofinsStElement.getChildText("vBC"));
					cofinsSt.setpCOFINS(cofinsStElement.getChildText("pCOFINS"));
					cofinsSt.setqBCProd(cofinsStElement.getChildText("qBCProd"));
					cofinsSt.setvAliqProd(cofinsStElement.getChildText("vAliqProd"));
					cofinsSt.setvCOFINS(cofinsStElement.getChildText("vCOFINS"));
					if (xmlEnvio.escolha_cofins.equals("")) {
						verificarTipoImposto("COFINS","COFINSST", cofinsStElement);
					}

				}



				// No get(0) is needed here, so a missing ISSQN only leaves issQn and escolha_iss
				// unchanged.
				List<Element> listaIssQn =  listaImposto.get(0).getChildren("ISSQN");
				for(Element issQnElement : listaIssQn){
					issQn.setvBC(issQnElement.getChildText("vBC"));
					issQn.setvAliq(issQnElement.getChildText("vAliq"));
					issQn.setvISSQN(issQnElement.getChildText("vISSQN"));
					issQn.setcMunFG(issQnElement.getChildText("cMunFG"));
					issQn.setcListServ(issQnElement.getChildText("cListServ"));
					issQn.setcSitTrib(issQnElement.getChildText("cSitTrib"));

					// With several ISSQN elements, each one overwrites issQn, while escolha_iss
					// keeps "ISSQN" once any of them had text.
					if (xmlEnvio.escolha_iss.equals("")) {
						verificarTipoImposto("ISS","ISSQN", issQnElement);
					}

				}

			} catch (Exception erro) {
				// If the caught exception has no message, string concatenation appends the word
				// null after the prefix.
				throw new TelleviaException("Erro ao ler xml auxiliar: " + erro.getMessage ());
			}

		}


		/**
		 * Records formaImposto as the chosen variant for tipoImposto when element e holds any text
		 * other than spaces and line feeds. tipoImposto must be "PIS", "ICMS", "COFINS" or "ISS";
		 * any other value changes nothing. The caller checks that no variant was chosen yet; this
		 * method itself overwrites whatever is stored.
		 */
		void verificarTipoImposto (String tipoImposto, String formaImposto,Element e) {

			// Looked up again by index 42, the same index lerXmlAuxiliar uses, instead of being
			// passed in.
			ElementosXmlEnvio xmlEnvio = (ElementosXmlEnvio) Objetos.getInstance(42);
			// getContent().get(0).getParentElement() leads back to e, so getValue() is the
			// concatenated text of e and all its descendants. Only "\n" and " " are removed, so
			// tabs or carriage returns count as text. Example: "\n  <vBC>10.00</vBC>\n" gives "\n
			// 10.00\n", reduced to "10.00", which is chosen. An element with no content at all,
			// such as <PISNT/>, makes get(0) throw IndexOutOfBoundsException.
			if (!e.getContent().get(0).getParentElement ().getValue().replace("\n","").replace(" ","").equals("")) {
				if (tipoImposto.equals("PIS")) {
					xmlEnvio.escolha_pis = formaImposto;
				} else if (tipoImposto.equals("ICMS")) {
					xmlEnvio.escolha_icms = formaImposto;
				} else if (tipoImposto.equals("COFINS")) {
					xmlEnvio.escolha_cofins = formaImposto;
				} else if(tipoImposto.equals("ISS")) xmlEnvio.escolha_iss = formaImposto;
			}
		}


		/**
		 * Copies every holder value into the matching xmlAuxiliar element and saves the file. It
		 * reverses lerXmlAuxiliar's copy, so the holders must be filled first, or the file gets
		 * whatever they currently hold. Element fields for ICMS variants other than 00 carry
		 * suffixes such as 10, PART or SN201.
		 */
		void registrarInfoXmlAuxiliar()throws TelleviaException{

			//*******************TAG CONFIGURACAO********************************
			xmlAuxiliar.EmpPK.setText(configuracao.getEmpPK());
			// Values are passed to setText as stored; nothing here trims or checks them.
			xmlAuxiliar.EmpCK.setText(configuracao.getEmpCK());
			xmlAuxiliar.EmpCO.setText(configuracao.getEmpCO());
			xmlAuxiliar.Modelo.setText(configuracao.getModelo());
			xmlAuxiliar.TipoNF.setText(configuracao.getTipoNF());
			xmlAuxiliar.TipoAmbiente.setText(configuracao.getTipoAmbiente());
			xmlAuxiliar.EstadoCFe.setText(configuracao.getEstadoCFe());
			xmlAuxiliar.impressora.setText(configuracao.getImpressora());
			xmlAuxiliar.idToken.setText(configuracao.getIdToken());
			xmlAuxiliar.Token.setText(configuracao.getToken());
			xmlAuxiliar.CancInutilizaAutomatico.setText(configuracao.getCancInutiliza());
			xmlAuxiliar.SalvarDanfePDF.setText(configuracao.getSalvarPDF());
			xmlAuxiliar.SalvarXMLPDF.setText(configuracao.getSalvarXML());
			xmlAuxiliar.ImpressaoCompleta.setText(configuracao.getImpCompleta());
			xmlAuxiliar.AjustarValorFPgto.setText(configuracao.getAjustarValor());
			//********************************************************************
			//*******************TAG EMAIL****************************************
			xmlAuxiliar.ServidorSMTP.setText(email.getServidor());
			xmlAuxiliar.Conta.setText(email.getConta());
			xmlAuxiliar.Senha.setText(email.getSenha());
			xmlAuxiliar.Porta.setText(email.getPorta());
			//********************************************************************

			//*******************TAG NFCE*****************************************
			xmlAuxiliar.chaveAcesso.setText(nfce.getChaveAcesso());
			xmlAuxiliar.protocolo.setText(nfce.getProtocolo());
			xmlAuxiliar.urlQRCode.setText(nfce.getUrlQRCode());
			xmlAuxiliar.MsgLeiDoImposto.setText(nfce.getMsgLeiImposto());
			//********************************************************************

			//*************TAG MSGPROMOCIONAL*************************************
			xmlAuxiliar.Imprimir.setText(msgPromocional.getImprimir());
			xmlAuxiliar.Titulo.setText(msgPromocional.getTitulo());
			//********************************************************************

			//TAG IDE *************************************************************
			xmlAuxiliar.cUF.setText(ide.getcUF());
			xmlAuxiliar.cNF.setText(ide.getcNF());
			xmlAuxiliar.nNF.setText(ide.getnNF());
			xmlAuxiliar.natOP.setText(ide.getNatOP());
			xmlAuxiliar.indPag.setText(ide.getIndPag());
			xmlAuxiliar.Mod.setText(ide.getMod());
			xmlAuxiliar.Serie.setText(ide.getSerie());
			xmlAuxiliar.tpNF.setText(ide.getTpNF());
			xmlAuxiliar.idDest.setText(ide.getIdDest());
			xmlAuxiliar.cMunFG.setText(ide.getcMunFG());
			xmlAuxiliar.tpImp.setText(ide.getTpImp());
			xmlAuxiliar.tpEmis.setText(ide.getTpEmis());
			xmlAuxiliar.finNfe.setText(ide.getFinNfe());
			xmlAuxiliar.indFinal.setText(ide.getIndFinal());
			xmlAuxiliar.indPres.setText(ide.getIndPres());
			xmlAuxiliar.verProc.setText(ide.getVerProc());


			//TAG EMIT ************************************************************
			xmlAuxiliar.CNPJ.setText(emitente.getCNPJ());
			// The address values come from enderEmit, which lerXmlAuxiliar filled from the
			// ENDEREMIT inside the first EMIT element.
			xmlAuxiliar.CPF.setText(emitente.getCPF());
			xmlAuxiliar.xNome.setText(emitente.getxNome());
			xmlAuxiliar.IE.setText(emitente.getIE());
			xmlAuxiliar.CRT.setText(emitente.getCRT());
			xmlAuxiliar.xLgr.setText(enderEmit.getxLgr());
			xmlAuxiliar.Nro.setText(enderEmit.getNro());
			xmlAuxiliar.xBairro.setText(enderEmit.getxBairro());
			xmlAuxiliar.cMun.setText(enderEmit.getcMun());
			xmlAuxiliar.xMun.setText(enderEmit.getxMun());
			xmlAuxiliar.UF.setText(enderEmit.getUF());
			xmlAuxiliar.CEP.setText(enderEmit.getCEP());




			//TAG PROD *************************************************************
			xmlAuxiliar.NCM.setText(produto.getNCM());
			xmlAuxiliar.CFOP.setText(produto.getCFOP());
			xmlAuxiliar.indTot.setText(produto.getIndTot());
			xmlAuxiliar.nLote.setText(med.getnLote());
			xmlAuxiliar.qLote.setText(med.getqLote());
			xmlAuxiliar.dFab.setText(med.getdFab());
			xmlAuxiliar.dVal.setText(med.getdVal());
			xmlAuxiliar.vPMC.setText(med.getvPMC());
			xmlAuxiliar.cProdANP.setText(comb.getcProdANP());
			xmlAuxiliar.CODIF.setText(comb.getCODIF());
			xmlAuxiliar.qTemp.setText(comb.getqTemp());
			xmlAuxiliar.UFCons.setText(comb.getUFCons());
			xmlAuxiliar.qBCProd.setText(cide.getqBCProd());
			// Reads the vAliqProd field of cide directly instead of through a getter, so that
			// field must stay accessible from this package.
			xmlAuxiliar.vAliqProd.setText(cide.vAliqProd);
			xmlAuxiliar.vCIDE.setText(cide.getvCIDE());

			//TAG IMPOSTO **************************************************************

			//TAG ICMS 00 **************************************************************
			xmlAuxiliar.orig.setText(icms00.getorig());
			// ICMS00 values go to the unsuffixed elements. Every ICMS variant's values are
			// written, not only the one escolha_icms names.
			xmlAuxiliar.CST.setText(icms00.getCST());
			xmlAuxiliar.modBC.setText(icms00.getModBC());
			xmlAuxiliar.vBC.setText(icms00.getvBC());
			xmlAuxiliar.pICMS.setText(icms00.getpICMS());
			xmlAuxiliar.vICMS.setText(icms00.getvICMS());

			//TAG ICMS10
			xmlAuxiliar.orig10.setText(icms10.getorig());
			xmlAuxiliar.CST10.setText(icms10.getCST());
			xmlAuxiliar.modBC10.setText(icms10.getModBC());
			xmlAuxiliar.vBC10.setText(icms10.getvBC());
			xmlAuxiliar.pICMS10.setText(icms10.getpICMS());
			xmlAuxiliar.vICMS10.setText(icms10.getvICMS());
			xmlAuxiliar.modBCST10.setText(icms10.getModBCST());
			xmlAuxiliar.pMVAST10.setText(icms10.getpMVAST());
			xmlAuxiliar.pRedBCST10.setText(icms10.getpRedBCST());
			xmlAuxiliar.vBCST10.setText(icms10.getvBCST());
			xmlAuxiliar.pICMSST10.setText(icms10.getpICMSST());
			xmlAuxiliar.vICMSST10.setText(icms10.getvICMSST());

			//TAG ICMS20
			xmlAuxiliar.orig20.setText(icms20.getorig());
			xmlAuxiliar.CST20.setText(icms20.getCST());
			xmlAuxiliar.modBC20.setText(icms20.getModBC());
			xmlAuxiliar.vBC20.setText(icms20.getvBC());
			xmlAuxiliar.pICMS20.setText(icms20.getpICMS());
			xmlAuxiliar.vICMS20.setText(icms20.getvICMS());
			xmlAuxiliar.pRedBC20.setText(icms20.getpRedBC20());

			//TAG ICMS30
			xmlAuxiliar.orig30.setText(icms30.getorig());
			xmlAuxiliar.CST30.setText(icms30.getCST());
			xmlAuxiliar.modBCST30.setText(icms30.getModBCST());
			xmlAuxiliar.pMVAST30.setText(icms30.getpMVAST());
			xmlAuxiliar.pRedBCST30.setText(icms30.getpRedBCST());
			xmlAuxiliar.vBCST30.setText(icms30.getvBCST());
			xmlAuxiliar.pICMSST30.setText(icms30.getpICMSST());
			xmlAuxiliar.vICMSST30.setText(icms30.getvICMSST());

			//TAG ICMS40
			xmlAuxiliar.orig40.setText(icms40.getorig());
			xmlAuxiliar.CST40.setText(icms40.getCST());
			xmlAuxiliar.vICMS40.setText(icms40.getvICMS());
			xmlAuxiliar.motDesICMS40.setText(icms40.getMotDesICMS());

			//TAG ICMS51
			xmlAuxiliar.orig51.setText(icms51.getorig());
			xmlAuxiliar.CST51.setText(icms51.getCST());
			xmlAuxiliar.modBC51.setText(icms51.getModBC());
			xmlAuxiliar.vBC51.setText(icms51.getvBC());
			xmlAuxiliar.pICMS51.setText(icms51.getpICMS());
			xmlAuxiliar.vICMS51.setText(icms51.getvICMS());
			xmlAuxiliar.pRedBC51.setText(icms51.getpRedBC());

			//TAG ICMS60
			xmlAuxiliar.orig60.setText(icms60.getorig());
			xmlAuxiliar.CST60.setText(icms60.getCST());
			xmlAuxiliar.vBCSTRet60.setText(icms60.getvBCSTRet());
			xmlAuxiliar.vICMSSTRet60.setText(icms60.getvICMSSTRet());

			//TAG ICMS70
			xmlAuxiliar.orig70.setText(icms70.getorig());
			xmlAuxiliar.CST70.setText(icms70.getCST());
			xmlAuxiliar.modBC70.setText(icms70.getModBC());
			xmlAuxiliar.vBC70.setText(icms70.getvBC());
			xmlAuxiliar.pICMS70.setText(icms70.getpICMS());
			xmlAuxiliar.vICMS70.setText(icms70.getvICMS());
			xmlAuxiliar.modBCST70.setText(icms70.getModBCST());
			xmlAuxiliar.pMVAST70.setText(icms70.getpMVAST());
			xmlAuxiliar.pRedBCST70.setText(icms70.getpRedBCST());
			xmlAuxiliar.vBCST70.setText(icms70.getvBCST());
			xmlAuxiliar.pICMSST70.setText(icms70.getpICMSST());
			xmlAuxiliar.vICMSST70.setText(icms70.getvICMSST());
			xmlAuxiliar.pRedBC70.setText(icms70.getpRedBC());

			//TAG ICMS90
			xmlAuxiliar.orig90.setText(icms90.getorig());
			xmlAuxiliar.CST90.setText(icms90.getCST());
			xmlAuxiliar.modBC90.setText(icms90.getModBC());
			xmlAuxiliar.vBC90.setText(icms90.getvBC());
			xmlAuxiliar.pICMS90.setText(icms90.getpICMS());
			xmlAuxiliar.vICMS90.setText(icms90.getvICMS());
			xmlAuxiliar.modBCST90.setText(icms90.getModBCST());
			xmlAuxiliar.pMVAST90.setText(icms90.getpMVAST());
			xmlAuxiliar.pRedBCST90.setText(icms90.getpRedBCST());
			xmlAuxiliar.vBCST90.setText(icms90.getvBCST());
			xmlAuxiliar.pICMSST90.setText(icms90.getpICMSST());
			xmlAuxiliar.vICMSST90.setText(icms90.getvICMSST());
			xmlAuxiliar.pRedBC90.setText(icms90.getpRedBC());

			//TAG ICMSPART
			xmlAuxiliar.origPART.setText(icmsPart.getorig());
			xmlAuxiliar.CSTPART.setText(icmsPart.getCST());
			xmlAuxiliar.modBCPART.setText(icmsPart.getModBC());
			xmlAuxiliar.vBCPART.setText(icmsPart.getvBC());
			xmlAuxiliar.pICMSPART.setText(icmsPart.getpICMS());
			xmlAuxiliar.vICMSPART.setText(icmsPart.getvICMS());
			xmlAuxiliar.modBCSTPART.setText(icmsPart.getModBCST());
			xmlAuxiliar.pMVASTPART.setText(icmsPart.getpMVAST());
			xmlAuxiliar.pRedBCSTPART.setText(icmsPart.getpRedBCST());
			xmlAuxiliar.vBCSTPART.setText(icmsPart.getvBCST());
			xmlAuxiliar.pICMSSTPART.setText(icmsPart.getpICMSST());
			xmlAuxiliar.vICMSSTPART.setText(icmsPart.getvICMSST());
			xmlAuxiliar.pRedBCPART.setText(icmsPart.getpRedBC());
			xmlAuxiliar.pBCOpPART.setText(icmsPart.getpBCOp());
			xmlAuxiliar.UFSTPART.setText(icmsPart.getUFST());

			//TAG ICMSST
			xmlAuxiliar.origST.setText(icmsSt.getorig());
			xmlAuxiliar.CSTST.setText(icmsSt.getCST());
			xmlAuxiliar.vBCSTRetST.setText(icmsSt.getvBCSTRet());
			xmlAuxiliar.vICMSSTRetST.setText(icmsSt.getvICMSSTRet());
			xmlAuxiliar.vBCSTDestST.setText(icmsSt.getvBCSTDest());
			xmlAuxiliar.vICMSSTDestST.setText(icmsSt.getvICMSSTDest());

			//TAG ICMSSN101
			xmlAuxiliar.origSN101.setText(icmsSn101.getorig());
			xmlAuxiliar.CSOSNSN101.setText(icmsSn101.getCSOSN());
			xmlAuxiliar.pCredSNSN101.setText(icmsSn101.getpCredSN());
			xmlAuxiliar.vCredICMSSNSN101.setText(icmsSn101.getvCredICMSSN());

			//TAG ICMSSN102
			xmlAuxiliar.origSN102.setText(icmsSn102.getorig());
			xmlAuxiliar.CSOSN102.setText(icmsSn102.getCSOSN());

			//TAG ICMSSN201
			xmlAuxiliar.origSN201.setText(icmsSn201.getorig());
			xmlAuxiliar.CSOSNSN201.setText(icmsSn201.getCSOSN());
			xmlAuxiliar.modBCSTSN201.setText(icmsSn201.getModBCST());
			xmlAuxiliar.pMVASTSN201.setText(icmsSn201.getpMVAST());
			xmlAuxiliar.pRedBCSTSN201.setText(icmsSn201.getpRedBCST());
			xmlAuxiliar.VBCSTSN201.setText(icmsSn201.getvBCST());
			xmlAuxiliar.pICMSSTSN201.setText(icmsSn201.getpICMSST());
			xmlAuxiliar.vICMSSTSN201.setText(icmsSn201.getvICMSST());
			xmlAuxiliar.pCredSNSN201.setText(icmsSn201.getpCredSN());
			xmlAuxiliar.vCredICMSSNSN201.setText(icmsSn201.getvCredICMSSN());

			//TAG ICMSSN202
			xmlAuxiliar.CSOSNSN202.setText(icmsSn202.getCSOSN());
			xmlAuxiliar.modBCSTSN202.setText(icmsSn202.getModBCST());
			xmlAuxiliar.pMVASTSN202.setText(icmsSn202.getpMVAST());
			xmlAuxiliar.pRedBCSTSN202.setText(icmsSn202.getpRedBCST());
			xmlAuxiliar.pICMSSTSN202.setText(icmsSn202.getpICMSST());
			xmlAuxiliar.vICMSSTSN202.setText(icmsSn202.getvICMSST());
			xmlAuxiliar.orig202.setText(icmsSn202.getorig());
			xmlAuxiliar.vBCSTSN202.setText(icmsSn202.getvBCST());

			//TAG ICMSSN500
			xmlAuxiliar.origSN500.setText(icmsSn500.getorig());
			xmlAuxiliar.CSOSNSN500.setText(icmsSn500.getCSOSN());
			xmlAuxiliar.vBCSTRetSN500.setText(icmsSn500.getvBCSTRet());
			xmlAuxiliar.vICMSSTRetSN500.setText(icmsSn500.getvICMSSTRet());


			//TAG ICMSSN900
			xmlAuxiliar.origSN900.setText(icmsSn900.getorig());
			xmlAuxiliar.CSOSNSN900.setText(icmsSn900.getCSOSN());
			xmlAuxiliar.modBCSN900.setText(icmsSn900.getModBC());
			xmlAuxiliar.pMVASTSN900.setText(icmsSn900.getpMVAST());
			xmlAuxiliar.modBCSTSN900.setText(icmsSn900.getModBCST());
			xmlAuxiliar.pICMSSTSN900.setText(icmsSn900.getpICMSST());
			xmlAuxiliar.vICMSSTSN900.setText(icmsSn900.getvICMSST());
			xmlAuxiliar.pCredSNSN900.setText(icmsSn900.getpCredSN());
			xmlAuxiliar.vCredICMSSNSN900.setText(icmsSn900.getvCredICMSSN());
			xmlAuxiliar.vBCSN900.setText(icmsSn900.getvBC());
			xmlAuxiliar.pRedBCSN900.setText(icmsSn900.getpRedBC());
			xmlAuxiliar.pICMSSN900.setText(icmsSn900.getpICMS());
			xmlAuxiliar.vICMSSN900.setText(icmsSn900.getvICMS());
			xmlAuxiliar.vBCSTSN900.setText(icmsSn900.getvBCST());
			xmlAuxiliar.vBCSN900.setText(icmsSn900.getvBC());

			//TAG IMPOSTO **************************************************************

			//TAG PIS ***************************************************************

			//TAG PISALIQ
			PisAliqAuxiliar pisAliq = (PisAliqAuxiliar) Objetos.getInstance(20);
			// This local, looked up again with index 20, shadows the pisAliq field for the rest of
			// the method. pisQtde below does the same with index 19, while the other PIS holders
			// use their fields.
			xmlAuxiliar.CSTALIQ.setText(pisAliq.getCST());
			xmlAuxiliar.vBCALIQ.setText(pisAliq.getvBC());
			xmlAuxiliar.pPISALIQ.setText(pisAliq.getpPIS());
			xmlAuxiliar.vPISALIQ.setText(pisAliq.getvPIS());

			//TAG PISQTDE
			PisQtdeAuxiliar pisQtde = (PisQtdeAuxiliar) Objetos.getInstance(19);
			xmlAuxiliar.CSTQTDE.setText(pisQtde.getCST());
			xmlAuxiliar.vPISQTDE.setText(pisQtde.getvPIS());
			xmlAuxiliar.qBCProdQTDE.setText(pisQtde.getqBCProd());
			xmlAuxiliar.vAliqProdQTDE.setText(pisQtde.getvAliqProd());

			//TAG PISNt
			xmlAuxiliar.CSTSNT.setText(pisNt.getCST());

			//TAG PISOUTR
			xmlAuxiliar.CSTPISOUTR.setText(pisOutr.getCST());
			xmlAuxiliar.vBCPISOUTR.setText(pisOutr.getvBC());
			xmlAuxiliar.pPISPISOUTR.setText(pisOutr.getpPIS());
			xmlAuxiliar.vPISPISOUTR.setText(pisOutr.getvPIS());
			xmlAuxiliar.qBCProdPISOUTR.setText(pisOutr.getqBCProd());
			xmlAuxiliar.vAliqProdPISOUTR.setText(pisOutr.getvAliqProd());

			//TAG PISST
			xmlAuxiliar.vBCPISST.setText(pisSt.getvBC());
			// PISST writes no CST, matching the reader, which copies none for it.
			xmlAuxiliar.pPISPISST.setText(pisSt.getpPIS());
			xmlAuxiliar.vPISPISST.setText(pisSt.getvPIS());
			xmlAuxiliar.qBCProdPISST.setText(pisSt.getqBCProd());
			xmlAuxiliar.vAliqProdPISST.setText(pisSt.getvAliqProd());
			//TAG PIS ***********************************************************************

			//TAG COFINS ********************************************************************

			//TAG COFINSALIQ
			xmlAuxiliar.CSTCOFINSALIQ.setText(cofinsAliq.getCST());
			// COFINS variants are written from the fields, with no local lookups as in the PIS
			// block.
			xmlAuxiliar.vBCCOFINSALIQ.setText(cofinsAliq.getvBC());
			xmlAuxiliar.pCOFINSCOFINSALIQ.setText(cofinsAliq.getpCOFINS());
			xmlAuxiliar.vCOFINSCOFINSALIQ.setText(cofinsAliq.getvCOFINS());

			//TAG COFINSQTDE
			xmlAuxiliar.CSTCOFINSQTDE.setText(cofinsQtde.getCST());
			xmlAuxiliar.vCOFINSCOFINSQTDE.setText(cofinsQtde.getvCOFINS());
			xmlAuxiliar.qBCProdCOFINSQTDE.setText(cofinsQtde.getqBCProd());
			xmlAuxiliar.vAliqProdCONFISQTDE.setText(cofinsQtde.getvAliqProd());

			//TAG COFINSNT
			xmlAuxiliar.CSTCOFINSNT.setText(cofinsNt.getCST());

			//TAG COFINSOUTR
			xmlAuxiliar.CSTCOFINOUTR.setText(cofinsOutr.getCST());
			xmlAuxiliar.vBCCOFINOUTR.setText(cofinsOutr.getvBC());
			xmlAuxiliar.pCOFINSCOFINSOUTR.setText(cofinsOutr.getpCOFINS());
			xmlAuxiliar.vAliqProdCOFINSOUTR.setText(cofinsOutr.getvAliqProd());
			xmlAuxiliar.vCONFISCONFISOUTR.setText(cofinsOutr.getvCOFINS());
			xmlAuxiliar.qBCProdCOFINSOUTR.setText(cofinsOutr.getqBCProd());

			//TAG COFINSST
			xmlAuxiliar.vBCCOFINSST.setText(cofinsSt.getvBC());
			xmlAuxiliar.pCOFINSCOFINSST.setText(cofinsSt.getpCOFINS());
			xmlAuxiliar.vAliqProdCOFINSST.setText(cofinsSt.getvAliqProd());
			xmlAuxiliar.vCOFINSCOFINSST.setText(cofinsSt.getvCOFINS());
			xmlAuxiliar.qBCProdCOFINSST.setText(cofinsSt.getqBCProd());


			//TAG ISS// ********************************************************************************
			xmlAuxiliar.vBCSQN.setText(issQn.getvBC());
			xmlAuxiliar.vAliqSQN.setText(issQn.getvAliq());
			xmlAuxiliar.vISSQNSQN.setText(issQn.getvISSQN());
			xmlAuxiliar.cMunFgSQN.setText(issQn.getcMunFG());
			xmlAuxiliar.cListServSQN.setText(issQn.getcListServ());
			xmlAuxiliar.cSitTribSQN.setText(issQn.getcSitTrib());

			// Binding and writing are tried first on the live FRAMEWORKGNE element.
			try {

				// vinculaxml runs only after all the texts above are set.
				xmlAuxiliar.vinculaxml ();
				Utils.gravarArquivoXml (xmlAuxiliar.FRAMEWORKGNE,"GNE_Framework.xml");

			} catch (Exception e) {

				// If binding or the first write fails, a clone of FRAMEWORKGNE is written instead.
				// The clone carries the texts just set, and the original exception is dropped.
				Element xmlAuxiliarCopy = xmlAuxiliar.FRAMEWORKGNE.clone ();
				// The copy is detached so it has no parent when it is handed to the writer. An
				// exception from this second write is not caught and leaves the method.
				xmlAuxiliarCopy.detach ();
				Utils.gravarArquivoXml(xmlAuxiliarCopy, "GNE_Framework.xml");

			}
		}

	}
