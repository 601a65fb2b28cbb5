/*
 * Fills the shared ElementosXmlCancelamento instance with the fields of a cancellation event, then
 * binds it and writes it to XMl_Cancelamento.xml, returning the XML text. gerarXmlcancelamento
 * calls preencherXmlCanc before binding, and binding needs those fields to be filled first.
 * lerXmlCanc parses a saved file from one of two storage locations. separarInfo reads the number,
 * series, CNPJ, access key and environment type from a parsed document. It handles both the layout
 * with NtfNumero-style elements and the evento/infEvento layout.
 */
package br.com.tellevia.framework.mobile.gne;

import android.os.Environment;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class OperacoesXmlCanc {

/**
 * Element holder taken from Objetos; preencherXmlCanc writes its fields and gerarXmlcancelamento
 * writes out its EnvioEvento root.
 */
ElementosXmlCancelamento gs_canc; 

OperacoesXmlCanc(){
	gs_canc  = (ElementosXmlCancelamento) Objetos.getInstance(40);
}
//Preenche XML de cancelamento //
protected void preencherXmlCanc(String nNF, String serie, String chaveAcesso, String protocolo, String justificativa, boolean contingencia){
	try{
	Calendar calendar = new GregorianCalendar();
	calendar.setTimeZone(TimeZone.getDefault());
	// The offset is in whole hours, because integer division drops any fraction of an hour.
	int fusoHorario = calendar.getTimeZone().getOffset(calendar.getTimeInMillis()) / (60 * 60 * 1000);
	// -3 becomes "-03:00" and +1 becomes "+01:00".
	String fusoHorario_str  = String.format("%+03d:00", fusoHorario);
	// The event time is built from separate date, hour, minute and second readings, then moved
	// back five seconds.
	String dataSemSegundos = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));  
	String dataHora = new SimpleDateFormat("HH").format(new Date(System.currentTimeMillis()));
	String dataMin = new SimpleDateFormat("mm").format(new Date(System.currentTimeMillis())); 
	int segundosComDecrescimo = Integer.valueOf(new SimpleDateFormat("ss").format(new Date(System.currentTimeMillis())));
	String dataFinal;
	// Under five seconds, the five-second step borrows from the minute, the hour and possibly the
	// day. For example, at 00:00:03 the seconds become 58; minute 0 and hour 0 roll back to the
	// previous day, the hour goes to 24 then 23 and the minute to 59, giving T23:59:58.
	if(segundosComDecrescimo<5){
		
		int segFinal = (segundosComDecrescimo-5)+60;
		int minuto = Integer.valueOf(dataMin);
		int hora = Integer.valueOf(dataHora);
		if(minuto==0)
		{
			if(hora==0)
			{
				Calendar diaAnterior = new GregorianCalendar(Integer.valueOf(dataSemSegundos.substring(0,4)), Integer.valueOf(dataSemSegundos.substring(5,7))-1, Integer.valueOf(dataSemSegundos.substring(8,10)));
				diaAnterior.add(Calendar.DAY_OF_MONTH, -1);
				dataSemSegundos = new SimpleDateFormat("yyyy-MM-dd").format(diaAnterior.getTime());
				// Set to 24 so the decrement below lands on 23.
				hora = 24;
			}
			hora--;
			minuto = 59;
		}
		else
		{minuto--;}			
		dataFinal =  dataSemSegundos+"T"+String.format("%02d", hora) +":"+String.format("%02d", minuto)+":"+String.format("%02d", segFinal);
	}
	else{
		// Otherwise only the seconds change: 14:30:12 gives 14:30:07, and the hour and minute keep
		// their formatted text.
		segundosComDecrescimo = (segundosComDecrescimo-5);
		dataFinal = dataSemSegundos+"T"+dataHora+":"+dataMin+":"+String.format("%02d", segundosComDecrescimo);
	}
	// Reads the auxiliary configuration so the environment type and issuer CNPJ below come from
	// it.
	OperacoesComXMLAuxiliar etag =  new OperacoesComXMLAuxiliar();
	etag.lerXmlAuxiliar();
		
	gs_canc.NtfNumero.setText(nNF); 
	gs_canc.NtfSerie.setText(serie); 
	gs_canc.ChaAcesso.setText(chaveAcesso); 
	// The protocol is filled only outside contingency; in contingency EvenProt keeps whatever text
	// it already held.
	if(!contingencia){
	gs_canc.EvenProt.setText(protocolo);}
	String tipoAmb =  etag.o_c.getTipoAmbiente();
	// Environment type 3 is written as 2; any other value is copied as is.
	if(tipoAmb.equals("3"))
		gs_canc.tpAmb.setText("2");
    else
    	gs_canc.tpAmb.setText(tipoAmb);
	gs_canc.ModeloDocumento.setText("NFCe");
	gs_canc.Versao.setText("1.00");  
	gs_canc.NtfCnpjEmissor.setText(etag.o_em.getCNPJ());
	gs_canc.EveDh.setText(dataFinal);
	gs_canc.EveFusoHorario.setText(fusoHorario_str);
	gs_canc.EveTp.setText("110111");  
	gs_canc.EvenSeq.setText("1"); 
	gs_canc.EveDesc.setText("Cancelamento"); 
	// An empty justification is replaced by a default text.
	if(justificativa.equals("")){
		gs_canc.EvexJust.setText("Cancelamento de NFCe");}
	else
	{
		gs_canc.EvexJust.setText(justificativa);}
	}catch(TelleviaException exc){
	  // Only TelleviaException is wrapped here; other exceptions pass through unchanged.
	  throw new TelleviaException("Erro ao gerar xml de cancelamento: " +exc.getMessage());}
}

//Monta o XML de cancelamento //
String gerarXmlcancelamento(String nNF, String serie, String chaveAcesso, String protocolo, String justificativa, boolean contingencia){
	String xml;
	try{
		// Any exception from filling, binding or writing is rethrown as a TelleviaException
		// prefixed with the creation error text.
		preencherXmlCanc(nNF, serie, chaveAcesso, protocolo, justificativa, contingencia);
		try
		{
			gs_canc.vincularXml();
			xml = Utils.gravarArquivoXml(gs_canc.EnvioEvento, "XMl_Cancelamento.xml"); 
		}catch(Exception e){ 
			// If binding or the first write fails, a clone of EnvioEvento, detached from any
			// parent, is written to the same file instead.
			Element elemCopy = gs_canc.EnvioEvento.clone();
			elemCopy.detach();
			xml = Utils.gravarArquivoXml(elemCopy, "XMl_Cancelamento.xml");}
	return xml;
	}catch(Exception exc){
	throw new TelleviaException("Erro ao criar xml de cancelamento: "+exc.getMessage()); }
}


public Document lerXmlCanc (String nome) 
{
	SAXBuilder builder = new SAXBuilder();
	// Entidades externas são resolvidas como conteúdo vazio
	builder.setEntityResolver(new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	});
	// Stays null when neither location yields a parsable file, since both failures are swallowed.
	Document doc = null;
	try{
		// The fixed SD-card path is tried first; on any failure the primary external storage
		// directory is tried with the same name.
		File xmlMap = new File("/storage/extSdCard", nome);
		doc = builder.build(xmlMap);	
	}catch (Exception e) {
		try
		{
			File xmlMap = new File(Environment.getExternalStorageDirectory(), nome);	
			doc = builder.build(xmlMap);
		} catch (Exception e2) { }
		
	}
	return doc; 
}

// CNPJ, serie, nf, chave de acesso e tipo de ambiente do xml //
public String[] separarInfo(Document doc)
{
	// Slots are 0 number, 1 series, 2 CNPJ, 3 access key and 4 environment type. A slot not found
	// stays null, and any exception leaves the array as filled so far.
	String[] retorno = new String[5];
	try{
	Element elementRoot = doc.getRootElement();
	Namespace name = elementRoot.getNamespace();
	// Evento is looked up without a namespace, while the fallback path uses the root's namespace.
	List<Element>lista = elementRoot.getChildren("Evento");
	
	//Sem elementos <Evento>: usa os filhos de evento/infEvento//
	if(lista.size() == 0) 
		lista = elementRoot.getChild("evento", name).getChildren("infEvento", name).get(0).getChildren();
	
	//Um único elemento: usa os filhos dele//
	if (lista.size() == 1) 
		lista = lista.get(0).getChildren();
	
	// Later elements overwrite earlier ones, so an NtfNumero or NtfSerie after the access key
	// replaces the values cut from it.
	for (Element e:lista)
	{
		if(e.getName().equals("CNPJ")|| e.getName().equals("NtfCnpjEmissor"))
		{
			retorno[2] = e.getText();
		} 
		else if(e.getName().equals("chNFe")|| e.getName().equals("ChaAcesso"))
		{
			retorno[3] = e.getText();
			// The number is cut from characters 25 to 33 of the key and the series from 22 to 24.
			// A key shorter than 34 characters throws, which ends the scan.
			retorno[0] = retorno[3].substring(25,34);
			retorno[1] = retorno[3].substring(22,25);
			
		} else if (e.getName().equals("NtfNumero"))
		{
			retorno[0] = e.getText();
		} else if (e.getName().equals("NtfSerie"))
		{
			retorno[1] = e.getText();
		} else if (e.getName().equals("tpAmb"))
		{
			retorno[4] = e.getText();
		}
	}
	}catch(Exception e){}
	
	return retorno ;
}
}
