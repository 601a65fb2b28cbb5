/*
 * Assembles, with JDOM, the XML tree of one electronic invoice under the NFe element, one section
 * per method call, with every element in the same default namespace. A caller starts with
 * vincularIdeEmit or vincularIdeEmitContingencia, which hang infNFe under NFe and fill ide and
 * emit from helper objects fetched through Objetos.getInstance, then adds the recipient, one det
 * per item, the totals, carrier, payments and additional information. Because addContent appends,
 * the children of infNFe appear in the order of these calls. vincularDet adds each item's base,
 * taxes, product value, discount and surcharge to instance fields. vincularTotal turns those
 * fields into the totals block and sets vnfTotal, which vincularPagamento uses to cap payments.
 * The package-visible escolha_icms, escolha_pis, escolha_cofins and escolha_iss strings pick the
 * tax groups and must be set before the items are built.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * Each instance holds one invoice under construction, so it cannot be reused. The ide, emit and
 * transp elements are fields, and JDOM rejects adding an element that already has a parent, so a
 * second vincularIdeEmit or vincularTotal on the same instance fails. The double totals start at
 * 0.0 and only grow through vincularDet. The escolha_* strings start empty, which means no group
 * of that tax is written.
 */
class ElementosXmlEnvio {
	//Variáveis para Tags Totalizadoras
	double vbcTotal, vicmsTotal, vpisTotal, vcofinsTotal, vissTotal, vprodTotal, voutroTotal;
	//Variáveis utilizadas para atualizar tags principais do campo total (ICMTOT e totalProd_Servico)  	
	double vdescTotal=0.00, vicmsstTotal = 0.00, vtotalNfce=0.00, vnfTotal = 0.00, vicmsDesonTotal = 0.00;
	
	//Variáveis com os valores de Namespace.
	Namespace XSI_NAMESPACE = Namespace.getNamespace("http://www.portalfiscal.inf.br/nfe");
	
	//Construção dos objetos que compôem a parte principal da tag infNFe da NFCe.
	Element NFe = new Element("NFe");
	/**
	 * infNFe and the header elements below are created once with the instance and wired together
	 * in vincularIdeEmit or vincularIdeEmitContingencia. Giving each the namespace here keeps
	 * every child in the same default namespace as NFe, so serialization does not need to declare
	 * it again on inner elements.
	 */
	Element infNFe = new Element("infNFe", XSI_NAMESPACE);
	Element ide = new Element("ide", XSI_NAMESPACE);
	Element cUF = new Element("cUF", XSI_NAMESPACE);
	Element cNF = new Element("cNF", XSI_NAMESPACE);
	Element natOp = new Element("natOp", XSI_NAMESPACE);
	Element indPag = new Element("indPag", XSI_NAMESPACE);
	Element mod = new Element("mod", XSI_NAMESPACE);
	Element serie = new Element("serie", XSI_NAMESPACE);
	Element nNF = new Element("nNF", XSI_NAMESPACE);
	Element dhEmi = new Element("dhEmi", XSI_NAMESPACE);
	Element tpNF = new Element("tpNF", XSI_NAMESPACE);
	Element idDest = new Element("idDest", XSI_NAMESPACE);
	Element cMunFG = new Element("cMunFG", XSI_NAMESPACE);
	Element tpImp = new Element("tpImp", XSI_NAMESPACE);
	Element tpEmis = new Element("tpEmis", XSI_NAMESPACE);
	Element cDV = new Element("cDV", XSI_NAMESPACE);
	Element tpAmb = new Element("tpAmb", XSI_NAMESPACE);
	Element finNFe = new Element("finNFe", XSI_NAMESPACE);
	Element indFinal = new Element("indFinal", XSI_NAMESPACE);
	Element indPres = new Element("indPres", XSI_NAMESPACE);
	Element procEmi = new Element("procEmi", XSI_NAMESPACE);
	Element verProc = new Element("verProc", XSI_NAMESPACE);
	/**
	 * dhCont and xJust are attached to ide only by vincularIdeEmitContingencia and get no text
	 * anywhere in this class. vincularIdeEmit never adds them.
	 */
	Element dhCont = new Element("dhCont", XSI_NAMESPACE);
	Element xJust = new Element("xJust", XSI_NAMESPACE);
	Element emit = new Element("emit", XSI_NAMESPACE);
	Element CNPJ = new Element("CNPJ", XSI_NAMESPACE);
	Element xNome = new Element("xNome", XSI_NAMESPACE);
	Element IE = new Element("IE", XSI_NAMESPACE);
	Element CRT = new Element("CRT", XSI_NAMESPACE);
	Element enderEmit = new Element("enderEmit", XSI_NAMESPACE);
	Element xLgr = new Element("xLgr", XSI_NAMESPACE);
	Element nro = new Element("nro", XSI_NAMESPACE);
	Element xBairro = new Element("xBairro", XSI_NAMESPACE);
	Element cMun = new Element("cMun", XSI_NAMESPACE);
	Element xMun = new Element("xMun", XSI_NAMESPACE);
	Element UF = new Element("UF", XSI_NAMESPACE);
	Element CEP = new Element("CEP", XSI_NAMESPACE);
	/**
	 * transp and modFrete are attached by vincularTotal, which appends transp after total and sets
	 * modFrete to "9". vincularTransp adds its transporta child to this same field, so the carrier
	 * data ends up inside the transp written by vincularTotal.
	 */
	Element transp = new Element("transp", XSI_NAMESPACE);
	Element modFrete = new Element("modFrete", XSI_NAMESPACE);
	
	//Tributos escolhidos pelo usuário
	String escolha_icms = "", escolha_pis = "", escolha_cofins = "", escolha_iss = "";
	
	/**
	 * Wires the fixed header and issuer elements under infNFe, hangs infNFe under NFe, and fills
	 * their text from the helper objects. It returns the next invoice number, which is the stored
	 * nNF plus one. chaveAcesso becomes the Id attribute with an "NFe" prefix, and its last
	 * character becomes cDV. A null key throws NullPointerException, and an empty key makes
	 * substring throw StringIndexOutOfBoundsException before any element is touched.
	 */
	public int vincularIdeEmit(String chaveAcesso){
		// Takes the final character of the access key as cDV. For a key ending in "7", cDV_str is
		// "7".
		String cDV_str = chaveAcesso.substring(chaveAcesso.length() - 1, chaveAcesso.length());
		
		// NFe is constructed without a namespace. Setting it here puts the element in the same
		// default namespace as its descendants.
		NFe.setNamespace(XSI_NAMESPACE);
		infNFe.setAttribute("Id", "NFe" + chaveAcesso);
		infNFe.setAttribute("versao", "3.10");
		// The tree is wired before any helper object is read. A failing cast or getter further
		// down therefore leaves infNFe already attached and ide and emit present but without text.
		NFe.addContent(infNFe);
		infNFe.addContent(ide);
		ide.addContent(cUF);
		ide.addContent(cNF);
		ide.addContent(natOp);
		ide.addContent(indPag);
		ide.addContent(mod);
		ide.addContent(serie);
		ide.addContent(nNF);
		ide.addContent(dhEmi);
		ide.addContent(tpNF);
		ide.addContent(idDest);
		ide.addContent(cMunFG);
		ide.addContent(tpImp);
		ide.addContent(tpEmis);
		ide.addContent(cDV);
		ide.addContent(tpAmb);
		ide.addContent(finNFe);
		ide.addContent(indFinal);
		ide.addContent(indPres);
		ide.addContent(procEmi);
		ide.addContent(verProc);
		
		// Inside emit, CNPJ, xNome and enderEmit come first and IE and CRT are appended after the
		// address. The order of these addContent calls is the order of the serialized children.
		infNFe.addContent(emit);
		emit.addContent(CNPJ);
		emit.addContent(xNome);
		emit.addContent(enderEmit);
		enderEmit.addContent(xLgr);
		enderEmit.addContent(nro);
		enderEmit.addContent(xBairro);
		enderEmit.addContent(cMun);
		enderEmit.addContent(xMun);
		enderEmit.addContent(UF);
		enderEmit.addContent(CEP);
		emit.addContent(IE);
		emit.addContent(CRT);	
		
		// Builds dhEmi as local time plus the whole-hour zone offset at this instant, daylight
		// saving included. Example: an offset of -10800000 ms gives -3, "%+03d" writes "-03", and
		// the text ends "T14:05:09-03:00". The minutes of the offset are always written as ":00".
		Calendar calendar = new GregorianCalendar();
		TimeZone timezone = calendar.getTimeZone();
		int offset = timezone.getOffset(System.currentTimeMillis());
		// Integer division truncates toward zero, so a half-hour zone such as -12600000 ms (-3h30)
		// gives -3.
		int hoursOffset = offset / (60 * 60 * 1000);
		Date agora = new Date(System.currentTimeMillis());
		// SimpleDateFormat uses the default time zone, so the local wall-clock time matches the
		// offset read above. HH gives a 24-hour clock, for example "2024-01-05 14:05:09" before
		// the space becomes "T".
		SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dataStr_agora = formatoData.format(agora);
		String data_formatada = dataStr_agora.replace(" ", "T") + String.format("%+03d", hoursOffset) + ":00";
		
		//Váriaveis Auxiliares
		IdeAuxiliar o_i = (IdeAuxiliar) Objetos.getInstance(4);
		ConfiguracaoAuxiliar o_c = (ConfiguracaoAuxiliar) Objetos.getInstance(1);
		EnderEmitAuxiliar o_endem = (EnderEmitAuxiliar) Objetos.getInstance(6);
		EmitAuxiliar o_em = (EmitAuxiliar) Objetos.getInstance(5);
	
		// The stored nNF is text, parsed and incremented. For example, "41" gives 42, which is
		// written to nNF and returned. Text that is not a plain integer throws
		// NumberFormatException, and a value of Integer.MAX_VALUE wraps to a negative number.
		int nnfAuxiliar = Integer.valueOf(o_i.getnNF()) + 1;  
		
		//Colocando informações dentro da Elemento
		cUF.setText(o_i.getcUF());
		cNF.setText(o_i.getcNF());
		natOp.setText(o_i.getNatOP());
		indPag.setText(o_i.getIndPag());
		mod.setText(o_i.getMod());
		serie.setText(o_i.getSerie());
		nNF.setText(String.valueOf(nnfAuxiliar));
		dhEmi.setText(data_formatada);
		tpNF.setText(o_i.getTpNF());
		idDest.setText(o_i.getIdDest());
		cMunFG.setText(o_i.getcMunFG());
		tpImp.setText(o_i.getTpImp());
		tpEmis.setText(o_i.getTpEmis());
		cDV.setText(cDV_str);
		// The configured environment is copied to tpAmb unless it is "3", which is written as "2".
		// So "1" gives "1" and "3" gives "2". A null environment throws NullPointerException at
		// equals.
		if(!o_c.getTipoAmbiente().equals("3")){
			tpAmb.setText(o_c.getTipoAmbiente());
		}else{
			tpAmb.setText("2");
		}
		finNFe.setText(o_i.getFinNfe());
		indFinal.setText(o_i.getIndFinal());
		indPres.setText(o_i.getIndPres());
		// procEmi is fixed at "0" and does not depend on any helper object.
		procEmi.setText("0");		
		verProc.setText(o_i.getVerProc());
		CNPJ.setText(o_em.getCNPJ());
		xNome.setText(o_em.getxNome());
		xLgr.setText(o_endem.getxLgr());
		nro.setText(o_endem.getNro());
		xBairro.setText(o_endem.getxBairro());
		cMun.setText(o_endem.getcMun());
		xMun.setText(o_endem.getxMun());
		UF.setText(o_endem.getUF());
		CEP.setText(o_endem.getCEP());
		IE.setText(o_em.getIE());
		CRT.setText(o_em.getCRT());

		return nnfAuxiliar;
	}
	
	/**
	 * Produces the same header and issuer as vincularIdeEmit, but also appends dhCont and xJust at
	 * the end of ide. Unlike vincularIdeEmit, it fetches and casts the helper objects before
	 * wiring the tree, so a ClassCastException here leaves infNFe untouched. It returns the stored
	 * nNF plus one, as vincularIdeEmit does.
	 */
	public int vincularIdeEmitContingencia(String chaveAcesso){
		
		//Váriaveis Auxiliares
		IdeAuxiliar o_i = (IdeAuxiliar) Objetos.getInstance(4);
		ConfiguracaoAuxiliar o_c = (ConfiguracaoAuxiliar) Objetos.getInstance(1);
		EnderEmitAuxiliar o_endem = (EnderEmitAuxiliar) Objetos.getInstance(6);
		EmitAuxiliar o_em = (EmitAuxiliar) Objetos.getInstance(5);
		
		// The last character of the key becomes cDV. An empty key throws here, after the helpers
		// have been fetched but before any element is attached.
		String cDV_str = chaveAcesso.substring(chaveAcesso.length() - 1, chaveAcesso.length());
		
		NFe.setNamespace(XSI_NAMESPACE);
		infNFe.setAttribute("Id", "NFe" + chaveAcesso);
		infNFe.setAttribute("versao", "3.10");
		NFe.addContent(infNFe);
		infNFe.addContent(ide);
		ide.addContent(cUF);
		ide.addContent(cNF);
		ide.addContent(natOp);
		ide.addContent(indPag);
		ide.addContent(mod);
		ide.addContent(serie);
		ide.addContent(nNF);
		ide.addContent(dhEmi);
		ide.addContent(tpNF);
		ide.addContent(idDest);
		ide.addContent(cMunFG);
		ide.addContent(tpImp);
		ide.addContent(tpEmis);
		ide.addContent(cDV);
		ide.addContent(tpAmb);
		ide.addContent(finNFe);
		ide.addContent(indFinal);
		ide.addContent(indPres);
		ide.addContent(procEmi);
		ide.addContent(verProc);
		// dhCont and xJust follow verProc as the last two children of ide.
		ide.addContent(dhCont);
		ide.addContent(xJust);
		
		infNFe.addContent(emit);
		emit.addContent(CNPJ);
		emit.addContent(xNome);
		emit.addContent(enderEmit);
		enderEmit.addContent(xLgr);
		enderEmit.addContent(nro);
		enderEmit.addContent(xBairro);
		enderEmit.addContent(cMun);
		enderEmit.addContent(xMun);
		enderEmit.addContent(UF);
		enderEmit.addContent(CEP);
		emit.addContent(IE);
		emit.addContent(CRT);	
		
		Calendar calendar = new GregorianCalendar();
		TimeZone timezone = calendar.getTimeZone();
		int offset = timezone.getOffset(System.currentTimeMillis());
		// The same whole-hour offset as in vincularIdeEmit: -10800000 ms gives -3, and the date
		// ends "-03:00". A half-hour zone loses its minutes through truncation.
		int hoursOffset = offset / (60 * 60 * 1000);
		Date agora = new Date(System.currentTimeMillis());
		SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dataStr_agora = formatoData.format(agora);
		String data_formatada = dataStr_agora.replace(" ", "T") + String.format("%+03d", hoursOffset) + ":00";
		
		// The stored nNF is parsed and incremented the same way as in vincularIdeEmit, for example
		// "9" gives 10. Non-numeric text throws NumberFormatException.
		int nnfAuxiliar = Integer.valueOf(o_i.getnNF()) + 1;  
		
		//Colocando informações dentro da Elemento
		cUF.setText(o_i.getcUF());
		cNF.setText(o_i.getcNF());
		natOp.setText(o_i.getNatOP());
		indPag.setText(o_i.getIndPag());
		mod.setText(o_i.getMod());
		serie.setText(o_i.getSerie());
		nNF.setText(String.valueOf(nnfAuxiliar));
		dhEmi.setText(data_formatada);
		tpNF.setText(o_i.getTpNF());
		idDest.setText(o_i.getIdDest());
		cMunFG.setText(o_i.getcMunFG());
		tpImp.setText(o_i.getTpImp());
		tpEmis.setText(o_i.getTpEmis());
		cDV.setText(cDV_str);
		// The test is written the other way round from vincularIdeEmit but maps the same way: "3"
		// becomes "2" and any other value is copied.
		if(o_c.getTipoAmbiente().equals("3")){
			tpAmb.setText("2");
		}else{
			tpAmb.setText(o_c.getTipoAmbiente());
		}
		finNFe.setText(o_i.getFinNfe());
		indFinal.setText(o_i.getIndFinal());
		indPres.setText(o_i.getIndPres());
		procEmi.setText("0");		
		verProc.setText(o_i.getVerProc());
		CNPJ.setText(o_em.getCNPJ());
		xNome.setText(o_em.getxNome());
		xLgr.setText(o_endem.getxLgr());
		nro.setText(o_endem.getNro());
		xBairro.setText(o_endem.getxBairro());
		cMun.setText(o_endem.getcMun());
		xMun.setText(o_endem.getxMun());
		UF.setText(o_endem.getUF());
		CEP.setText(o_endem.getCEP());
		IE.setText(o_em.getIE());
		CRT.setText(o_em.getCRT());
	
		return nnfAuxiliar;
	}
	
	/**
	 * Builds the recipient block from tagged values in abertura, read through
	 * Utils.procurarTagPersistencia. The dest element and its children are created on each call
	 * and appended to infNFe, so dest follows whatever was appended before it, normally ide and
	 * emit. Each extra call appends another dest.
	 */
	public void vincularDest(String[] abertura) {
		String valor_tag;
		
		String CPF = Utils.procurarTagPersistencia("pszCPF", abertura);
		if (CPF != "" || CPF!= ""){
			Element dest = new Element("dest", XSI_NAMESPACE);
			Element CPF_dest = new Element("CPF", XSI_NAMESPACE);
			Element xNome_dest = new Element("xNome", XSI_NAMESPACE);
			Element enderDest = new Element("enderDest", XSI_NAMESPACE);
			Element xLgr_dest = new Element("xLgr", XSI_NAMESPACE);
			Element nro_dest = new Element("nro", XSI_NAMESPACE);
			Element xBairro_dest = new Element("xBairro", XSI_NAMESPACE);
			Element cMun_dest = new Element("cMun", XSI_NAMESPACE);
			Element xMun_dest = new Element("xMun", XSI_NAMESPACE);
			Element UF_dest = new Element("UF", XSI_NAMESPACE);
			Element CEP_dest = new Element("CEP", XSI_NAMESPACE);
			Element indIEDest_dest = new Element("indIEDest", XSI_NAMESPACE);
			Element email_dest = new Element("email", XSI_NAMESPACE);
			
			
			// dest is attached before its children are filled. Every addContent below therefore
			// appears in the tree even if a later lookup fails.
			infNFe.addContent(dest);
			dest.addContent(CPF_dest);
			CPF_dest.setText(CPF);
			
			// xNome is added only when the name tag is non-empty by equals, so a missing name
			// leaves no xNome element at all.
			String nome_dest = Utils.procurarTagPersistencia("pszNome", abertura);
			if(!nome_dest.equals("")){
				dest.addContent(xNome_dest);
				xNome_dest.setText(nome_dest);	
			}
			
			 // The presence of a street value decides the layout. With a street, enderDest holds
			 // xLgr, nro, xBairro, cMun, xMun and UF, with CEP appended last only when given.
			 // indIEDest follows enderDest. Without a street, dest gets just indIEDest. In both
			 // branches indIEDest is "9".
			 valor_tag = Utils.procurarTagPersistencia("pszLgr", abertura);
			if (valor_tag != "") {
				dest.addContent(enderDest);
				enderDest.addContent(xLgr_dest);
				enderDest.addContent(nro_dest);
				enderDest.addContent(xBairro_dest);
				enderDest.addContent(cMun_dest);
				enderDest.addContent(xMun_dest);
				enderDest.addContent(UF_dest);
				dest.addContent(indIEDest_dest);
				indIEDest_dest.setText("9");
		
				// pszLgr is looked up again rather than taken from valor_tag. Both read the same
				// key, so the text matches the value tested above.
				xLgr_dest.setText(Utils.procurarTagPersistencia("pszLgr", abertura));
				nro_dest.setText(Utils.procurarTagPersistencia("psznro", abertura));
				xBairro_dest.setText(Utils.procurarTagPersistencia("pszBairro", abertura));
				cMun_dest.setText(Utils.procurarTagPersistencia("pszcMun", abertura));
				xMun_dest.setText(Utils.procurarTagPersistencia("pszMunicipio", abertura));
				UF_dest.setText(Utils.procurarTagPersistencia("pszUF", abertura));
			 
				 // valor_tag is reused for the postal code. CEP is appended after UF, so it stays
				 // the last child of enderDest.
				 valor_tag = Utils.procurarTagPersistencia("pszCEP", abertura);
				if (valor_tag != "") {
					enderDest.addContent(CEP_dest);
					CEP_dest.setText(valor_tag);
				}
			}else{
				dest.addContent(indIEDest_dest);
				indIEDest_dest.setText("9");
			}
			
			// Inside the dest block, email is always appended, even when pszEmail yields an empty
			// string, which leaves an empty email element.
			dest.addContent(email_dest);
			email_dest.setText(Utils.procurarTagPersistencia("pszEmail", abertura));
		}
	}
	
	/**
	 * Builds the same recipient block as vincularDest, but reads positional values from two lists
	 * instead of tagged text. retDest supplies the CPF at index 0, the name at 3 and the email at
	 * 5. retEnderDest supplies street, number, district, city code, city, UF and CEP at indices 0
	 * to 6. A shorter list throws IndexOutOfBoundsException at the first missing index, and by
	 * then dest may already be attached.
	 */
	public void vincularDestContingencia(ArrayList<String> retDest, ArrayList<String> retEnderDest){
		String CPF = retDest.get(0);
		String logradouro_dest;
		String cep_dest;
		
		if (CPF != "" || CPF!= ""){
			Element dest = new Element("dest", XSI_NAMESPACE);
			Element CPF_dest = new Element("CPF", XSI_NAMESPACE);
			Element xNome_dest = new Element("xNome", XSI_NAMESPACE);
			Element enderDest = new Element("enderDest", XSI_NAMESPACE);
			Element xLgr_dest = new Element("xLgr", XSI_NAMESPACE);
			Element nro_dest = new Element("nro", XSI_NAMESPACE);
			Element xBairro_dest = new Element("xBairro", XSI_NAMESPACE);
			Element cMun_dest = new Element("cMun", XSI_NAMESPACE);
			Element xMun_dest = new Element("xMun", XSI_NAMESPACE);
			Element UF_dest = new Element("UF", XSI_NAMESPACE);
			Element CEP_dest = new Element("CEP", XSI_NAMESPACE);
			Element indIEDest_dest = new Element("indIEDest", XSI_NAMESPACE);
			Element email_dest = new Element("email", XSI_NAMESPACE);
			
			
			infNFe.addContent(dest);
			dest.addContent(CPF_dest);
			CPF_dest.setText(CPF);
			
			String nome_dest = retDest.get(3);
			if(!nome_dest.equals("")){
				dest.addContent(xNome_dest);
				xNome_dest.setText(nome_dest);	
			}
			
			// Only index 0 of retEnderDest is read when there is no street. Indices 1 to 6 are
			// read only in the address branch, so the list needs seven entries only when a street
			// is present.
			logradouro_dest = retEnderDest.get(0);
			if (logradouro_dest != "") {//Se a variavel Lgr não estiver vazio
				dest.addContent(enderDest);
				enderDest.addContent(xLgr_dest);
				enderDest.addContent(nro_dest);
				enderDest.addContent(xBairro_dest);
				enderDest.addContent(cMun_dest);
				enderDest.addContent(xMun_dest);
				enderDest.addContent(UF_dest);
				dest.addContent(indIEDest_dest);
				indIEDest_dest.setText("9");
		
				xLgr_dest.setText(logradouro_dest);
				nro_dest.setText(retEnderDest.get(1));
				xBairro_dest.setText(retEnderDest.get(2));
				cMun_dest.setText(retEnderDest.get(3));
				xMun_dest.setText(retEnderDest.get(4));
				UF_dest.setText(retEnderDest.get(5));
			 
				 // The CEP comes from index 6 and is appended after UF only in the address branch,
				 // matching the layout built by vincularDest.
				 cep_dest = retEnderDest.get(6);
				if (cep_dest != "") {//Se a variavel Cep não estiver vazio
					enderDest.addContent(CEP_dest);
					CEP_dest.setText(cep_dest);
				}
			}else{
				dest.addContent(indIEDest_dest);
				indIEDest_dest.setText("9");
			}
			
			dest.addContent(email_dest);
			// email is appended in every case inside the block, and its text comes from retDest
			// index 5.
			email_dest.setText(retDest.get(5));
		}
	}
	
	
	/**
	 * Builds one det item, with prod first and then imposto, holding the ICMS, PIS, COFINS or
	 * ISSQN groups chosen by the escolha_* fields. The casts of icms, pis and cofins depend on
	 * those choices. Tax values come from the item's pszCargaTributaria rate or, when impConfig is
	 * true, from the rates in the helper objects for some groups. det is attached to infNFe, and
	 * its values are added to the running totals, only after every group has been built.
	 */
	public void vincularDet(String[] abertura, String[] venda, Object icms, Object pis, Object cofins, int nItem, boolean impConfig){
		
		// Each total starts at zero, so any group that does not assign a value adds nothing to the
		// matching running total in the fields.
		double vOutro_valor = 0;//Variaveis Totalizadoras que se necessário receberá valor da nota
		double vIMCSDeson_valor =0;//Variaveis Totalizadoras que se necessário receberá valor da nota
		double vCOFINS_valor = 0;//Variaveis Totalizadoras que se necessário receberá valor da nota
		double vISS_valor = 0;//Variaveis Totalizadoras que se necessário receberá valor da nota
		double vPis_valor = 0;//Variaveis Totalizadoras que se necessário receberá valor da nota
		double vBC_valor = 0;//Variaveis Totalizadoras que se necessário receberá valor da nota
		
		// o_prod provides the default NCM, CFOP and indTot, and iss provides the ISSQN rate and
		// service list code. Both are fetched on every call.
		ProdAuxiliar o_prod = (ProdAuxiliar) Objetos.getInstance(7);
		IssQnAuxiliar iss = (IssQnAuxiliar) Objetos.getInstance(11);
				
		// det and its prod children are created on each call. Because det is not attached until
		// the end, an exception anywhere in this method leaves infNFe and the totals unchanged.
		Element det = new Element("det", XSI_NAMESPACE);
		Element prod = new Element("prod", XSI_NAMESPACE);
		Element cProd = new Element("cProd", XSI_NAMESPACE);
		Element cEAN = new Element("cEAN", XSI_NAMESPACE);
		Element xProd = new Element("xProd", XSI_NAMESPACE);
		Element NCM = new Element("NCM", XSI_NAMESPACE);
		Element CFOP = new Element("CFOP", XSI_NAMESPACE);
		Element uCom = new Element("uCom", XSI_NAMESPACE);
		Element qCom = new Element("qCom", XSI_NAMESPACE);
		Element vUnCom = new Element("vUnCom", XSI_NAMESPACE);
		Element vProd = new Element("vProd", XSI_NAMESPACE);
		Element cEANTrib = new Element("cEANTrib", XSI_NAMESPACE);
		Element uTrib = new Element("uTrib", XSI_NAMESPACE);
		Element qTrib = new Element("qTrib", XSI_NAMESPACE);
		Element vUnTrib = new Element("vUnTrib", XSI_NAMESPACE);
		Element vDesc = new Element("vDesc", XSI_NAMESPACE);
		Element vOutro = new Element("vOutro", XSI_NAMESPACE);
		Element indTot = new Element("indTot", XSI_NAMESPACE);
		Element imposto = new Element("imposto", XSI_NAMESPACE);
		
		// prod children are appended in a fixed order up to vUnTrib. vOutro or vDesc and then
		// indTot are appended later, so they come after vUnTrib.
		det.addContent(prod);
		prod.addContent(cProd);
		prod.addContent(cEAN);
		prod.addContent(xProd);
		prod.addContent(NCM);
		prod.addContent(CFOP);
		prod.addContent(uCom);
		prod.addContent(qCom);
		prod.addContent(vUnCom);
		prod.addContent(vProd);
		prod.addContent(cEANTrib);
		prod.addContent(uTrib);
		prod.addContent(qTrib);
		prod.addContent(vUnTrib);

		//Tags que compõem o elemento -> prod
		String qComuTrib, cfopPersistencia, ncfmPersistencia, valorUnidadeFormat, valorProdFormat, valorDescFormat;

		//icms (Tributos)
		Icms00Auxiliar imp00; Icms10Auxiliar imp10; Icms20Auxiliar imp20; Icms30Auxiliar imp30; Icsm40Auxiliar imp40; Icms51Auxiliar imp51;
		Icms60Auxiliar imp60; Icms70Auxiliar imp70; Icms90Auxiliar imp90; IcmsPartAuxiliar imppart; IcmsStAuxiliar impst; IcmsSn101Auxiliar imp101;
		IcmsSn102Auxiliar imp102; IcmsSn201Auxiliar imp201; IcmsSn202Auxiliar imp202; IcmsSn500Auxiliar imp500; IcmsSn900Auxiliar imp900;

		//Pis (Tributos)
		PisAliqAuxiliar paliq; PisQtdeAuxiliar pqtde; PisNtAuxiliar pnt; PisOutrAuxiliar poutr; PisStAuxiliar pst;

		//Cofins (Tributos)
		CofinsAliqAuxiliar caliq; CofinsQtdeAuxiliar cqtde; CofinsNtAuxiliar cnt; CofinsOutrAuxiliar coutr; CofinsStAuxiliar csst;

		double vProd_valor;//Variável com o valor total do produto (unitário x quantidade)
		double vuncom_valor;//Variável com valor do Valor unitario do produto passado em string
		double qProd_valor;//Variável com valor de quantidade do produto passado em string
		double vDescAcres;//Variável (auxiliar) com o valor do desconto/acréscimo passado em string
		
		String qProdStr;
		
		double pICMS_valor = 0; //variavel  do percentual de ICMS que futuramnete será dividida por 100;
		double vICMS_valor =0; //Valor calculado que se necessário receberá valor da nota (icms);
		String pIcmsStr,vbcTotalStr,vicmsTotalStr; // Variaveis que serão usadas na funçção totalizadora tanto para calculo quanto para Elemento;
	
		String tipo_acrescdesc = Utils.procurarTagPersistencia("pszTipoDescAcresc", venda);
		// Unit price, adjustment amount and quantity are parsed with Double.valueOf. An empty or
		// non-numeric tag throws NumberFormatException before anything is attached.
		vuncom_valor = Double.valueOf(Utils.procurarTagPersistencia("pszPrecoUnitario", venda));
		vDescAcres = Double.valueOf(Utils.procurarTagPersistencia("pszValorDescAcresc", venda));
		qProd_valor = Double.valueOf(Utils.procurarTagPersistencia("pszQuantidade",venda));
		
		String aliquota_str = Utils.procurarTagPersistencia("pszCargaTributaria", venda);
		double aliquota;
		
		// Any character other than a digit or a dot makes the rate zero. So "18" gives 18.0, while
		// "18,5" and "-5" give 0. "1.2.3" passes this test but then makes Double.valueOf throw
		// NumberFormatException.
		Pattern p = Pattern.compile("[^0-9.]");
		Matcher match = p.matcher(aliquota_str);
		
		if(aliquota_str.equals("") || match.find()) //Se a tag estiver vazia ou possuir algum caractere não numérico
			aliquota = 0;//A variável alíquota recebe 0 como valor padrão.
		else//Senão converte o valor da tag.
			aliquota = Double.valueOf(aliquota_str);
	
		//Calculando o valor total do produto.
		vProd_valor = vuncom_valor * qProd_valor;
		
		//Formatando os valores
		valorProdFormat = formatarValor("%.2f", vProd_valor);
		// Unit price, product value and rate are each formatted to two decimals. For example, a
		// unit price of 2.5 times a quantity of 4 gives vProd "10.00", and a rate of 18 gives
		// "18.00".
		valorUnidadeFormat = formatarValor("%.2f", vuncom_valor);
		// pIcmsStr and aliquota are shared by all tax groups below. A group that does not reassign
		// them writes whatever value an earlier step left, which is first this item rate and then
		// any ICMS00, PIS or COFINS override.
		pIcmsStr = formatarValor("%.2f", aliquota);
		
		// The adjustment must be strictly below the product value, or TelleviaException is thrown.
		// Equal values also throw: a vProd of 10.00 with an adjustment of 10.00 fails, and a
		// zero-value item fails even with a zero adjustment, since 0 < 0 is false. A zero or
		// negative adjustment below vProd passes but adds neither vDesc nor vOutro.
		if (vDescAcres < vProd_valor) {
			if (vDescAcres > 0) {
				// "A$" is a surcharge. With vProd 20.00 and 2.00, vBC becomes 22.00 and vOutro
				// "2.00". vDescAcres is zeroed so the surcharge is counted in voutroTotal and not
				// in vdescTotal.
				if (tipo_acrescdesc.equals("A$")) {
					prod.addContent(vOutro);
					vBC_valor = vProd_valor + vDescAcres;
					vOutro_valor = vDescAcres;
					vDescAcres = 0;
					valorDescFormat = formatarValor("%.2f", vOutro_valor);
					vOutro.setText(valorDescFormat);
				} else if (tipo_acrescdesc.equals("D$")) {
					prod.addContent(vDesc);
					vBC_valor = vProd_valor - vDescAcres;
					valorDescFormat = formatarValor("%.2f", vDescAcres);
					vDesc.setText(valorDescFormat);
				}
			}
		} else {
			throw new TelleviaException(
					"Valor desc/acresc maior que o valor do produto:"
							+ vDescAcres + ">" + vProd_valor);
		}

		// A zero base here means no adjustment branch assigned one, so the base falls back to the
		// full product value. For example, type "A$" with amount 0 gives vBC equal to vProd.
		if (vBC_valor == 0) {
			vBC_valor = vProd_valor;
		}
		// indTot is appended only after the optional vOutro or vDesc, so it is always the last
		// child of prod.
		prod.addContent(indTot);
		det.addContent(imposto);
		
		// This is the default ICMS, computed from the item rate. A base of 18.00 at 18 gives 3.24,
		// written as "18.00" and "3.24". These strings are fixed at this point. Later changes to
		// vBC_valor, such as the reset in ICMS40 or ICMS60, do not update vbcTotalStr.
		pICMS_valor = aliquota / 100;
		vICMS_valor = vBC_valor * pICMS_valor;
		vbcTotalStr = formatarValor("%.2f", vBC_valor);
		vicmsTotalStr = formatarValor("%.2f", vICMS_valor);
		// qCom gets this two-decimal form, while qTrib below gets the raw pszQuantidade text. So
		// an input of "3" gives qCom "3.00" and qTrib "3".
		qProdStr = formatarValor("%.2f", qProd_valor);
		
		// Recebe os valores das tags passadas pelo Persist
		qComuTrib = Utils.procurarTagPersistencia("pszUnidadeMedida", venda);
		
		// Setando as mensagens das Tags que compõe o prod.
		cProd.setText(Utils.procurarTagPersistencia("pszCodigoItem", venda));
		xProd.setText(Utils.procurarTagPersistencia("pszDescricaoItem", venda));

		// Verificando se o NCM e CFOP foram informado por parâmetro por parte do usuário
		// Caso contrário, pegará o padrão NCM e CFOP existente na configuração

		ncfmPersistencia = Utils.procurarTagPersistencia("pszNCM", venda);
		// A non-empty item NCM takes precedence. Otherwise, the configured default from o_prod is
		// written.
		if (!ncfmPersistencia.equals("")) {
			NCM.setText(ncfmPersistencia);
		} else {
			NCM.setText(o_prod.getNCM());
		}

		// CFOP follows the same rule as NCM: the item value if given, otherwise o_prod's default.
		cfopPersistencia = Utils.procurarTagPersistencia("pszCFOP", venda);
		if (!cfopPersistencia.equals("")) {
			CFOP.setText(cfopPersistencia);
		} else {
			CFOP.setText(o_prod.getCFOP());
		}

		// The same unit and the same formatted unit price serve both the commercial fields and the
		// taxable fields.
		uCom.setText(qComuTrib);
		qCom.setText(qProdStr);
		vUnCom.setText(valorUnidadeFormat);
		vProd.setText(valorProdFormat);
		uTrib.setText(qComuTrib);
		qTrib.setText(Utils.procurarTagPersistencia("pszQuantidade", venda));
		// indTot comes from the product helper, not from the item data.
		indTot.setText(o_prod.getIndTot());
		vUnTrib.setText(valorUnidadeFormat);
		
		//Compara qual é a Tag escolhida pelo usuário.
		if(escolha_icms!=""){
			
			// An ICMS element is created whenever a choice is set, and exactly one group below is
			// chosen by string equality. A choice that matches none of them leaves an empty ICMS
			// element under imposto.
			Element ICMS = new Element("ICMS", XSI_NAMESPACE);
			imposto.addContent(ICMS);
			
			// ICMS00 writes the base, rate and value computed above. With impConfig, the rate
			// comes from imp00 instead: pICMS "12" on a base of 18.00 gives pIcmsStr "12.00" and
			// vICMS 2.16. The new vICMS_valor also feeds vicmsTotal.
			if (escolha_icms.equals("ICMS00")) {
				imp00 = (Icms00Auxiliar) icms;
				Element ICMS00 = new Element("ICMS00", XSI_NAMESPACE);
				Element orig = new Element("orig", XSI_NAMESPACE);
				Element CST = new Element("CST", XSI_NAMESPACE);
				Element modBC = new Element("modBC", XSI_NAMESPACE);
				Element vBC = new Element("vBC", XSI_NAMESPACE);
				Element pICMS = new Element("pICMS", XSI_NAMESPACE);
				Element vICMS = new Element("vICMS", XSI_NAMESPACE);
	
				
				if(impConfig) {
					pIcmsStr = formatarValor("%.2f", Double.valueOf(imp00.getpICMS()));
					pICMS_valor = Double.valueOf(imp00.getpICMS()) / 100;
					vICMS_valor = vBC_valor * pICMS_valor;
					vicmsTotalStr = formatarValor("%.2f", vICMS_valor);
				}
			
				ICMS.addContent(ICMS00);
				ICMS00.addContent(orig);
				ICMS00.addContent(CST);
				ICMS00.addContent(modBC);
				ICMS00.addContent(vBC);
				ICMS00.addContent(pICMS);
				ICMS00.addContent(vICMS);
	
				orig.setText(imp00.getorig());
				CST.setText(imp00.getCST());
				modBC.setText(imp00.getModBC());					
				vBC.setText(vbcTotalStr);
				pICMS.setText(pIcmsStr);
				vICMS.setText(vicmsTotalStr);
			}
			else if(escolha_icms.equals("ICMS10")){
				// ICMS10 writes the computed base, rate and value. The ST fields, from modBCST to
				// vICMSST, are copied as text from imp10 without parsing or formatting.
				imp10 = (Icms10Auxiliar) icms;
				Element ICMS10 = new Element("ICMS10", XSI_NAMESPACE);
				Element orig10 = new Element("orig", XSI_NAMESPACE);
				Element CST10 = new Element("CST", XSI_NAMESPACE);
				Element modBC10 = new Element("modBC", XSI_NAMESPACE);
				Element vBC10 = new Element("vBC", XSI_NAMESPACE);
				Element pICMS10 = new Element("pICMS", XSI_NAMESPACE);
				Element vICMS10 = new Element("vICMS", XSI_NAMESPACE);
				Element modBCST10 = new Element("modBCST", XSI_NAMESPACE);
				Element pMVAST10 = new Element("pMVAST", XSI_NAMESPACE);
				Element pRedBCST10 = new Element("pRedBCST", XSI_NAMESPACE);
				Element vBCST10 = new Element("vBCST", XSI_NAMESPACE);
				Element pICMSST10 = new Element("pICMSST", XSI_NAMESPACE);
				Element vICMSST10 = new Element("vICMSST", XSI_NAMESPACE);
				
				ICMS.addContent(ICMS10);
				ICMS10.addContent(orig10);
				ICMS10.addContent(CST10);
				ICMS10.addContent(modBC10);
				ICMS10.addContent(vBC10);
				ICMS10.addContent(pICMS10);
				ICMS10.addContent(vICMS10);
				ICMS10.addContent(modBCST10);
				ICMS10.addContent(pMVAST10);
				ICMS10.addContent(pRedBCST10);
				ICMS10.addContent(vBCST10);
				ICMS10.addContent(pICMSST10);
				ICMS10.addContent(vICMSST10);
				
				orig10.setText(imp10.getorig());
				CST10.setText(imp10.getCST());
				modBC10.setText(imp10.getModBC());
				vBC10.setText(vbcTotalStr);
				pICMS10.setText(pIcmsStr);
				vICMS10.setText(vicmsTotalStr);
				modBCST10.setText(imp10.getModBCST());				
				pMVAST10.setText(imp10.getpMVAST());
				pRedBCST10.setText(imp10.getpRedBCST());
				vBCST10.setText(imp10.getvBCST());
				pICMSST10.setText(imp10.getpICMSST());
				vICMSST10.setText(imp10.getvICMSST());
	
			}
			else if(escolha_icms.equals("ICMS20")){
				// ICMS20 copies pRedBC as text from getpRedBC20. The vBC and vICMS it writes are
				// the computed values above, written without change.
				imp20 = (Icms20Auxiliar) icms;
				Element ICMS20 = new Element("ICMS20", XSI_NAMESPACE);
				Element orig20 = new Element("orig", XSI_NAMESPACE);
				Element CST20 = new Element("CST", XSI_NAMESPACE);
				Element modBC20 = new Element("modBC", XSI_NAMESPACE);
				Element pRedBC20 = new Element("pRedBC", XSI_NAMESPACE);
				Element vBC20 = new Element("vBC", XSI_NAMESPACE);
				Element pICMS20 = new Element("pICMS", XSI_NAMESPACE);
				Element vICMS20 = new Element("vICMS", XSI_NAMESPACE);
				
				ICMS.addContent(ICMS20);
				ICMS20.addContent(orig20);
				ICMS20.addContent(CST20);
				ICMS20.addContent(modBC20);
				ICMS20.addContent(pRedBC20);
				ICMS20.addContent(vBC20);
				ICMS20.addContent(pICMS20);
				ICMS20.addContent(vICMS20);
	
				orig20.setText(imp20.getorig());
				CST20.setText(imp20.getCST());
				modBC20.setText(imp20.getModBC());
				pRedBC20.setText(imp20.getpRedBC20());
				vBC20.setText(vbcTotalStr);
				pICMS20.setText(pIcmsStr);
				vICMS20.setText(vicmsTotalStr);
			}
			else if(escolha_icms.equals("ICMS30")){
				// ICMS30 writes only ST fields copied from imp30 and has no vBC or vICMS element.
				// vBC_valor and vICMS_valor still keep their computed values and are added to
				// vbcTotal and vicmsTotal at the end.
				imp30 = (Icms30Auxiliar) icms;
				Element ICMS30 = new Element("ICMS30", XSI_NAMESPACE);
				Element orig30 = new Element("orig", XSI_NAMESPACE);
				Element CST30 = new Element("CST", XSI_NAMESPACE);
				Element modBCST30 = new Element("modBCST", XSI_NAMESPACE);
				Element pMVAST30 = new Element("pMVAST", XSI_NAMESPACE);
				Element pRedBCST30 = new Element("pRedBCST", XSI_NAMESPACE);
				Element vBCST30 = new Element("vBCST", XSI_NAMESPACE);
				Element pICMSST30 = new Element("pICMSST", XSI_NAMESPACE);
				Element vICMSST30 = new Element("vICMSST", XSI_NAMESPACE);
	
				ICMS.addContent(ICMS30);
				ICMS30.addContent(orig30);
				ICMS30.addContent(CST30);
				ICMS30.addContent(modBCST30);
				ICMS30.addContent(pMVAST30);
				ICMS30.addContent(pRedBCST30);
				ICMS30.addContent(vBCST30);
				ICMS30.addContent(pICMSST30);
				ICMS30.addContent(vICMSST30);
	
				orig30.setText(imp30.getorig());
				CST30.setText(imp30.getCST());
				modBCST30.setText(imp30.getModBCST());
				pMVAST30.setText(imp30.getpMVAST());
				pRedBCST30.setText(imp30.getpRedBCST());
				vBCST30.setText(imp30.getvBCST());
				pICMSST30.setText(imp30.getpICMSST());
				vICMSST30.setText(imp30.getvICMSST());
			}
			else if(escolha_icms.equals("ICMS40")){
				// ICMS40 zeroes the base and ICMS value, so this item adds nothing to vbcTotal or
				// vicmsTotal. Because PIS, COFINS and ISSQN below compute from vBC_valor, they
				// also see zero. A non-empty getvICMS is parsed into vIMCSDeson_valor and written
				// as vICMSDeson with motDesICMS. For example, "1.5" gives "1.50" and lowers vNF by
				// 1.50 in vincularTotal.
				imp40 = (Icsm40Auxiliar) icms;
				Element ICMS40 = new Element("ICMS40", XSI_NAMESPACE);
				Element orig40 = new Element("orig", XSI_NAMESPACE);
				Element CST40 = new Element("CST", XSI_NAMESPACE);
				Element vICMS40 = new Element("vICMSDeson", XSI_NAMESPACE);
				Element motDesICMS40 = new Element("motDesICMS", XSI_NAMESPACE);
	
				ICMS.addContent(ICMS40);
				ICMS40.addContent(orig40);
				ICMS40.addContent(CST40);
				
				orig40.setText(imp40.getorig());
				CST40.setText(imp40.getCST());
				
				vICMS_valor = vBC_valor = 0;
				
				if (!imp40.getvICMS().equals("")){
					vIMCSDeson_valor = Double.valueOf(imp40.getvICMS());
					ICMS40.addContent(vICMS40);
					vICMS40.setText(formatarValor("%.2f", vIMCSDeson_valor));
					ICMS40.addContent(motDesICMS40);
					motDesICMS40.setText(imp40.getMotDesICMS());
				}
			}
			else if(escolha_icms.equals("ICMS51")){
				imp51 = (Icms51Auxiliar) icms;
				Element ICMS51 = new Element("ICMS51", XSI_NAMESPACE);
				Element orig51 = new Element("orig", XSI_NAMESPACE);
				Element CST51 = new Element("CST", XSI_NAMESPACE);
				Element modBC51 = new Element("modBC", XSI_NAMESPACE);
				Element pRedBC51 = new Element("pRedBC", XSI_NAMESPACE);
				Element vBC51 = new Element("vBC", XSI_NAMESPACE);
				Element pICMS51 = new Element("pICMS", XSI_NAMESPACE);
				Element vICMS51 = new Element("vICMS", XSI_NAMESPACE);
	
				ICMS.addContent(ICMS51);
				ICMS51.addContent(orig51);
				ICMS51.addContent(CST51);
				ICMS51.addContent(modBC51);
				ICMS51.addContent(pRedBC51);
				ICMS51.addContent(vBC51);
				ICMS51.addContent(pICMS51);
				ICMS51.addContent(vICMS51);
	
				orig51.setText(imp51.getorig());
				CST51.setText(imp51.getCST());
				modBC51.setText(imp51.getModBC());
				pRedBC51.setText(imp51.getpRedBC());
				vBC51.setText(vbcTotalStr);
				pICMS51.setText(pIcmsStr);
				vICMS51.setText(vicmsTotalStr);				
			}
			else if(escolha_icms.equals("ICMS60")){
				// ICMS60 zeroes the base and ICMS value, as ICMS40 does. vBCSTRet and vICMSSTRet
				// are parsed and written to two decimals, so an empty or non-numeric value throws
				// NumberFormatException.
				imp60 = (Icms60Auxiliar) icms;
				Element ICMS60 = new Element("ICMS60", XSI_NAMESPACE);
				Element orig60 = new Element("orig", XSI_NAMESPACE);
				Element CST60 = new Element("CST", XSI_NAMESPACE);
				Element vBCSTRet60 = new Element("vBCSTRet", XSI_NAMESPACE);
				Element vICMSSTRet60 = new Element("vICMSSTRet", XSI_NAMESPACE);
	
				ICMS.addContent(ICMS60);
				ICMS60.addContent(orig60);
				ICMS60.addContent(CST60);
				ICMS60.addContent(vBCSTRet60);
	            ICMS60.addContent(vICMSSTRet60); 
	            
	            vICMS_valor = vBC_valor = 0;
	            
	            orig60.setText(imp60.getorig());
	            CST60.setText(imp60.getCST());
	            vBCSTRet60.setText(formatarValor("%.2f", Double.valueOf(imp60.getvBCSTRet())));
	            vICMSSTRet60.setText(formatarValor("%.2f", Double.valueOf(imp60.getvICMSSTRet())));
			}
			else if(escolha_icms.equals("ICMS70")){
				// ICMS70 combines the ICMS20 layout with the ST fields of ICMS10. The computed
				// base, rate and value are written, and pRedBC and the ST values are copied as
				// text.
				imp70 = (Icms70Auxiliar) icms;
				Element ICMS70 = new Element("ICMS70", XSI_NAMESPACE);
				Element orig70 = new Element("orig", XSI_NAMESPACE);
				Element CST70 = new Element("CST", XSI_NAMESPACE);
				Element modBC70 = new Element("modBC", XSI_NAMESPACE);
				Element pRedBC70 = new Element("pRedBC", XSI_NAMESPACE);
				Element vBC70 = new Element("vBC", XSI_NAMESPACE);
				Element pICMS70 = new Element("pICMS", XSI_NAMESPACE);
				Element vICMS70 = new Element("vICMS", XSI_NAMESPACE);
				Element modBCST70 = new Element("modBCST", XSI_NAMESPACE);
				Element pMVAST70 = new Element("pMVAST", XSI_NAMESPACE);
				Element pRedBCST70 = new Element("pRedBCST", XSI_NAMESPACE);
				Element vBCST70 = new Element("vBCST", XSI_NAMESPACE);
				Element pICMSST70 = new Element("pICMSST", XSI_NAMESPACE);
				Element vICMSST70 = new Element("vICMSST", XSI_NAMESPACE);
	
				ICMS.addContent(ICMS70);
				ICMS70.addContent(orig70);
				ICMS70.addContent(CST70);
				ICMS70.addContent(modBC70);
				ICMS70.addContent(pRedBC70);
				ICMS70.addContent(vBC70);
				ICMS70.addContent(pICMS70);
				ICMS70.addContent(vICMS70);
				ICMS70.addContent(modBCST70);
				ICMS70.addContent(pMVAST70);
				ICMS70.addContent(pRedBCST70);
				ICMS70.addContent(vBCST70);
				ICMS70.addContent(pICMSST70);
				ICMS70.addContent(vICMSST70);
				
				orig70.setText(imp70.getorig());
				CST70.setText(imp70.getCST());
				modBC70.setText(imp70.getModBC());
				pRedBC70.setText(imp70.getpRedBC());
				vBC70.setText(vbcTotalStr);
				pICMS70.setText(pIcmsStr);
				vICMS70.setText(vicmsTotalStr);
				modBCST70.setText(imp70.getModBCST());
				pMVAST70.setText(imp70.getpMVAST());
				pRedBCST70.setText(imp70.getpRedBCST());
				vBCST70.setText(imp70.getvBCST());
				pICMSST70.setText(imp70.getpICMSST());
				vICMSST70.setText(imp70.getvICMSST());
			}
			else if(escolha_icms.equals("ICMS90")){
				// In ICMS90, vBC comes before pRedBC, which is the reverse of ICMS20, ICMS51 and
				// ICMS70. The append order here fixes that order. Computed and copied fields are
				// split as in ICMS70.
				imp90 = (Icms90Auxiliar) icms;
				Element ICMS90 = new Element("ICMS90", XSI_NAMESPACE);
				Element orig90 = new Element("orig", XSI_NAMESPACE);
				Element CST90 = new Element("CST", XSI_NAMESPACE);
				Element modBC90 = new Element("modBC", XSI_NAMESPACE);
				Element vBC90 = new Element("vBC", XSI_NAMESPACE);
				Element pRedBC90 = new Element("pRedBC", XSI_NAMESPACE);
				Element pICMS90 = new Element("pICMS", XSI_NAMESPACE);
				Element vICMS90 = new Element("vICMS", XSI_NAMESPACE);
				Element modBCST90 = new Element("modBCST", XSI_NAMESPACE);
				Element pMVAST90 = new Element("pMVAST", XSI_NAMESPACE);
				Element pRedBCST90 = new Element("pRedBCST", XSI_NAMESPACE);
				Element vBCST90 = new Element("vBCST", XSI_NAMESPACE);
				Element pICMSST90 = new Element("pICMSST", XSI_NAMESPACE);
				Element vICMSST90 = new Element("vICMSST", XSI_NAMESPACE);
	
				ICMS.addContent(ICMS90);
				ICMS90.addContent(orig90);
				ICMS90.addContent(CST90);
				ICMS90.addContent(modBC90);
				ICMS90.addContent(vBC90);
				ICMS90.addContent(pRedBC90);
				ICMS90.addContent(pICMS90);
				ICMS90.addContent(vICMS90);
				ICMS90.addContent(modBCST90);
				ICMS90.addContent(pMVAST90);
				ICMS90.addContent(pRedBCST90);
				ICMS90.addContent(vBCST90);
				ICMS90.addContent(pICMSST90);
				ICMS90.addContent(vICMSST90);
	
				orig90.setText(imp90.getorig());
				CST90.setText(imp90.getCST());
				modBC90.setText(imp90.getModBC());
				vBC90.setText(vbcTotalStr);
				pRedBC90.setText(imp90.getpRedBC());
				pICMS90.setText(pIcmsStr);
				vICMS90.setText(vicmsTotalStr);
				modBCST90.setText(imp90.getModBCST());
				pMVAST90.setText(imp90.getpMVAST());
				pRedBCST90.setText(imp90.getpRedBCST());
				vBCST90.setText(imp90.getvBCST());
				pICMSST90.setText(imp90.getpICMSST());
				vICMSST90.setText(imp90.getvICMSST());	
			}
			else if(escolha_icms.equals("ICMSPART")){
				// The choice string is "ICMSPART" but the element is named "ICMSPart". Besides the
				// ICMS90-style fields, pBCOp and UFST are appended last and copied from imppart.
				imppart = (IcmsPartAuxiliar) icms;
				Element ICMSPART = new Element("ICMSPart", XSI_NAMESPACE);
				Element origPART = new Element("orig", XSI_NAMESPACE);
				Element CSTPART = new Element("CST", XSI_NAMESPACE);
				Element modBCPART = new Element("modBC", XSI_NAMESPACE);
				Element vBCPART = new Element("vBC", XSI_NAMESPACE);
				Element pRedBCPART = new Element("pRedBC", XSI_NAMESPACE);
				Element pICMSPART = new Element("pICMS", XSI_NAMESPACE);
				Element vICMSPART = new Element("vICMS", XSI_NAMESPACE);
				Element modBCSTPART = new Element("modBCST", XSI_NAMESPACE);
				Element pMVASTPART = new Element("pMVAST", XSI_NAMESPACE);
				Element pRedBCSTPART = new Element("pRedBCST", XSI_NAMESPACE);
				Element vBCSTPART = new Element("vBCST", XSI_NAMESPACE);
				Element pICMSSTPART = new Element("pICMSST", XSI_NAMESPACE);
				Element vICMSSTPART = new Element("vICMSST", XSI_NAMESPACE);
				Element pBCOpPART = new Element("pBCOp", XSI_NAMESPACE);
				Element UFSTPART = new Element("UFST", XSI_NAMESPACE);
	
				ICMS.addContent(ICMSPART);
				ICMSPART.addContent(origPART);
				ICMSPART.addContent(CSTPART);
				ICMSPART.addContent(modBCPART);
				ICMSPART.addContent(vBCPART);
				ICMSPART.addContent(pRedBCPART);
				ICMSPART.addContent(pICMSPART);
				ICMSPART.addContent(vICMSPART);
				ICMSPART.addContent(modBCSTPART);
				ICMSPART.addContent(pMVASTPART);
				ICMSPART.addContent(pRedBCSTPART);
				ICMSPART.addContent(vBCSTPART);
				ICMSPART.addContent(pICMSSTPART);
				ICMSPART.addContent(vICMSSTPART);
				ICMSPART.addContent(pBCOpPART);
				ICMSPART.addContent(UFSTPART);
	
				origPART.setText(imppart.getorig());
				CSTPART.setText(imppart.getCST());
				modBCPART.setText(imppart.getModBC());
				vBCPART.setText(vbcTotalStr);
				pRedBCPART.setText(imppart.getpRedBC());
				pICMSPART.setText(pIcmsStr);
				vICMSPART.setText(vicmsTotalStr);
				modBCSTPART.setText(imppart.getModBCST());
				pMVASTPART.setText(imppart.getpMVAST());
				pRedBCSTPART.setText(imppart.getpRedBCST());
				vBCSTPART.setText(imppart.getvBCST());
				pICMSSTPART.setText(imppart.getpICMSST());
				vICMSSTPART.setText(imppart.getvICMSST());
				pBCOpPART.setText(imppart.getpBCOp());
				UFSTPART.setText(imppart.getUFST());	
			}
			else if(escolha_icms.equals("ICMSST")){
				// ICMSST copies its retained and destination values as text. It adds vICMS_valor,
				// the ICMS computed from the item rate, to vicmsstTotal, and that same value still
				// flows into vicmsTotal.
				impst = (IcmsStAuxiliar) icms;
				Element ICMSST = new Element("ICMSST", XSI_NAMESPACE);
				Element origST = new Element("orig", XSI_NAMESPACE);
				Element CSTST = new Element("CST", XSI_NAMESPACE);
				Element vBCSTRetST = new Element("vBCSTRet", XSI_NAMESPACE);
				Element vICMSSTRetST = new Element("vICMSSTRet", XSI_NAMESPACE);
				Element vBCSTDestST = new Element("vBCSTDest", XSI_NAMESPACE);
				Element vICMSSTDestST = new Element("vICMSSTDest", XSI_NAMESPACE);
	
				ICMS.addContent(ICMSST);
				ICMSST.addContent(origST);
				ICMSST.addContent(CSTST);
				ICMSST.addContent(vBCSTRetST);
				ICMSST.addContent(vICMSSTRetST);
				ICMSST.addContent(vBCSTDestST);
				ICMSST.addContent(vICMSSTDestST);
	
				origST.setText(impst.getorig());
				CSTST.setText(impst.getCST());
				vBCSTRetST.setText(impst.getvBCSTRet());
				vICMSSTRetST.setText(impst.getvICMSSTRet());
				vBCSTDestST.setText(impst.getvBCSTDest());
				vICMSSTDestST.setText(impst.getvICMSSTDest());
	
				vicmsstTotal += vICMS_valor;
			}
			else if(escolha_icms.equals("ICMSSN101")){
				// ICMSSN101 copies the credit rate and value from imp101 as text. The computed
				// base and ICMS are not written, but they are still added to the running totals.
				imp101 = (IcmsSn101Auxiliar) icms;
				Element ICMSSN101 = new Element("ICMSSN101", XSI_NAMESPACE);
				Element origSN101 = new Element("orig", XSI_NAMESPACE);
				Element CSOSNSN101 = new Element("CSOSN", XSI_NAMESPACE);
				Element pCredSNSN101 = new Element("pCredSN", XSI_NAMESPACE);
				Element vCredICMSSNSN101 = new Element("vCredICMSSN", XSI_NAMESPACE);

				ICMS.addContent(ICMSSN101);
				ICMSSN101.addContent(origSN101);
				ICMSSN101.addContent(CSOSNSN101);
				ICMSSN101.addContent(pCredSNSN101);
				ICMSSN101.addContent(vCredICMSSNSN101);
	
				origSN101.setText(imp101.getorig());
				CSOSNSN101.setText(imp101.getCSOSN());
				pCredSNSN101.setText(imp101.getpCredSN());
				vCredICMSSNSN101.setText(imp101.getvCredICMSSN());			
			}
			else if(escolha_icms.equals("ICMSSN102")){
				// ICMSSN102 writes only orig and CSOSN.
				imp102 = (IcmsSn102Auxiliar) icms;
	
				Element ICMSSN102 = new Element("ICMSSN102", XSI_NAMESPACE);            
				Element origSN102 = new Element("orig", XSI_NAMESPACE);            
				Element CSOSN102 = new Element("CSOSN", XSI_NAMESPACE);            
				
				ICMS.addContent(ICMSSN102);            
				ICMSSN102.addContent(origSN102);            
				ICMSSN102.addContent(CSOSN102);	           
				
	            origSN102.setText(imp102.getorig());
	            CSOSN102.setText(imp102.getCSOSN());
			}
			else if(escolha_icms.equals("ICMSSN201")){
				// ICMSSN201 copies all of its ST and credit fields from imp201 as text, with no
				// values computed here.
				imp201 = (IcmsSn201Auxiliar) icms;
				
				Element ICMSSN201 = new Element("ICMSSN201", XSI_NAMESPACE);            
				Element origSN201 = new Element("orig", XSI_NAMESPACE);            
				Element CSOSNSN201 = new Element("CSOSN", XSI_NAMESPACE);            
				Element modBCSTSN201 = new Element("modBCST", XSI_NAMESPACE);            
				Element pMVASTSN201 = new Element("pMVAST", XSI_NAMESPACE);            
				Element pRedBCSTSN201 = new Element("pRedBCST", XSI_NAMESPACE);            
				Element VBCSTSN201 = new Element("vBCST", XSI_NAMESPACE);            
				Element pICMSSTSN201 = new Element("pICMSST", XSI_NAMESPACE);            
				Element vICMSSTSN201 = new Element("vICMSST", XSI_NAMESPACE);            
				Element pCredSNSN201 = new Element("pCredSN", XSI_NAMESPACE);            
				Element vCredICMSSNSN201 = new Element("vCredICMSSN", XSI_NAMESPACE);
	            
				ICMS.addContent(ICMSSN201);            
				ICMSSN201.addContent(origSN201);            
				ICMSSN201.addContent(CSOSNSN201);            
				ICMSSN201.addContent(modBCSTSN201);            
				ICMSSN201.addContent(pMVASTSN201);            
				ICMSSN201.addContent(pRedBCSTSN201);            
				ICMSSN201.addContent(VBCSTSN201);            
				ICMSSN201.addContent(pICMSSTSN201);            
				ICMSSN201.addContent(vICMSSTSN201);            
				ICMSSN201.addContent(pCredSNSN201);            
				ICMSSN201.addContent(vCredICMSSNSN201);
	
	            origSN201.setText(imp201.getorig());
	            CSOSNSN201.setText(imp201.getCSOSN());
	            modBCSTSN201.setText(imp201.getModBCST());
	            pMVASTSN201.setText(imp201.getpMVAST());
	            VBCSTSN201.setText(imp201.getvBCST());
	            pICMSSTSN201.setText(imp201.getpICMSST());
	            vICMSSTSN201.setText(imp201.getvICMSST());
	            pCredSNSN201.setText(imp201.getpCredSN());
	            vCredICMSSNSN201.setText(imp201.getvCredICMSSN());	
			}
			else if(escolha_icms.equals("ICMSSN202")){
				// ICMSSN202 matches ICMSSN201 without the two credit fields.
				imp202 = (IcmsSn202Auxiliar) icms;
				
				Element ICMSSN202 = new Element("ICMSSN202", XSI_NAMESPACE);            
				Element orig202 = new Element("orig", XSI_NAMESPACE);            
				Element CSOSNSN202 = new Element("CSOSN", XSI_NAMESPACE);            
				Element modBCSTSN202 = new Element("modBCST", XSI_NAMESPACE);            
				Element pMVASTSN202 = new Element("pMVAST", XSI_NAMESPACE);            
				Element pRedBCSTSN202 = new Element("pRedBCST", XSI_NAMESPACE);            
				Element vBCSTSN202 = new Element("vBCST", XSI_NAMESPACE);            
				Element pICMSSTSN202 = new Element("pICMSST", XSI_NAMESPACE);            
				Element vICMSSTSN202 = new Element("vICMSST", XSI_NAMESPACE);            
				
	            ICMS.addContent(ICMSSN202);            
	            ICMSSN202.addContent(orig202);            
	            ICMSSN202.addContent(CSOSNSN202);            
	            ICMSSN202.addContent(modBCSTSN202);            
	            ICMSSN202.addContent(pMVASTSN202);            
	            ICMSSN202.addContent(pRedBCSTSN202);            
	            ICMSSN202.addContent(vBCSTSN202);            
	            ICMSSN202.addContent(pICMSSTSN202);            
	            ICMSSN202.addContent(vICMSSTSN202);
	
	            orig202.setText(imp202.getorig());
	            CSOSNSN202.setText(imp202.getCSOSN());
	            modBCSTSN202.setText(imp202.getModBCST());
	            pMVASTSN202.setText(imp202.getpMVAST());
	            pRedBCSTSN202.setText(imp202.getpRedBCST());
	            vBCSTSN202.setText(imp202.getvBCST());
	            pICMSSTSN202.setText(imp202.getpICMSST());
	            vICMSSTSN202.setText(imp202.getvICMSST());
			}
			else if(escolha_icms.equals("ICMSSN500")){
				// ICMSSN500 copies its retained ST values as text, while ICMS60 parses and formats
				// the same fields.
				imp500 = (IcmsSn500Auxiliar) icms;
				
				Element ICMSSN500 = new Element("ICMSSN500", XSI_NAMESPACE);            
				Element origSN500 = new Element("orig", XSI_NAMESPACE);            
				Element CSOSNSN500 = new Element("CSOSN", XSI_NAMESPACE);            
				Element vBCSTRetSN500 = new Element("vBCSTRet", XSI_NAMESPACE);            
				Element vICMSSTRetSN500 = new Element("vICMSSTRet", XSI_NAMESPACE);
	            
				ICMS.addContent(ICMSSN500);            
				ICMSSN500.addContent(origSN500);            
				ICMSSN500.addContent(CSOSNSN500);            
				ICMSSN500.addContent(vBCSTRetSN500);            
	            ICMSSN500.addContent(vICMSSTRetSN500);

	            origSN500.setText(imp500.getorig());
	            CSOSNSN500.setText(imp500.getCSOSN());
	            vBCSTRetSN500.setText(imp500.getvBCSTRet());
	            vICMSSTRetSN500.setText(imp500.getvICMSSTRet());
			}
			else if(escolha_icms.equals("ICMSSN900")){
				// ICMSSN900 writes the computed base, rate and value, like ICMS90, and copies the
				// reduction, ST and credit fields from imp900.
				imp900 = (IcmsSn900Auxiliar) icms;
				
				Element ICMSSN900 = new Element("ICMSSN900", XSI_NAMESPACE);            
				Element origSN900 = new Element("orig", XSI_NAMESPACE);            
				Element CSOSNSN900 = new Element("CSOSN", XSI_NAMESPACE);            
				Element modBCSN900 = new Element("modBC", XSI_NAMESPACE);            
				Element vBCSN900 = new Element("vBC", XSI_NAMESPACE);            
				Element pRedBCSN900 = new Element("pRedBC", XSI_NAMESPACE);            
				Element pICMSSN900 = new Element("pICMS", XSI_NAMESPACE);            
				Element vICMSSN900 = new Element("vICMS", XSI_NAMESPACE);            
				Element modBCSTSN900 = new Element("modBCST", XSI_NAMESPACE);            
				Element pMVASTSN900 = new Element("pMVAST", XSI_NAMESPACE);            
				Element pRedBCSTSN900 = new Element("pRedBCST", XSI_NAMESPACE);            
				Element vBCSTSN900 = new Element("vBCST", XSI_NAMESPACE);            
				Element pICMSSTSN900 = new Element("pICMSST", XSI_NAMESPACE);            
				Element vICMSSTSN900 = new Element("vICMSST", XSI_NAMESPACE);            
				Element pCredSNSN900 = new Element("pCredSN", XSI_NAMESPACE);            
				Element vCredICMSSNSN900 = new Element("vCredICMSSN", XSI_NAMESPACE);
	            
				ICMS.addContent(ICMSSN900);            
				ICMSSN900.addContent(origSN900);            
				ICMSSN900.addContent(CSOSNSN900);            
				ICMSSN900.addContent(modBCSN900);            
				ICMSSN900.addContent(vBCSN900);            
				ICMSSN900.addContent(pRedBCSN900);            
				ICMSSN900.addContent(pICMSSN900);            
				ICMSSN900.addContent(vICMSSN900);            
				ICMSSN900.addContent(modBCSTSN900);            
				ICMSSN900.addContent(pMVASTSN900);            
				ICMSSN900.addContent(pRedBCSTSN900);            
				ICMSSN900.addContent(vBCSTSN900);            
				ICMSSN900.addContent(pICMSSTSN900);            
				ICMSSN900.addContent(vICMSSTSN900);            
				ICMSSN900.addContent(pCredSNSN900);            
				ICMSSN900.addContent(vCredICMSSNSN900);
	
	            origSN900.setText(imp900.getorig());
	            CSOSNSN900.setText(imp900.getCSOSN());
	            modBCSN900.setText(imp900.getModBC());
	            vBCSN900.setText(vbcTotalStr);
	            pRedBCSN900.setText(imp900.getpRedBC());
	            pICMSSN900.setText(pIcmsStr);
	            vICMSSN900.setText(vicmsTotalStr);
	            modBCSTSN900.setText(imp900.getModBCST());
	            pMVASTSN900.setText(imp900.getpMVAST());
	            pRedBCSTSN900.setText(imp900.getpRedBCST());
	            vBCSTSN900.setText(imp900.getvBCST());
	            pICMSSTSN900.setText(imp900.getpICMSST());
	            vICMSSTSN900.setText(imp900.getvICMSST());
	            pCredSNSN900.setText(imp900.getpCredSN());
	            vCredICMSSNSN900.setText(imp900.getvCredICMSSN());			
			}
		}
		//PIS (Tributos)
		if(!escolha_pis.equals("")){
			
			// Unlike the ICMS check above, the PIS choice is tested with equals. A choice that
			// matches no group leaves an empty PIS element.
			Element PIS = new Element("PIS", XSI_NAMESPACE);
			imposto.addContent(PIS);
			
			// Without impConfig, pPIS repeats the shared pIcmsStr, and vPIS stays 0.00 because
			// vPis_valor is set only in the impConfig branch. With impConfig, pPIS "1.65" on a
			// base of 100.00 gives vPIS "1.65".
			if(escolha_pis.equals("PISALIQ")){
				paliq = (PisAliqAuxiliar) pis;
				Element PISALIQ = new Element("PISAliq", XSI_NAMESPACE);
				Element CSTALIQ = new Element("CST", XSI_NAMESPACE);
				Element vBCALIQ = new Element("vBC", XSI_NAMESPACE);
				Element pPISALIQ = new Element("pPIS", XSI_NAMESPACE);
				Element vPISALIQ = new Element("vPIS", XSI_NAMESPACE);

				PIS.addContent(PISALIQ);
				PISALIQ.addContent(CSTALIQ);
				PISALIQ.addContent(vBCALIQ);
				PISALIQ.addContent(pPISALIQ);
				PISALIQ.addContent(vPISALIQ);
				
				if(impConfig){
					aliquota = Double.valueOf(paliq.getpPIS());
					pIcmsStr = formatarValor("%.2f", aliquota);
					vPis_valor = vBC_valor * (aliquota / 100);
				}
				
				// CST is parsed as an integer and zero-padded, so "1" and "01" both give "01".
				// Non-numeric text throws NumberFormatException. Integer.valueOf returns an
				// Integer, which selects the Integer overload of formatarValor.
				CSTALIQ.setText(formatarValor("%02d", Integer.valueOf(paliq.getCST())));
				vBCALIQ.setText(vbcTotalStr);
				pPISALIQ.setText(pIcmsStr);
				vPISALIQ.setText(String.valueOf(formatarValor("%.2f", vPis_valor)));

			}
			else if(escolha_pis.equals("PISQTDE")){
				// With impConfig, vAliqProd is applied as a percentage of the value base: a base
				// of 100.00 and 0.5 give vPIS "0.50". qBCProd is written with String.valueOf of
				// the double, so a quantity of 3 shows as "3.0".
				pqtde = (PisQtdeAuxiliar) pis;
				Element PISQTDE = new Element("PISQtde", XSI_NAMESPACE);
				Element CSTQTDE = new Element("CST", XSI_NAMESPACE);
				Element qBCProdQTDE = new Element("qBCProd", XSI_NAMESPACE);
				Element vAliqProdQTDE = new Element("vAliqProd", XSI_NAMESPACE);
				Element vPISQTDE = new Element("vPIS", XSI_NAMESPACE);

				PIS.addContent(PISQTDE);
				PISQTDE.addContent(CSTQTDE);
				PISQTDE.addContent(qBCProdQTDE);
				PISQTDE.addContent(vAliqProdQTDE);
				PISQTDE.addContent(vPISQTDE);
				
				if(impConfig){
					aliquota = Double.valueOf(pqtde.getvAliqProd());
					pIcmsStr = formatarValor("%.2f", aliquota);
					vPis_valor = vBC_valor * (aliquota / 100);
				}

				CSTQTDE.setText(formatarValor("%02d", Integer.valueOf(pqtde.getCST())));
				qBCProdQTDE.setText(String.valueOf(qProd_valor));
				vAliqProdQTDE.setText(pIcmsStr);
				vPISQTDE.setText(formatarValor("%.2f", vPis_valor));
				
			}
			else if(escolha_pis.equals("PISNT")){
				// PISNT writes only the zero-padded CST.
				pnt  = (PisNtAuxiliar) pis;
				Element PISNT = new Element("PISNT", XSI_NAMESPACE);
				Element CSTSNT = new Element("CST", XSI_NAMESPACE);

				PIS.addContent(PISNT);
				PISNT.addContent(CSTSNT);
				
				CSTSNT.setText(formatarValor("%02d", Integer.valueOf(pnt.getCST())));

			}
			else if(escolha_pis.equals("PISOUTR")){
				// A non-empty pPIS selects the percentage form, with vBC and pPIS, and vPIS equals
				// the base times the rate over 100. Otherwise, the per-unit form writes qBCProd
				// and a four-decimal vAliqProd, and vPIS is the base times the rate without
				// dividing by 100: 10.00 and 0.05 give "0.0500" and "0.50". An empty vAliqProd in
				// that branch throws NumberFormatException.
				poutr = (PisOutrAuxiliar) pis;
				Element PISOUTR = new Element("PISOutr", XSI_NAMESPACE);
				Element CSTPISOUTR = new Element("CST", XSI_NAMESPACE);
				Element vBCPISOUTR = new Element("vBC", XSI_NAMESPACE);
				Element pPISPISOUTR = new Element("pPIS", XSI_NAMESPACE);
				Element qBCProdPISOUTR = new Element("qBCProd", XSI_NAMESPACE);
				Element vAliqProdPISOUTR = new Element("vAliqProd", XSI_NAMESPACE);
				Element vPISPISOUTR = new Element("vPIS", XSI_NAMESPACE);
				
				PIS.addContent(PISOUTR);
				PISOUTR.addContent(CSTPISOUTR);
	
				if (!poutr.getpPIS().equals("")) {
					
					aliquota = Double.valueOf(poutr.getpPIS());
					
					PISOUTR.addContent(vBCPISOUTR);
					PISOUTR.addContent(pPISPISOUTR);
					
					pIcmsStr = formatarValor("%.2f", aliquota);
					vBCPISOUTR.setText(vbcTotalStr);
					pPISPISOUTR.setText(pIcmsStr);
					vPis_valor = vBC_valor * (aliquota / 100);
					
				} else {
					
					PISOUTR.addContent(qBCProdPISOUTR);
					PISOUTR.addContent(vAliqProdPISOUTR);
				
					aliquota = Double.valueOf(poutr.getvAliqProd());
					 vPis_valor = vBC_valor * aliquota;
	
					qBCProdPISOUTR.setText(String.valueOf(qProd_valor));
					vAliqProdPISOUTR.setText(formatarValor("%.4f", aliquota));
				}
				// vPIS is appended after whichever pair the branch added. CST is appended first
				// but filled last, which does not change its position, because only addContent
				// fixes the order.
				PISOUTR.addContent(vPISPISOUTR);
					
				String str = formatarValor("%.2f", vPis_valor);
				vPISPISOUTR.setText(str);
				
				CSTPISOUTR.setText(poutr.getCST());
	
			}
			else if(escolha_pis.equals("PISST")){
				// All five PISST children are appended up front, so the pair that the chosen
				// branch leaves unfilled stays as empty elements. pPIS must parse even when the
				// per-unit form is meant: an empty pPIS throws NumberFormatException.
				pst = (PisStAuxiliar) pis;
				Element PISST = new Element("PISST", XSI_NAMESPACE);
				Element vBCPISST = new Element("vBC", XSI_NAMESPACE);
				Element pPISPISST = new Element("pPIS", XSI_NAMESPACE);
				Element qBCProdPISST = new Element("qBCProd", XSI_NAMESPACE);
				Element vAliqProdPISST = new Element("vAliqProd", XSI_NAMESPACE);
				Element vPISPISST = new Element("vPIS", XSI_NAMESPACE);
				
				PIS.addContent(PISST);
				PISST.addContent(vBCPISST);
				PISST.addContent(pPISPISST);
				PISST.addContent(qBCProdPISST);
				PISST.addContent(vAliqProdPISST);
				PISST.addContent(vPISPISST);
	
				aliquota = Double.valueOf(pst.getpPIS());
				
				// A nonzero pPIS gives vPIS as the base times the rate over 100. A zero pPIS
				// switches to vAliqProd times the base, with no division: 100.00 and 0.02 give
				// "2.00".
				if (aliquota != 0) {
					vBCPISST.setText(vbcTotalStr);
					pPISPISST.setText(formatarValor("%.2f", aliquota));
					vPis_valor = vBC_valor * (aliquota / 100);
				} else {
					aliquota = Double.valueOf(pst.getvAliqProd());
					vPis_valor = vBC_valor * aliquota;
					qBCProdPISST.setText(String.valueOf(qProd_valor));
					vAliqProdPISST.setText(formatarValor("%.4f", aliquota));
				}
				vPISPISST.setText(formatarValor("%.2f", vPis_valor));
			}			
		}		
		//COFINS (Tributos)
		if(!escolha_cofins.equals("")){
			// The COFINS choice is tested with equals. A choice that matches no group leaves an
			// empty COFINS element.
			Element COFINS = new Element("COFINS", XSI_NAMESPACE);
			imposto.addContent(COFINS);
			
			if(escolha_cofins.equals("COFINSALIQ")){
				caliq = (CofinsAliqAuxiliar) cofins;
				Element COFINSALIQ = new Element("COFINSAliq", XSI_NAMESPACE);
				Element CSTCOFINSALIQ = new Element("CST", XSI_NAMESPACE);
				Element vBCCOFINSALIQ = new Element("vBC", XSI_NAMESPACE);
				Element pCOFINSCOFINSALIQ = new Element("pCOFINS", XSI_NAMESPACE);
				Element vCOFINSCOFINSALIQ = new Element("vCOFINS", XSI_NAMESPACE);
				
				COFINS.addContent(COFINSALIQ);
				COFINSALIQ.addContent(CSTCOFINSALIQ);
				COFINSALIQ.addContent(vBCCOFINSALIQ);
				COFINSALIQ.addContent(pCOFINSCOFINSALIQ);
				COFINSALIQ.addContent(vCOFINSCOFINSALIQ);
			
				// These three texts are overwritten further down, so only the later values reach
				// the tree. Without impConfig, the final pCOFINS is the shared pIcmsStr and
				// vCOFINS stays 0.00.
				CSTCOFINSALIQ.setText(caliq.getCST());
				vBCCOFINSALIQ.setText(vbcTotalStr);
				pCOFINSCOFINSALIQ.setText(caliq.getpCOFINS());
				
				if(impConfig){
					aliquota = Double.valueOf(caliq.getpCOFINS());
					pIcmsStr = formatarValor("%.2f", aliquota);
					vCOFINS_valor = vBC_valor * (aliquota / 100);
				}
				
				CSTCOFINSALIQ.setText(formatarValor("%02d", Integer.valueOf(caliq.getCST())));
				vBCCOFINSALIQ.setText(vbcTotalStr);
				pCOFINSCOFINSALIQ.setText(pIcmsStr);
				vCOFINSCOFINSALIQ.setText(formatarValor("%.2f", vCOFINS_valor));
				
			}
			else if(escolha_cofins.equals("COFINSQTDE")){
				// With impConfig, the rate is formatted to four decimals and applied as a
				// percentage: a base of 100.00 with 0.5 gives "0.5000" and "0.50". Without it,
				// vAliqProd shows the shared pIcmsStr, and vCOFINS stays 0.00.
				cqtde = (CofinsQtdeAuxiliar) cofins;
				Element COFINSQTDE = new Element("COFINSQtde", XSI_NAMESPACE);
				Element CSTCOFINSQTDE = new Element("CST", XSI_NAMESPACE);
				Element qBCProdCOFINSQTDE = new Element("qBCProd", XSI_NAMESPACE);
				Element vAliqProdCONFISQTDE = new Element("vAliqProd", XSI_NAMESPACE);
				Element vCOFINSCOFINSQTDE = new Element("vCOFINS", XSI_NAMESPACE);

				COFINS.addContent(COFINSQTDE);
				COFINSQTDE.addContent(CSTCOFINSQTDE);
				COFINSQTDE.addContent(qBCProdCOFINSQTDE);
				COFINSQTDE.addContent(vAliqProdCONFISQTDE);
				COFINSQTDE.addContent(vCOFINSCOFINSQTDE);
				
				if(impConfig){
					aliquota = Double.valueOf(cqtde.getvAliqProd());
					pIcmsStr = formatarValor("%.4f", aliquota);
					vCOFINS_valor = vBC_valor * (aliquota / 100);
				}
				
				CSTCOFINSQTDE.setText(formatarValor("%02d", Integer.valueOf(cqtde.getCST())));
				qBCProdCOFINSQTDE.setText(String.valueOf(qProd_valor));
				vAliqProdCONFISQTDE.setText(pIcmsStr);
				vCOFINSCOFINSQTDE.setText(formatarValor("%.2f", vCOFINS_valor));			
			}
			else if(escolha_cofins.equals("COFINSNT")){
				// COFINSNT writes only the zero-padded CST.
				cnt = (CofinsNtAuxiliar) cofins;
				
				Element COFINSNT = new Element("COFINSNT", XSI_NAMESPACE);
				Element CSTCOFINSNT = new Element("CST", XSI_NAMESPACE);

				COFINS.addContent(COFINSNT);
				COFINSNT.addContent(CSTCOFINSNT);
				CSTCOFINSNT.setText(formatarValor("%02d", Integer.valueOf(cnt.getCST())));
			}
			else if(escolha_cofins.equals("COFINSOUTR")){
				// The form is chosen the same way as for PISOUTR: a non-empty pCOFINS applies the
				// rate over 100 to the base, and otherwise the per-unit rate multiplies the base
				// directly. Here the per-unit rate also overwrites pIcmsStr, as a four-decimal
				// string.
				coutr = (CofinsOutrAuxiliar) cofins;
				Element COFINSOUTR = new Element("COFINSOutr", XSI_NAMESPACE);
				Element CSTCOFINOUTR = new Element("CST", XSI_NAMESPACE);
				Element vBCCOFINOUTR = new Element("vBC", XSI_NAMESPACE);
				Element pCOFINSCOFINSOUTR = new Element("pCOFINS", XSI_NAMESPACE);
				Element qBCProdCOFINSOUTR = new Element("qBCProd", XSI_NAMESPACE);
				Element vAliqProdCOFINSOUTR = new Element("vAliqProd", XSI_NAMESPACE);
				Element vCONFISCONFISOUTR = new Element("vCOFINS", XSI_NAMESPACE);

				COFINS.addContent(COFINSOUTR);
				COFINSOUTR.addContent(CSTCOFINOUTR);
	
				if (!coutr.getpCOFINS().equals("")) {
					aliquota = Double.valueOf(coutr.getpCOFINS());
					
					COFINSOUTR.addContent(vBCCOFINOUTR);
					COFINSOUTR.addContent(pCOFINSCOFINSOUTR);
					
					vCOFINS_valor = vBC_valor * (aliquota / 100);
					pIcmsStr = formatarValor("%.2f", aliquota);
					
					vBCCOFINOUTR.setText(vbcTotalStr);
					pCOFINSCOFINSOUTR.setText(pIcmsStr);
	
				} else {
					COFINSOUTR.addContent(qBCProdCOFINSOUTR);
					COFINSOUTR.addContent(vAliqProdCOFINSOUTR);
					
					aliquota = Double.valueOf(coutr.getvAliqProd());
					pIcmsStr = formatarValor("%.4f", aliquota);
					vCOFINS_valor = vBC_valor * aliquota;
					
					qBCProdCOFINSOUTR.setText(String.valueOf(qProd_valor));
					vAliqProdCOFINSOUTR.setText(pIcmsStr);
					
				}
				COFINSOUTR.addContent(vCONFISCONFISOUTR);
				vCONFISCONFISOUTR.setText(formatarValor("%.2f", vCOFINS_valor));
				CSTCOFINOUTR.setText(coutr.getCST());
			}
			else if(escolha_cofins.equals("COFINSST")){
				// The rate is chosen as in PISST. In the percentage branch, pCOFINS gets the raw
				// getpCOFINS text, while PISST writes pPIS formatted, so "7.6" stays "7.6" here
				// and does not become "7.60".
				csst = (CofinsStAuxiliar) cofins;
				Element COFINSST = new Element("COFINSST", XSI_NAMESPACE);
				Element vBCCOFINSST = new Element("vBC", XSI_NAMESPACE);
				Element pCOFINSCOFINSST = new Element("pCOFINS", XSI_NAMESPACE);
				Element qBCProdCOFINSST = new Element("qBCProd", XSI_NAMESPACE);
				Element vAliqProdCOFINSST = new Element("vAliqProd", XSI_NAMESPACE);
				Element vCOFINSCOFINSST = new Element("vCOFINS", XSI_NAMESPACE);

				COFINS.addContent(COFINSST);
				COFINSST.addContent(vBCCOFINSST);
				COFINSST.addContent(pCOFINSCOFINSST);
				COFINSST.addContent(qBCProdCOFINSST);
				COFINSST.addContent(vAliqProdCOFINSST);
				COFINSST.addContent(vCOFINSCOFINSST);
				
				aliquota = Double.valueOf(csst.getpCOFINS());
				
				if (aliquota != 0) {
					vCOFINS_valor = vBC_valor * (aliquota / 100);
					vBCCOFINSST.setText(vbcTotalStr);
					pCOFINSCOFINSST.setText(csst.getpCOFINS());
					
				} else {
					aliquota = Double.valueOf(csst.getvAliqProd());
					vCOFINS_valor = vBC_valor * aliquota;
					qBCProdCOFINSST.setText(String.valueOf(qProd_valor));
					vAliqProdCOFINSST.setText(formatarValor("%.4f", aliquota));
					
				}
				vCOFINSCOFINSST.setText(formatarValor("%.2f", vCOFINS_valor));
			}

		}// Fim Cofins	
// ***************************************************************************************************
// 			  ISS (Tributos) Esta opção só é considerada quando icms é igual a vazio.
// ***************************************************************************************************	
		if (!escolha_iss.equals("")){
	
			// ISSQN is accepted only when no ICMS group was chosen. Otherwise the TelleviaException
			// below is thrown before det is attached.
			if (escolha_icms.equals("")){
			
			// ISSQN is built only when no ICMS choice is set. cSitTrib is appended but gets no
			// text here, and cMunFG is read from abertura, the only place this method uses it.
			Element ISSQN = new Element("ISSQN", XSI_NAMESPACE);
			Element vBCSQN = new Element("vBC", XSI_NAMESPACE);
			Element vAliqSQN = new Element("vAliq", XSI_NAMESPACE);
			Element vISSQNSQN = new Element("vISSQN", XSI_NAMESPACE);
			Element cMunFgSQN = new Element("cMunFG", XSI_NAMESPACE);
			Element cListServSQN = new Element("cListServ", XSI_NAMESPACE);
			Element cSitTribSQN = new Element("cSitTrib", XSI_NAMESPACE);
			
			imposto.addContent(ISSQN);
			ISSQN.addContent(vBCSQN);
			ISSQN.addContent(vAliqSQN);
			ISSQN.addContent(vISSQNSQN);
			ISSQN.addContent(cMunFgSQN);
			ISSQN.addContent(cListServSQN);
			ISSQN.addContent(cSitTribSQN);
	
	
			// The ISS rate comes from the iss helper and is applied to vBC_valor: a base of 100.00
			// at 5 gives vAliq "5.00" and vISSQN "5.00". Non-numeric text throws
			// NumberFormatException.
			aliquota = Double.valueOf(iss.getvAliq());
			
			vISS_valor = vBC_valor  * (aliquota / 100);
			
			vBCSQN.setText(vbcTotalStr);
			vAliqSQN.setText(formatarValor("%.2f", aliquota));
			vISSQNSQN.setText(formatarValor("%.2f", vISS_valor));
			cMunFgSQN.setText(Utils.procurarTagPersistencia("pszcMun", abertura));
			cListServSQN.setText(iss.getcListServ());
			
			
			}else{
			throw new TelleviaException("Erro de parâmetro: ISS não pode ser utilizado em conjunto com ICMS.");
			}
			
			}
			
			// det is attached to infNFe only after every tax group is built. A TelleviaException
			// thrown above therefore leaves infNFe without this item and the running totals
			// unchanged. nItem is written as given, and duplicates are not checked.
			infNFe.addContent(det);
			// The item's totals are added only after attachment succeeds. For example, vProd 20.00
			// with a D$ of 2.00 adds 20.00 to vprodTotal, 2.00 to vdescTotal and 18.00 to
			// vbcTotal.
			det.setAttribute("nItem", String.valueOf(nItem)); 
			
			vbcTotal += vBC_valor;
			vicmsTotal += vICMS_valor;
			vicmsDesonTotal += vIMCSDeson_valor;
			vpisTotal += vPis_valor;
			vcofinsTotal += vCOFINS_valor;
			vissTotal += vISS_valor;
			vprodTotal += vProd_valor;
			vdescTotal += vDescAcres;
			voutroTotal += vOutro_valor;
			
	}
	
	/**
	 * Closes the items with ICMSTot when an ICMS group was chosen, otherwise with ISSQNtot. It
	 * must run after the last vincularDet, since it reads the running totals, and before
	 * vincularPagamento, which caps payments at vnfTotal. Both branches assign
	 * vnfTotal.
	 */
	public void vincularTotal(){
		Element total;
		total = new Element("total", XSI_NAMESPACE);

		// The branch depends on escolha_icms at the time of this call, not on what was used when
		// each item was built. Changing it between the last item and this call switches which
		// totals block is written.
		if(!escolha_icms.equals("")){
			Element ICMSTot = new Element("ICMSTot", XSI_NAMESPACE);
			Element vBCTot = new Element("vBC", XSI_NAMESPACE);
			Element vICMSTot = new Element("vICMS", XSI_NAMESPACE);
			Element vBCSTTot = new Element("vBCST", XSI_NAMESPACE);
			Element vSTTot = new Element("vST", XSI_NAMESPACE);
			Element vProdTot = new Element("vProd", XSI_NAMESPACE);
			Element vFretTot = new Element("vFrete", XSI_NAMESPACE);
			Element vSegTot = new Element("vSeg", XSI_NAMESPACE);
			Element vDescTot = new Element("vDesc", XSI_NAMESPACE);
			Element vIITot = new Element("vII", XSI_NAMESPACE);
			Element vIPITot = new Element("vIPI", XSI_NAMESPACE);
			Element vPISTot = new Element("vPIS", XSI_NAMESPACE);
			Element vCOFINSTot = new Element("vCOFINS", XSI_NAMESPACE);
			Element vOutroTot = new Element("vOutro", XSI_NAMESPACE);
			Element vNFTot = new Element("vNF", XSI_NAMESPACE);
			Element vICMSDesonTot = new Element("vICMSDeson", XSI_NAMESPACE);

			// vICMSDeson is created last but appended third, right after vICMS. The order of these
			// addContent calls alone fixes the sequence of ICMSTot's children.
			infNFe.addContent(total);
			total.addContent(ICMSTot);
			ICMSTot.addContent(vBCTot);
			ICMSTot.addContent(vICMSTot);
			ICMSTot.addContent(vICMSDesonTot);
			ICMSTot.addContent(vBCSTTot);
			ICMSTot.addContent(vSTTot);
			ICMSTot.addContent(vProdTot);
			ICMSTot.addContent(vFretTot);
			ICMSTot.addContent(vSegTot);
			ICMSTot.addContent(vDescTot);
			ICMSTot.addContent(vIITot);
			ICMSTot.addContent(vIPITot);
			ICMSTot.addContent(vPISTot);
			ICMSTot.addContent(vCOFINSTot);
			ICMSTot.addContent(vOutroTot);
			ICMSTot.addContent(vNFTot);		

			// vNF is the product total minus discounts, plus surcharges, minus relieved ICMS. With
			// 100.00, 5.00, 2.00 and 1.50, it gives 95.50.
			vnfTotal = (vprodTotal - vdescTotal)  + voutroTotal - vicmsDesonTotal;
			String vbcTotalStr2 = formatarValor("%.2f", vbcTotal);
			String vicmsTotalStr2 = formatarValor("%.2f", vicmsTotal);

			vBCTot.setText(vbcTotalStr2);
			vICMSTot.setText(vicmsTotalStr2);
			// vBCST, vST, vFrete, vSeg, vII and vIPI are written as fixed zeros and are not taken
			// from any running total.
			vBCSTTot.setText("0.00");
			vSTTot.setText("0.00");
			String vprodTotalStr = formatarValor("%.2f", vprodTotal);
			vProdTot.setText(vprodTotalStr);
			vFretTot.setText("0.00");
			vSegTot.setText("0.00");
			vDescTot.setText(formatarValor("%.2f", vdescTotal));
			vIITot.setText("0.00");

			vPISTot.setText(formatarValor("%.2f", vpisTotal));

			String vcofinsTotalStr2 = formatarValor("%.2f", vcofinsTotal);
			vCOFINSTot.setText(vcofinsTotalStr2);
			vOutroTot.setText(formatarValor("%.2f", voutroTotal));
			String vnfTotalStr2 = formatarValor("%.2f", vnfTotal);
			vNFTot.setText(vnfTotalStr2);
			 vIPITot.setText("0.00");
			 
			 String vICMSDesonTot2 = formatarValor("%.2f", vicmsDesonTotal);
			 vICMSDesonTot.setText(vICMSDesonTot2);
						
		}else{
			Element ISSQNtot = new Element("ISSQNtot", XSI_NAMESPACE);
			Element vServ = new Element("vServ", XSI_NAMESPACE);
			Element vBC = new Element("vBC", XSI_NAMESPACE);
			Element vISS = new Element("vISS", XSI_NAMESPACE);
			Element vPIS = new Element("vPIS", XSI_NAMESPACE);
			Element vCOFINS = new Element("vCOFINS", XSI_NAMESPACE);
			
			infNFe.addContent(total);
			total.addContent(ISSQNtot);
			ISSQNtot.addContent(vServ);
			ISSQNtot.addContent(vBC);
			ISSQNtot.addContent(vISS);
			ISSQNtot.addContent(vPIS);
			ISSQNtot.addContent(vCOFINS);
			
			// Relieved ICMS is not subtracted in this branch: 100.00 of product, 5.00 of discount
			// and 2.00 of surcharge give vNF 97.00. vServ is the fixed text "0", without two
			// decimals.
			vnfTotal = (vprodTotal - vdescTotal) + voutroTotal;
			String vServTotalStr = "0";
			vServ.setText(vServTotalStr);
			
			String vbcTotalStr2 = formatarValor("%.2f", vbcTotal);
			vBC.setText(vbcTotalStr2);
			String vissTotalStr = formatarValor("%.2f", vissTotal);

			vISS.setText(vissTotalStr);
			String vpisStr = formatarValor("%.2f", vpisTotal);

			vPIS.setText(vpisStr);
			vCOFINS.setText(formatarValor("%.2f", vcofinsTotal));
		}
		
		// transp always follows total inside infNFe. Because transp is a field, a second call to
		// this method tries to re-add an element that already has a parent, which JDOM rejects.
		infNFe.addContent(transp);
	    transp.addContent(modFrete);
	    modFrete.setText("9");
		
	}
		
	/**
	 * Appends a new transporta to the transp field on each call. Since transp is attached by
	 * vincularTotal, the carrier data appears in the tree once both methods have run, whatever
	 * their order. transporta is appended before the emptiness check, so an all-empty input leaves
	 * an empty transporta under transp.
	 */
	public void vincularTransp(String[] parametro) {
		
		Element transporta = new Element("transporta", XSI_NAMESPACE);
		Element cnpj_Transp = new Element("CNPJ", XSI_NAMESPACE);
		Element cpf_Transp = new Element("CPF", XSI_NAMESPACE);
		Element xNome_Transp = new Element("xNome", XSI_NAMESPACE);
		Element IE_Transp = new Element("IE", XSI_NAMESPACE);
		Element xEnder_Transp = new Element("xEnder", XSI_NAMESPACE);
		Element xMun_Transp = new Element("xMun", XSI_NAMESPACE);
		Element UF_Transp = new Element("UF", XSI_NAMESPACE);
		
		transp.addContent(transporta);
		
		String xNome = Utils.procurarTagPersistencia("pszNome", parametro);
		String IE = Utils.procurarTagPersistencia("pszIE", parametro);
		String xMun = Utils.procurarTagPersistencia("pszMunicipio", parametro);
		String xEnd = Utils.procurarTagPersistencia("pszEndereco", parametro);
		String UF = Utils.procurarTagPersistencia("pszUF", parametro);
		String cnpj_cpf = Utils.procurarTagPersistencia("pszCPF_CNPJ", parametro);
		
		// Verifica se alguns campos são diferentes de vazio
		String completo = xNome + IE + xMun + xEnd + UF + cnpj_cpf;
		// The concatenation is empty only when all six values are empty. One non-empty value is
		// enough for the carrier fields to be written, and the others are written as empty
		// elements.
		if (!completo.equals("")) {
			// The document number is classified by length alone. An 11-character value goes to CPF
			// and a 14-character value to CNPJ. Any other length writes neither, while the name,
			// IE, address, city and UF are still added.
			if (cnpj_cpf.length() == 11) {
				transporta.addContent(cpf_Transp);
				cpf_Transp.setText(cnpj_cpf);
			} else if (cnpj_cpf.length() == 14) {
				transporta.addContent(cnpj_Transp);
				cnpj_Transp.setText(cnpj_cpf);
			}
			transporta.addContent(xNome_Transp);
			transporta.addContent(IE_Transp);
			transporta.addContent(xEnder_Transp);
			transporta.addContent(xMun_Transp);
			transporta.addContent(UF_Transp);

			xNome_Transp.setText(xNome);
			IE_Transp.setText(IE);
			xEnder_Transp.setText(xEnd);
			xMun_Transp.setText(xMun);
			UF_Transp.setText(UF);
		}
	}
	
	/**
	 * Appends one pag element per call and returns the running paid amount, which the caller
	 * passes back in for the next payment. Once that amount reaches vnfTotal, any further payment
	 * is written as "0.00". For example, 50.00 already paid on a 50.00 invoice turns a new 10.00
	 * into 0.00.
	 */
	public double vincularPagamento(double valorPago, String[] pagamento) {
		double valorPagAtual;

		Element pag = new Element("pag", XSI_NAMESPACE);
		Element tPag = new Element("tPag", XSI_NAMESPACE);
		Element vPag = new Element("vPag", XSI_NAMESPACE);

		infNFe.addContent(pag);
		pag.addContent(tPag);
		pag.addContent(vPag);


		// pszValor must be numeric. An empty or non-numeric value throws NumberFormatException
		// after pag has already been attached to infNFe.
		valorPagAtual = Double.valueOf(Utils.procurarTagPersistencia(
				"pszValor", pagamento));
		
		// Caps the running paid amount at vnfTotal. With vnfTotal 50.00, valorPago 30.00 and a new
		// 40.00, this payment becomes 20.00 and 50.00 is returned. vnfTotal is assigned in
		// vincularTotal, so this must run after it.
		if ((valorPago + valorPagAtual) > vnfTotal) {
			valorPagAtual = vnfTotal - valorPago;
		}

		valorPago += valorPagAtual;

		String pagDesc = Utils.procurarTagPersistencia("pszFormaPgto",pagamento);
		
		// A payment code made only of digits is used as given. Any other text is mapped to a
		// number through Utils.indicesPagamento. "[0-9]*" also matches the empty string, so an
		// empty code reaches Integer.valueOf and throws NumberFormatException.
		if (!pagDesc.matches("[0-9]*")) {
			int pag_desc2 = Utils.indicesPagamento(pagDesc);
			pagDesc = String.valueOf(pag_desc2);
		}
		int pagInt = Integer.valueOf(pagDesc);
		// The code is zero-padded to two digits, so 3 becomes "03" and 15 stays "15".
		pagDesc = String.format("%02d", pagInt).replace(",", ".");
		tPag.setText(pagDesc);
		String vpagstr = formatarValor("%.2f", valorPagAtual);
		vPag.setText(vpagstr);
		return valorPago;

	}
	
	/**
	 * Adds infAdic only when the fiscal or complementary text was found. infAdFisco, when present,
	 * is appended before infCpl. The tests look at the untrimmed values, so a value of only spaces
	 * still creates its element, with empty text after trim.
	 */
	public void vincularEncerramento(String[] encerramento) {
		Element infAdic, infAdFisco, infCpl;
		infAdic = new Element("infAdic", XSI_NAMESPACE);
		infCpl = new Element("infCpl", XSI_NAMESPACE);
		infAdFisco = new Element("infAdFisco", XSI_NAMESPACE);

		String info_adic = Utils
				.procurarTagPersistencia("pszInfoAdic", encerramento);
		String info_fisc = Utils.procurarTagPersistencia("pszInfoFisco",
				encerramento);
		if (info_adic != "" || info_fisc != "") {
			infNFe.addContent(infAdic);
			if (info_fisc != "") {
				infAdic.addContent(infAdFisco);
				infAdFisco.setText(info_fisc.trim());
			}
			if (info_adic != "") {
				infAdic.addContent(infCpl);
				infCpl.setText(info_adic.trim());
			}
		}
	}
	/**
	 * Formats with the default locale and then turns any comma into a dot. In a locale whose
	 * decimal separator is a comma, "%.2f" of 3.24 gives "3,24", which becomes "3.24". double
	 * arguments are autoboxed to reach this overload.
	 */
	String formatarValor(String parametro, Double valorChave){
		return String.format(parametro, valorChave).replace(",", ".");
	}
	
	/**
	 * Used with "%02d" for CST and similar codes, so 5 becomes "05". This overload is chosen
	 * whenever the argument is an Integer, such as the result of Integer.valueOf.
	 */
	String formatarValor(String parametro, Integer valorChave){
		return String.format(parametro, valorChave).replace(",", ".");
	}
}
