/*
 * Records an NFC-e sale step by step, then builds the XML to send, parses the web-service return,
 * and produces print layouts, cancellation, consultation and contingency files. The persistence
 * methods validate each step (opening, items, tax groups, total, payments, closing) through a
 * Persistencia subclass that stores it. gerarXmlEnvio reads those records back and fills the
 * shared ElementosXmlEnvio from Objetos.getInstance(42) in a fixed order before writing
 * EnvioWS.xml. Return parsing fills retWS and indicesInfoEst, which retornarInfoEstendida,
 * avisoErro and enviarEmail read. Fields such as erro, totalInfoEst, valorPago and nItemInfoEst
 * carry state between calls, so a sale must run in order: open, sell, totalize, pay, generate XML.
 */
package br.com.tellevia.framework.mobile.gne;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import br.com.tellevia.framework.mobile.exception.TelleviaException;
import br.com.tellevia.framework.mobile.log.TelleviaLogger;
import br.com.tellevia.framework.mobile.log.TelleviaLoggerConst;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class NFCe extends Utils{	
	
	private String[] persAbertura, persConfigPis;
	private ArrayList<String[]> listaVenda, listaPag, listaPis;
	private ArrayList<String> listaImposto; 
	private String[] persTotaliza, persPag, persEncerra, persVenda, persTransp;
	Processos objProcessos;
	Persistencia objPersistencia;
	OperacoesXMlContingencia xmlContingencia;
	private String originLog = "NFCE";
	private String persConfigImp = "";
	boolean transpInformada = false;
	/**
	 * Slots read back by retornarInfoEstendida; most steps replace this array with a fresh one, so
	 * it only holds what the latest step published.
	 */
	private String[] indicesInfoEst =  new String[8];
	/**
	 * Incremented once per successful item sale and published in slot 1 by both sale methods.
	 */
	private int nItemInfoEst = 0;
	/**
	 * Expected note total; set to zero on opening, computed in verificarValorNota, and read by
	 * pagarNFCePersistencia and preencherInfoRetWS.
	 */
	private double totalInfoEst = 0.00;
	/**
	 * Running sum of payments that ElementosXmlEnvio.vincularPagamento returns for each payment
	 * record; reset to zero on opening.
	 */
	private double valorPago = 0.00;
	Layout objlay;	
	public String retornoWS;
	
		

	//--------------- Métodos Públicos-----------------// 
		

	public void gerarArquivoFormatado_Nfce(String strPathXML, String strBufferRetornoWS, int iNumColunas, StringBuffer strBufferImpressao, String modeloImpressora, String urlQRCode, String qrCode){
		// The print layout goes into strBufferImpressao. Layout.inicializaProcesso parses the sale
		// XML and return text and gives the environment type, which replaces the default of 2.
		try{
			log(TelleviaLoggerConst.LVL_ENTRADA, "ImprimirNF_NFCe()");
			int iTipoAmbiente = 2;
			objlay = new Layout();
			iTipoAmbiente = objlay.inicializaProcesso(modeloImpressora, strPathXML, strBufferRetornoWS);
			
			// When entry 7 of the parsed identification data is "9", the sale is laid out twice
			// into the same buffer, with pass 1 and then pass 2; otherwise only pass 1 is written.
			if (objlay.retIde.get(7).equals("9")){
				objlay.xmlVenda(strBufferImpressao,1, iTipoAmbiente, listaPag, urlQRCode, qrCode);
				objlay.xmlVenda(strBufferImpressao,2, iTipoAmbiente, listaPag, urlQRCode, qrCode);
			}
			else{
				objlay.xmlVenda(strBufferImpressao,1, iTipoAmbiente, listaPag, urlQRCode, qrCode);
			}
			// With SalvarDanfePDF set to "1", an unformatted layout is also built and saved as a
			// PDF named after the stored access key plus "_DANFE", together with the QR code text
			// that xmlVendaSemFormatacao returns.
			if (pesquisarValor("CONFIGURACAO\\SalvarDanfePDF").equals("1")){
				String chave = pesquisarValor("NFCE\\ChaveAcesso");
				StringBuffer danfeSemFormat = new StringBuffer();
				String qrCodeAux = objlay.xmlVendaSemFormatacao(danfeSemFormat, 1, iTipoAmbiente);
				gerarPdf(String.valueOf(danfeSemFormat), chave+"_DANFE", qrCodeAux);
			}
			// Replaces retWS with ten empty slots, so values from an earlier web-service return
			// are not read after printing.
			retWS = new String[10];		
			
			this.erro = 1;
		}
		catch(TelleviaException e){
			// Any layout failure sets erro to -99 and is rethrown with a generic message; the
			// original text is not kept.
			this.erro=-99; 
			throw new TelleviaException("Parâmetro inválido ou ponteiro nulo de parâmetro ");		
		}	
	}	
	
	public void gerarQRCodeNFCe(String strPathXML, String strBufferRetornoWS, String modeloImpressora){		
		int iTipoAmbiente = 2;
		try{
			// Builds the QR code for the sale from the same Layout setup used for printing.
			log(TelleviaLoggerConst.LVL_ENTRADA, "interno gerarQRCodeNFCe()");
			objlay = new Layout();
			iTipoAmbiente = objlay.inicializaProcesso(modeloImpressora, strPathXML, strBufferRetornoWS);
			objlay.gerarQRCodeXMl(iTipoAmbiente);
			this.erro = 1;
		}
		catch(TelleviaException e){
			this.erro=-99; 
			throw new TelleviaException("Parâmetro inválido ou ponteiro nulo de parâmetro ");		
		}
	}
	
	public String gerarArquivoFormatadoPDF_Nfce(String strPathXML, String strBufferRetornoWS, StringBuffer strBufferImpressao) {
		try{
			// The printer model is fixed to "TELLEVIA" because only the unformatted layout is
			// produced; separarCod case 14 relies on the returned QR code text to build its PDF.
			objlay = new Layout();
			int iTipoAmbiente = objlay.inicializaProcesso("TELLEVIA", strPathXML, strBufferRetornoWS);
			String qrCodeAux = objlay.xmlVendaSemFormatacao(strBufferImpressao, 1, iTipoAmbiente);
			retWS = new String[10];			
			this.erro = 1;
			return qrCodeAux;
		}
		catch(TelleviaException e){
			this.erro=-99; 
			throw new TelleviaException("Parâmetro inválido ou ponteiro nulo de parâmetro ");		
		}	
		
	}
	
	public int cancelarNFCe(String nNf, String serie, String chaveAcesso, String protocolo, StringBuffer strBufferImpressao, String modeloImpressora, boolean contingencia) {
		// Counts empty and filled values among nNF, series, key and protocol. Each branch below is
		// chosen by these counts. A null value is not accepted, since equals is called on each
		// one.
		int numParametrosVazios = 0;
		int numParametrosPreenchidos = 0;
		String [] parametros = new String[4];
		parametros[0] = nNf;
		parametros[1] = serie;
		parametros[2] = chaveAcesso;
		parametros[3] = protocolo;
		boolean cancContingencia = contingencia;
			for(int i =0; i < parametros.length; i++)
			{
				if(parametros[i].equals(""))
				{
					numParametrosVazios++;
				}
				else
				{
					numParametrosPreenchidos++;
				}
			}
			
		
		objlay = new Layout();
		// The printer-only overload is used because the cancellation data comes from the
		// parameters or the configuration, not from a sale XML.
		objlay.inicializaProcesso(modeloImpressora);		
		
		if(cancContingencia == false)
		{
			
			// Normal cancellation: all four filled are printed as given; all four empty are read
			// from IDE\nNF, IDE\Serie, NFCE\ProtocoloAutorizacao and NFCE\ChaveAcesso; any mix
			// throws.
			if(numParametrosPreenchidos == 4)
			{  
				objlay.layoutImpressaoCanc(strBufferImpressao, nNf, serie, chaveAcesso, protocolo,false);
		    }
			else
			{
				if(numParametrosVazios == 4)
				{
				
					String nNF_str = pesquisarValor("IDE\\nNF");				
					String serie_str = pesquisarValor("IDE\\Serie");				
					String protocolo_str = pesquisarValor("NFCE\\ProtocoloAutorizacao");
					String chaAcesso_str = pesquisarValor("NFCE\\ChaveAcesso");
					objlay.layoutImpressaoCanc(strBufferImpressao, nNF_str, serie_str, chaAcesso_str, protocolo_str, false);
				}
				else
				{
					throw new TelleviaException("Favor preencher os parametros corretamente.");
				}  
		    }
		}
		else
		{
			// Contingency cancellation has no protocol. Exactly three filled values print nNf,
			// serie and chaveAcesso with an empty protocol. Four empty values read them from the
			// configuration. Other counts print nothing.
			if(numParametrosPreenchidos == 3)
			{  
				objlay.layoutImpressaoCanc(strBufferImpressao, nNf, serie, chaveAcesso, "", true);
		    }
			else
			{
				if(numParametrosVazios == 4)
				{
					String nNF_str = pesquisarValor("IDE\\nNF");				
					String serie_str = pesquisarValor("IDE\\Serie");				
					String chaAcesso_str = pesquisarValor("NFCE\\ChaveAcesso");
					objlay.layoutImpressaoCanc(strBufferImpressao, nNF_str, serie_str, chaAcesso_str, "",true);
				}
		    }
		}
			
	
		// Returns erro as it already stood; this method does not set it.
		return erro;
	}
	
	public int gerarArquivoFormatadoCancNFCe(String nomeXmlCanc, String retornoWS, StringBuffer strBufferImpressao, String modeloImpressora, boolean contingencia)
	{		
		OperacoesXmlCanc objXmlCanc = new OperacoesXmlCanc();
		// separarInfo returns the cancellation data by position: 0 nNF, 1 series, 3 access key,
		// and 4 the environment type passed to preencherInfoRetWS.
		Document doc = objXmlCanc.lerXmlCanc(nomeXmlCanc);
		String[] retorno = objXmlCanc.separarInfo(doc);			
		String nProt;
		// The protocol is cut from the raw return by text search after removing CRLF pairs. For
		// "<x><nProt>123</nProt></x>" the substring runs from "<nProt>" to just before "</nProt>",
		// and removing the opening tag leaves "123".
		String s = retornoWS.replace("\r\n","");
		int indexInicio = s.indexOf("<nProt>");
		int indexFim = s.indexOf("</nProt>");		
		
		if((indexInicio!=-1) && (indexFim!=-1))
		{
		    nProt = s.substring(indexInicio, indexFim).replace("<nProt>", "");	
		}			
		else{
			nProt = "0";			
		}
		// Without an nProt element, the whole return is parsed and the protocol comes from
		// DocProtocolo in retWS[1]. retWS must already be allocated, because preencherInfoRetWS
		// writes retWS[5] first.
		if(nProt.equals("0")){
			preencherInfoRetWS(s.trim(), Integer.valueOf(retorno[4]));
			nProt = retWS[1];
		}
		// In contingency the protocol is passed as empty, so cancelarNFCe's three-filled branch
		// applies.
		if(contingencia==false){		
			cancelarNFCe(retorno[0], retorno[1], retorno[3], nProt, strBufferImpressao, modeloImpressora, contingencia);
		}
		else{
			cancelarNFCe(retorno[0], retorno[1], retorno[3], "", strBufferImpressao, modeloImpressora, contingencia);
		}
		
		return erro;
		
	}
	
	public String ImprimeCodBarras(String StrTipoCodigo, String strDados, String strTextoLivre, String strConfigCodigo) throws TelleviaException{
		log(TelleviaLoggerConst.LVL_ENTRADA,"ImprimeCodBarras("+StrTipoCodigo+","+strDados+","+strTextoLivre+","+strConfigCodigo+")");
		// Builds a printer command string for the requested barcode. For one-dimensional types,
		// the index of the name in tipos is sent as the type byte, so the order of that array is
		// part of the command format.
		StringBuffer comando = new StringBuffer();
		String[] tipos = new String[20];
		int[] digitos = new int[20];
		int i = 0;
		String[] retornoConfig = new String[10];
		char[] bytesHexa = new char[2]; 
		int largura, altura, colunas;	
		String correcao;
		Boolean escolhido = false, resposta, pipes;	
		
		try{		
			tipos[1] =  "EAN13";
			tipos[2] =  "EAN8";
			tipos[3] =  "S20F5";
			tipos[4] =  "I20F5";
			tipos[5] =  "CODE128";
			tipos[6] =  "CODE39";
			tipos[7] =  "CODE93";
			tipos[8] =  "UPC_A";
			tipos[9] =  "CODABAR";
			tipos[10] =  "MSI";
			tipos[11] =  "CODE11";
			tipos[12] =  "QRCODE";
			tipos[13] =  "PDF417";	
			
			
			// Expected data lengths handed to validarTextoCodBarras: fixed 12, 7 and 11 for EAN13,
			// EAN8 and UPC_A, the data's own length for most other types, 0 for QRCODE and PDF417.
			// I20F5 is set below, after its parity check.
			digitos[1] = 12;
			digitos[2] = 7;
			digitos[3] = strDados.length();				
			digitos[5] = strDados.length();	
			digitos[6] = strDados.length();	
			digitos[7] = strDados.length();	
			digitos[8] = 11;
			digitos[9] = strDados.length();	
			digitos[10] = strDados.length(); 
			digitos[11] = strDados.length(); 
	
			// Index 0 is null and never matches. A match stops the loop with i on the chosen type.
			// Reaching index 13 without a match throws, so only indexes 1 to 13 continue.
			for(i=0; i < tipos.length;i++){
				//verificar qual o tipo que o usuário digitou
				if(StrTipoCodigo.equals(tipos[i])){
					escolhido = true;			
					break;
				}
				else{
					if(i==13 && escolhido == false){
						throw new TelleviaException("Tipo inválido: Verifique o tipo de código digitado");
					}
				}
			}
			
			//Se escolher o I20F5
			if (i == 4) {
				// I20F5 needs an even number of characters: "1234" passes, "123" is rejected.
				if(strDados.length() % 2 != 0){
					throw new TelleviaException("Dado inválido: Tamanho dados inválido");
				}
				digitos[4] = strDados.length();
			}			
			//Se escolher a QR Code
			if (i == 12){
				// QR code: the configuration needs one pipe. Part 0 is the module width, from 3 to
				// 7, or 0 to mean default, and absent also gives 0. Part 1 is the correction level
				// M, Q or H, or "0" when absent. For "5|M", montaQrCode gets width "5" and level
				// "M".
				resposta = validarTextoCodBarras(i, digitos[i], strDados);
				if(resposta){
					throw new TelleviaException("Dado inválido: Tipo de dados inválido");
				}
		
				pipes = verificarQtdePipes(strConfigCodigo, 1);
				if(pipes){
					throw new TelleviaException("Parâmetro inválido: Complete com 1 pipe");
				}
				retornarArrayConfig(strConfigCodigo, retornoConfig);
				
	            try 
	            {
	            	 if(retornoConfig[0]!=null){
	 	                largura = Integer.valueOf(retornoConfig[0]); // Checking if the width is corret
	 	                if( (largura<3 || largura>7)  && largura!=0){
	 	    				throw new TelleviaException("Parâmetro inválido: Largura inválida");			
	 	    			}
	 	               if(largura==0){
	 	            	  largura=0;   
	 	               }
	            	 }
	            	 else{
	            		 largura = 0;
	            	 }
	            	
	            }
	            catch (Exception e) 
	            {
	                // Any failure while reading the width, including a non-numeric value, is
	                // reported as an invalid width.
	                throw new TelleviaException("Parâmetro inválido: Largura inválida");  
	            }
				
				if(retornoConfig[1]!=null){
	                if( retornoConfig[1].equals("M") || retornoConfig[1].equals("Q") || retornoConfig[1].equals("H") ){
		                correcao = retornoConfig[1];   
	                }
		            else
		            {
		                throw new TelleviaException("Parâmetro inválido: Correção inválida");      
		            }
		        }
				else{
					correcao = "0"; 
				}
				comando.append(montaQrCode(strDados, correcao, String.valueOf(largura)));
			}
			
			// Se escolher o PDF417
			else{			
				// PDF417: the configuration needs two pipes. Width (2 to 4) and height (4 to 7)
				// are required; columns (3 to 14) default to 3. Only the first character of each
				// part is checked for a digit before conversion. For "3|5|10" all three are in
				// range; "3|8|10" is rejected for its height.
				if (i == 13)
				{
					resposta = validarTextoCodBarras(i, digitos[i], strDados);
					if(resposta){
						throw new TelleviaException("Dado inválido: Tipo de dados inválido");
					}
					
					pipes = verificarQtdePipes(strConfigCodigo, 2);
					if(pipes){
						throw new TelleviaException("Parâmetro inválido: Complete com 2 pipes");
					}
					
					retornarArrayConfig(strConfigCodigo, retornoConfig);
					
					if(retornoConfig[0]==null){
						throw new TelleviaException("Parâmetro inválido: Largura obrigatória");
					}
					else if(!Character.isDigit(retornoConfig[0].charAt(0))){
						throw new TelleviaException("Parâmetro inválido: Largura inválida");
					}
					else{
						largura = Integer.valueOf(retornoConfig[0]);
					}
					
					if(retornoConfig[1]==null){
						throw new TelleviaException("Parâmetro inválido: Altura obrigatória");
					}
					else if(!Character.isDigit(retornoConfig[1].charAt(0))){
						throw new TelleviaException("Parâmetro inválido: Altura inválida");
					}
					else{
						altura = Integer.valueOf(retornoConfig[1]);
					}
					
					if(retornoConfig[2]!=null){
						if(!Character.isDigit(retornoConfig[2].charAt(0))){
							throw new TelleviaException("Parâmetro inválido: Coluna inválida");
						}
						else{
							colunas = Integer.valueOf(retornoConfig[2]);
						}
					}
					else{
						colunas = 3;
					}
					
					if(largura >= 2 && largura <= 4 && altura >= 4 && altura <= 7 && colunas >= 3 && colunas <= 14 ){
						comando.append(montaPDF(strDados, String.valueOf(largura), String.valueOf(altura), String.valueOf(colunas)));
					}else{
						throw new TelleviaException("Parâmetro(s) inválido(s): Largura, Altura ou Coluna inválido(s)");
					}
				}
				else
				{					
					// Other types begin with the escape character (0x1B). Then come the
					// orientation letter, the type byte, width, height, the text flag, the data, a
					// NUL, and for vertical codes the free text.
					comando.append("\u001B");					
					resposta = validarTextoCodBarras(i, digitos[i], strDados);
					if(resposta){
						throw new TelleviaException("Dado inválido: Tipo de dados inválido");
					}
					pipes = verificarQtdePipes(strConfigCodigo, 3);
					if(pipes){
						throw new TelleviaException("Parâmetro inválido: Complete com 3 pipes");
					}
					// The orientation is the first character of the configuration: "V" appends
					// 'a', "H" appends 'b', anything else throws.
					String carac = String.valueOf(strConfigCodigo.toCharArray()[0]);
					
					if(carac.equals("H") || carac.equals("V")){
						if(carac.equals("V")){
							comando.append("a");
						}else{
							comando.append("b");
						}
					}else{
						throw new TelleviaException("Parâmetro inválido: Horientação inválida");
					}
					
					// Each numeric parameter is appended as one character whose code is the
					// number. Type CODE128 appends char 5; a height of 60 appends char 60.
					bytesHexa[1] = (char) i;
					comando.append(bytesHexa[1]);
					//Inerface divide o parametro de configuração e passa pra cá, encaixa cada um nas respectivas posições do array retornoConfig
					retornarArrayConfig(strConfigCodigo, retornoConfig);

		            try{
		            	
		            	// Width part 1 must be 2 to 5 or 0, and height part 2 must be 50 to 90 or
		            	// 0. An absent part is sent as 0, and any parse failure becomes the
		            	// combined width/height message.
		            	if(retornoConfig[1]!=null){
			                largura = Integer.valueOf(retornoConfig[1]);			                
			                if((largura < 2 || largura > 5) && largura!=0){
			    				throw new TelleviaException("Parâmetro inválido: Largura inválida");			
			    			}
		            		bytesHexa[1] = (char) largura;
		    				comando.append(bytesHexa[1]);
		            	}
		            	else{
		            		bytesHexa[1] = (char) 0;
			    			comando.append(bytesHexa[1]);
		            	}
		            	if(retornoConfig[2]!=null){
			                altura = Integer.valueOf(retornoConfig[2]);
			                if( (altura<50 || altura>90) && altura !=0){
			    				throw new TelleviaException("Parâmetro inválido: Altura inválida");			    					
			    			}
		            		bytesHexa[1] = (char) altura;
		    				comando.append(bytesHexa[1]);
		    			}
		            	else{
		            		bytesHexa[1] = (char) 0;
			    			comando.append(bytesHexa[1]);
		            	}			                			                
			    	}
		            catch (Exception e) 
		            {
		                throw new TelleviaException("Parâmetro(s) inválido(s): Largura ou Altura inválido(s)"); 
		            }

					// Part 3 selects the text flag: "S" sends 1, "N" sends 0, absent sends 1,
					// anything else throws.
					if(retornoConfig[3]!=null){
					    if(retornoConfig[3].equals("S")){
							bytesHexa[1] = (char) 1;
							comando.append(bytesHexa[1]);
			            }
						else if(retornoConfig[3].equals("N")){
							bytesHexa[1] = (char) 0;
							comando.append(bytesHexa[1]);
			            }
						else
						{
							 throw new TelleviaException("Parâmetro(s) inválido(s): Apenas 'S' ou 'N' no ultimo parâmetro ");  
						}
					}
					else{
	            		bytesHexa[1] = (char) 1;
		    			comando.append(bytesHexa[1]);
	            	}
					
					
					comando.append(strDados);
					// A NUL character ends the barcode data in the command.
					comando.append("\0");
					
					// Only vertical codes carry free text. Empty text appends just the 'ÿ'
					// terminator. Text of up to 600 bytes is followed by a newline and 'ÿ'. Longer
					// text throws.
					if(retornoConfig[0].equals("V")){
						if(strTextoLivre.equals("")){
							comando.append("ÿ");
						}
						else if(strTextoLivre.getBytes().length <= 600){
							comando.append(strTextoLivre);
							comando.append("\n");
							comando.append("ÿ"); 
						}
						else{
							throw new TelleviaException("Dado inválido: Tamanho texto livre inválido");
						}
					}					
				}
				
			}
			
			log(TelleviaLoggerConst.LVL_SAIDA,"ImprimeCodBarras [ Código gerado com sucesso ]");
			
		}
		catch(TelleviaException e){
			// Logs the failure message and rethrows the same exception; no command is returned.
			log(TelleviaLoggerConst.LVL_SAIDA,"ImprimeCodBarras [ Erro: "+e.getMessage().toString()+ "]");
			throw e;
		}
		return comando.toString();
	}
	
	public void GerarXmlAuxiliar() throws TelleviaException{
		try{
			log(TelleviaLoggerConst.LVL_ENTRADA, "interno GerarXmlAuxiliar()");
			// Delegates to the inherited xmlAuxi and rethrows with only the message kept.
			xmlAuxi.GerarXmlAuxiliar();			
		}
		catch(TelleviaException exc){
			throw new TelleviaException(exc.getMessage());	
		}
	}
	
	//---------------   Persistência-----------------//	
	
	public int abrirNFCePersistencia(String[] valor) throws TelleviaException 
	{
		// A new sale starts here, so the paid sum and the expected total from any earlier sale are
		// cleared.
		valorPago =	0.0;
		totalInfoEst = 0.0;
		objPersistencia = new Abertura();
		try 
	    {
			// Address consistency: with an empty street (index 2), number, district, city code,
			// city and UF (3 to 7) must all be empty; with a street they must all be filled. The
			// CEP at index 8 is left to the length check. A street with an empty district is
			// rejected.
			if (( (valor[2].equals("")) && ((!(valor[3].equals(""))|| !(valor[4].equals(""))|| !(valor[5].equals(""))|| !(valor[6].equals(""))|| !(valor[7].equals(""))))) || 
				(( !(valor[2].equals("")) && ((valor[3].equals("")|| valor[4].equals("")|| valor[5].equals("")|| valor[6].equals("")|| valor[7].equals("")) ))) ){
				this.erro = -99;
				throw new TelleviaException("Erro ao abrir CF-e: Erro na quantidade de parâmetros informados.");
			}	
			
			String [] tag = new String[9];	
			tag[0] = "pszCPF";
			tag[1] = "pszNome";
			tag[2] = "pszLgr";
			tag[3] = "psznro";
			tag[4] = "pszBairro";
			tag[5] = "pszcMun";
			tag[6] = "pszMunicipio";
			tag[7] = "pszUF";
			tag[8] = "pszCEP";
			// Length limits per field, in tag order: the CPF exactly 11 characters, city code
			// exactly 7, UF exactly 2, CEP exactly 8, names and street parts up to 60.
			int[] minimo = {11,2,2,1,1,7,2,2,8};
		    int[] maximo = {11,60,60,60,60,7,60,2,8};
			            
	        objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;	
	    }
	    catch (TelleviaException exc) 
	    {
	    	// Every failure, including the -99 count check above, leaves erro at -52, because this
	    	// catch runs last.
	    	this.erro = -52;
	        throw new TelleviaException("Erro ao abrir CF-e: "+ exc.getMessage());             
	    }
	    return this.erro;		
	}
	
	/**
	 * número série e número nota são obrigatórios.
	 * @param valor
	 * @return
	 * @throws TelleviaException
	 */
	public int abrirNumSeriePersistencia(String[] valor) throws TelleviaException 
	{
		valorPago =	0.0;
		totalInfoEst = 0.0;
		
		objPersistencia = new Abertura();
		// The first two values are the note number and series; the rest shift down by two into a
		// nine-slot copy, which is the layout abrirNFCePersistencia expects.
		String[] valorCopy = new String[9];
		int j = 0;
		for(int i = 2; i<(valor.length); i++)
		{
			valorCopy[j] = valor[i];
			j++;
		}
	    try 
	    {
	    	
	    	if (valor[0].equals("")||valor[1].equals("")){
				this.erro = -99;
				throw new TelleviaException("Erro ao abrir CF-e: número de série e número da NF são obrigatórios.");
			}
			else{
					// Number and series are written to the configuration before the opening is
					// validated, so they stay stored even if the opening then fails.
					RegAlterarValor_NFCe("IDE\\nNF", valor[0]); 
					RegAlterarValor_NFCe("IDE\\Serie", valor[1]);		
									
					// Errors from the nested opening reach the caller prefixed twice with "Erro ao
					// abrir CF-e: ".
					abrirNFCePersistencia(valorCopy);
				}
	    	

	        
	    }
	    catch (TelleviaException exc) 
	    {
	    	this.erro = -52;
	        throw new TelleviaException("Erro ao abrir CF-e: "+ exc.getMessage());             
	    }	    
		    
	    
	    return this.erro;
		
	}
		
	public int configIcms00(String[] valor){
		// Each config* method follows the same pattern. It checks the required values for
		// emptiness, lets the matching Persistencia subclass validate lengths and store them, and
		// sets erro to 1. On any failure erro becomes -52, replacing the -99 set by the emptiness
		// check.
		objPersistencia = new ConfiguraICMS00();
		try{
			if (valor[0].equals("") || valor[1].equals("") || valor[2].equals("") || valor[3].equals("")){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}	
			String[] tag = new String[4];	
			tag[0] = "pszOrig"; 
			tag[1] = "pszCST";
			tag[2] = "pszModBC";
			tag[3] = "pszpICMS";
			// Lengths: origin 1, CST 2, calculation mode 1, ICMS rate 2 to 5 characters.
			int[] minimo = {1,2,1,2};
		    int[] maximo = {1,2,1,5};
			
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());           
		}
		return this.erro;			
	}
	
	public int configIcms40(String[] valor){
		objPersistencia = new ConfiguraICMS40();
		
		try{
			// Only origin and CST are required here; the exemption value (up to 13) and reason (2)
			// are left to processar.
			if (valor[0].equals("") || valor[1].equals("")){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			String[] tag = new String[4];	
			tag[0] = "pszOrig"; 
			tag[1] = "pszCST";
			tag[2] = "pszvICMSDeson";
			tag[3] = "pszMotDesICMS";
			
			int[] minimo = {1,2,1,2};
		    int[] maximo = {1,2,13,2};
			
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());          
		}
		return this.erro;			
	}
	
	public int configIcms60(String[] valor){
		objPersistencia = new ConfiguraICMS60();
		
		try{
			// Only origin and CST are required; the retained ST base and value are optional fields
			// of up to 13 characters.
			if (valor[0].equals("") || valor[1].equals("")){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			String[] tag = new String[4];	
			tag[0] = "pszOrig"; 
			tag[1] = "pszCST";
			tag[2] = "pszvBCSTRet";
			tag[3] = "pszvICMSSTRet";
			int[] minimo = {1,2,1,1};
		    int[] maximo = {1,2,13,13};
				            
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());         
		}
		return this.erro;			
	}
	
	public int configPisAliq(String[] valor){
		objPersistencia = new ConfiguraPisAliq();
		
		try{
			// CST is exactly 2 characters and the PIS rate 1 to 6.
			if (valor[0].equals("") || valor[1].equals("")){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			String[] tag = new String[2];	
			tag[0] = "pszCST";
			tag[1] = "pszpPIS";
			int[] minimo = {2,1};
		    int[] maximo = {2,6};
			
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());         
		}
		return this.erro;			
	}
	
	public int configPisQtde(String[] valor){
		objPersistencia = new ConfiguraPisQtde();
		
		try{
			// CST is exactly 2 characters and the per-unit amount 1 to 14.
			if (valor[0].equals("") || valor[1].equals("")){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			String[] tag = new String[2];	
			tag[0] = "pszCST";
			tag[1] = "pszvAliqProd";
			int[] minimo = {2,1};
		    int[] maximo = {2,14};
			
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());         
		}
		return this.erro;			
	}
	
	public int configPisNT(String[] valor){
		objPersistencia = new ConfiguraPisNT();
		
		try{
			if (valor[0].equals("")){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			String[] tag = new String[1];	
			tag[0] = "pszCST";
			int[] maximo = {2};
			int[] minimo = {2};
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());          
		}
		return this.erro;			
	}
	
	public int configPisOutr(String[] valor){
		objPersistencia = new ConfiguraPisOutr();
		
		try{
			// CST is required and at most one of rate and per-unit amount may be filled; both
			// empty passes, and the zero minimums allow empty fields through processar.
			if (valor[0].equals("") || (!valor[1].equals("") && !valor[2].equals("")) ){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			
			String[] tag = new String[3];	
			tag[0] = "pszCST";
			tag[1] = "pszpPIS";
			tag[2] = "pszvAliqProd";
			int[] minimo = {2,0,0};
		    int[] maximo = {2,6,14};
		    
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());        
		}
		return this.erro;			
	}
	
	public int configCofinsAliq(String[] valor){
		objPersistencia = new ConfiguraCofinsAliq();
		
		try{
			// Same rules as configPisAliq, applied to COFINS.
			if (valor[0].equals("") || valor[1].equals("")){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			String[] tag = new String[2];	
			tag[0] = "pszCST";
			tag[1] = "pszpCOFINS";
			int[] minimo = {2,1};
		    int[] maximo = {2,6};
			
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());        
		}
		return this.erro;			
	}
	public int configCofinsQtde(String[] valor){
		objPersistencia = new ConfiguraCofinsQtde();
		
		try{
			if (valor[0].equals("") || valor[1].equals("")){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			String[] tag = new String[2];	
			tag[0] = "pszCST";
			tag[1] = "pszvAliqProd";
			int[] minimo = {2,1};
		    int[] maximo = {2,14};
			
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());        
		}
		return this.erro;			
	}
	
	public int configCofinsNT(String[] valor){
		objPersistencia = new ConfiguraCofinsNT();
		
		try{
			if (valor[0].equals("")){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			String[] tag = new String[1];	
			tag[0] = "pszCST";
			int[] maximo = {2};
			int[] minimo = {2};
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());         
		}
		return this.erro;			
	}
	
	public int configCofinsOutr(String[] valor){
		objPersistencia = new ConfiguraCofinsOutr();
		
		try{
			// Same rule as configPisOutr: CST required, rate and per-unit amount not both filled.
			if (valor[0].equals("") || (!valor[1].equals("") && !valor[2].equals("")) ){
				this.erro=-99;
				throw new TelleviaException("Quantidade de parâmetros informados é inválido.");
			}			
			
			String[] tag = new String[3];	
			tag[0] = "pszCST";
			tag[1] = "pszpCOFINS";
			tag[2] = "pszvAliqProd";
			int[] minimo = {2,0,0};
		    int[] maximo = {2,6,14};
			
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
	        this.erro = 1;			
		}
		catch(TelleviaException exc){
			this.erro = -52;
	        throw new TelleviaException(exc.getMessage());         
		}
		return this.erro;			
	}
	
	
	public int venderNFCePersistencia(String[] valor) throws TelleviaException {
		objPersistencia = new VendeItem();	
		// Clears the published slots before the new item's values are written into 1 to 3.
		indicesInfoEst =  new String[8]; 
		String [] tag = new String[8];	
		tag[0] = "pszCargaTributaria";
		tag[1] = "pszQuantidade";
		tag[2] = "pszPrecoUnitario";
		tag[3] = "pszTipoDescAcresc";
		tag[4] = "pszValorDescAcresc";
		tag[5] = "pszCodigoItem";
		tag[6] = "pszUnidadeMedida";
		tag[7] = "pszDescricaoItem";
		double qtdItens;
		double valorFinal;
		float precoUnit;
		String tipoDescAsc;
		double valorDescAsc;
		
		try {
			// All eight values must be non-empty and not a single space before the lengths are
			// checked.
			for(String valor_tag:valor){
				if(valor_tag.equals(null) || valor_tag.equals(" ") || valor_tag.equals("")){
					this.erro = -99;
					throw new TelleviaException("Erro ao vender item CF-e: Erro na quantidade de parâmetros informados");	
				}
			}

			// Lengths in tag order: tax load up to 5, quantity and price up to 15, adjustment type
			// exactly 2, adjustment value 0 to 15, code up to 60, unit up to 6, description up to
			// 120.
			int[] minimo = {1,1,1,2,0,1,1,1};
			int[] maximo = {5,15,15,2,15,60,6,120};

			objPersistencia.processar(tag, valor, 1, minimo, maximo);

			qtdItens = Double.valueOf(valor[1]);
			precoUnit = Float.valueOf(valor[2]);
			tipoDescAsc = valor[3];
			valorDescAsc = Double.valueOf(valor[4]);

			// Line value = price × quantity, plus the adjustment for "A$" and minus it for any
			// other type. Quantity 2, price 10.50, "D$" 1.00 gives 20.00.
			if(tipoDescAsc.equals("A$")){
				valorFinal = (precoUnit*qtdItens)+valorDescAsc;
			}else{
				valorFinal = (precoUnit*qtdItens)-valorDescAsc;
			}
			this.nItemInfoEst++;
			// Publishes the running item count in slot 1, the adjustment type in slot 2 and the
			// line value in slot 3.
			indicesInfoEst[1] = String.valueOf(this.nItemInfoEst);
			indicesInfoEst[2] = valor[3];
			indicesInfoEst[3] = String.valueOf(valorFinal);
			this.erro = 1;
		} catch (TelleviaException exc) {
			this.erro = -132;
			throw new TelleviaException("Erro ao vender item CF-e: "+ exc.getMessage());
		}

		return this.erro;
	}
	
	public int venderCompletoNFCePersistencia(String pszCargaTributaria, String pszQuantidade, String pszPrecoUnitario, String pszTipoDescAcresc, 
			String pszValorDescAcresc, String pszCodigoItem, String pszNCM, String pszCFOP, String pszUnidadeMedida, String pszDescricaoItem, String pszUsoFuturo){
		String [] tag = new String[10];	
		tag[0] = "pszCargaTributaria";
		tag[1] = "pszQuantidade";
		tag[2] = "pszPrecoUnitario";
		tag[3] = "pszTipoDescAcresc";
		tag[4] = "pszValorDescAcresc";
		tag[5] = "pszCodigoItem";
		tag[6] = "pszNCM";
		tag[7] = "pszCFOP";
		tag[8] = "pszUnidadeMedida";
		tag[9] = "pszDescricaoItem";
		
		// Only these eight values are checked for emptiness; NCM and CFOP reach processar
		// unchecked and are bounded by its lengths (NCM 2 to 8, CFOP exactly 4).
		String [] valores = new String[8];
		valores[0] = pszCargaTributaria;
		valores[1] = pszQuantidade;
		valores[2] = pszPrecoUnitario;
		valores[3] = pszTipoDescAcresc;
		valores[4] = pszValorDescAcresc;
		valores[5] = pszCodigoItem;
		valores[6] = pszUnidadeMedida;
		valores[7] = pszDescricaoItem;
		
		objPersistencia = new VendeItemCompleto();	
		indicesInfoEst =  new String[8]; 
		
		double qtdItens;
		double valorFinal;
		float precoUnit;
		String tipoDescAsc;
		double valorDescAsc;
		try
		{
			for(String valor_tag:valores){
				if(valor_tag.equals(null) || valor_tag.equals(" ") || valor_tag.equals("")){
					this.erro = -99;
					throw new TelleviaException("Erro ao vender item completo CF-e: Erro na quantidade de parâmetros informados");	
				}
			}
			
			String [] valoresCompleto = new String[10];	
			valoresCompleto[0] = pszCargaTributaria;
			valoresCompleto[1] = pszQuantidade;
			valoresCompleto[2] = pszPrecoUnitario;
			valoresCompleto[3] = pszTipoDescAcresc;
			valoresCompleto[4] = pszValorDescAcresc;
			valoresCompleto[5] = pszCodigoItem;
			valoresCompleto[6] = pszNCM;
			valoresCompleto[7] = pszCFOP;
			valoresCompleto[8] = pszUnidadeMedida;
			valoresCompleto[9] = pszDescricaoItem;


			int[] minimo = {1,1,1,2,0,1,2,4,1,1};
			int[] maximo = {5,15,15,2,15,60,8,4,6,120};

			objPersistencia.processar(tag, valoresCompleto, 1, minimo, maximo);

			qtdItens = Double.valueOf(pszQuantidade);
			precoUnit = Float.valueOf(pszPrecoUnitario);
			tipoDescAsc = pszTipoDescAcresc;
			valorDescAsc = Double.valueOf(pszValorDescAcresc);

			if(tipoDescAsc.equals("A$")){
				valorFinal = (precoUnit*qtdItens)+valorDescAsc;
			}else{
				valorFinal = (precoUnit*qtdItens)-valorDescAsc;
			}
			this.nItemInfoEst++;
			indicesInfoEst[1] = String.valueOf(this.nItemInfoEst);
			// Unlike venderNFCePersistencia, slot 2 receives the unit price here.
			indicesInfoEst[2] = pszPrecoUnitario;
			indicesInfoEst[3] = String.valueOf(valorFinal);

			this.erro = 1;
		}
		catch(Exception exc)
		{
			this.erro = -132;
			throw new TelleviaException("Erro ao vender intem completo: "+exc.getMessage());
		}
		
		
		return this.erro;
	}
	
	public int totalizarNFCePersistencia(String[] valor) throws TelleviaException {
		// Totalizing must follow the item sales. It stores the total adjustment, reloads every
		// stored record, and computes totalInfoEst, which payment relies on.
		this.indicesInfoEst = new String[8];

		objPersistencia = new Totalizacao();

		try {
			// Caso não seja informado nenhum nenhum dos valores
			for (String valor_tag : valor) {
				if (valor_tag.equals(null) || valor_tag.equals(" ") || valor_tag.equals("")) {
					this.erro = -99;
					throw new TelleviaException("Erro ao totalizar: Erro na quantidade de parâmetros informados");
				}
			}

			String[] tag = { "pszTipoDescAcresc", "pszValorDescAcresc" };
			objPersistencia.processar(tag, valor, 0, new int[] { 2, 1 }, new int[] { 2, 15 });
			
			// Reloads every stored record, so verificarValorNota sees the total adjustment just
			// stored along with all items sold.
			separarListasPersistencia();
			
			verificarValorNota(persTotaliza, listaVenda);			
			
			this.erro = 1;
		} catch (TelleviaException exc) {

			this.erro = -133;
			throw new TelleviaException("Erro ao totalizar: " + exc.getMessage());
		}
		return this.erro;
	}

	public int pagarNFCePersistencia(String[] valor) throws TelleviaException {
		this.indicesInfoEst = new String[8];
		objPersistencia = new Pagar();
		String [] tag = new String[2];	
		tag[0] = "pszFormaPgto";
	    tag[1] = "pszValor";	    
	    // The local valorPago hides the field; this method changes nothing in the running paid
	    // sum.
	    double valorNnf, valorPago;
	    double trocoSaldo;
	    int[] maximo = {20,15};
	    int[] minimo = {1,1};
	    try 
	    {   	
	    	//Caso não seja informado nenhum nenhum dos valores
			for(String valor_tag:valor){
				if(valor_tag.equals(null) || valor_tag.equals(" ") || valor_tag.equals("")){
					this.erro = -99;
					throw new TelleviaException("Erro ao pagar CF-e: Erro na quantidade de parâmetros informados");	
				}
			}    
			
			// The balance compares only this payment with the note total. Total 21.6 and payment
			// 25 set slot 1 to "+" and slot 2 to about -3.4; a payment equal to or below the total
			// gives "-".
			valorNnf = Double.valueOf(totalInfoEst);
			valorPago = Double.valueOf(valor[1]); 
			trocoSaldo = valorNnf-valorPago;
			
			if(valorPago > valorNnf){
				indicesInfoEst[1] = "+";
			}
			else{
				indicesInfoEst[1] = "-";
			}
			
			indicesInfoEst[2] = String.valueOf(trocoSaldo);
			
			
	        objPersistencia.processar(tag, valor, 3, minimo, maximo);
	        
	        this.erro = 1;
	        
	    }
	    catch (TelleviaException exc) 
	    {
	    	this.erro = -134;
	        throw new TelleviaException("Erro ao pagar CF-e: "+ exc.getMessage());             
	    }
		return this.erro;
	}

	public int encerrarNFCePersistencia(String tag, String valor) throws TelleviaException 
	{
		objPersistencia = new Encerramento();
		
		String[] valores = new String[1];
		valores[0] = valor;
		
		String[] tags = new String[1];
		tags[0] = tag;
		
		// The tag comes from the caller; its value may be empty and up to 5000 characters, since
		// new int[1] makes the minimum 0.
		int[] maximo = {5000};
		int[] minimo = new int[1];		
		try
		{
			objPersistencia.processar(tags, valores, 0, minimo, maximo);
			this.erro = 1;
		}
		catch (TelleviaException exc) 
	    {
	    	this.erro = -135;
	        throw new TelleviaException("Erro ao encerrar CF-e: "+ exc.getMessage());             
	    }
		return this.erro;
	}
	
	public int encerrarNFCeConfigMsgPersistencia(String [] valor) throws TelleviaException 
	{
		objPersistencia = new Encerramento();		
		
		try
		{			
			String[] tag = new String[2];
			tag[0] = "pszInfoAdic";
			tag[1] = "pszInfoFisco";
			
			int[] minimo = new int[2];	
			// Additional information up to 2000 and fiscal information up to 5000 characters; both
			// may be empty.
			int[] maximo = {2000,5000};
			
			objPersistencia.processar(tag, valor, 0, minimo, maximo);
			this.erro = 1;
		}
		catch (TelleviaException exc) 
	    {
	    	this.erro = -135;
	        throw new TelleviaException("Erro ao encerrar CF-e: "+ exc.getMessage());             
	    }
		return this.erro;
	}
	
	public int identificarConsumidorNFCEPersistencia(String pszCPF, String pszNome, String pszLgr, String psznro, String pszBairro, String pszcMun, String pszMunicipio, String pszUF,String pszCEP, String pszEmail){
		try{
			objPersistencia = new Abertura();
			String[] valores = new String[9];
			valores[0] = pszCPF;
			valores[1] = pszNome;
			valores[2] = pszLgr;
			valores[3] = psznro;
			valores[4] = pszBairro;
			valores[5] = pszcMun;
			valores[6] = pszMunicipio;
			valores[7] = pszUF;
			valores[8] = pszCEP;				 
			
			String [] tag = new String[9];
			tag[0] = "pszCPF";
			tag[1] = "pszNome";
			tag[2] = "pszLgr";
			tag[3] = "psznro";
			tag[4] = "pszBairro";
			tag[5] = "pszcMun";
			tag[6] = "pszMunicipio";
			tag[7] = "pszUF";
			tag[8] = "pszCEP";  
			
			// validarParametros checks the same length limits as the opening and returns the
			// values as "tag#value|" text, the format the e-mail entry appended below follows.
			String retornoTexto = objPersistencia.validarParametros(tag, valores, new int[] {11, 2, 2, 1, 1, 7, 2, 2, 8},new int[]{11, 60, 60, 60, 60, 7, 60, 2, 8});
			
			// The e-mail is added only when it has 1 to 60 characters; longer or empty values are
			// left out without an error.
			if ( (pszEmail.length() >=1) && (pszEmail.length() <=60) ){
				retornoTexto+="pszEmail#"+pszEmail+"|";
			}
			
			objProcessos = new IdentificarConsumidor();
			// Replaces the stored record with key "00"; its first character "0" is what
			// separarListasPersistencia reads as the opening record.
			objProcessos.substituirTag("00", "00*"+retornoTexto);	    
		}
		catch (TelleviaException exc) 
	    {
	        throw new TelleviaException("Erro ao identificar consumidor: "+ exc.getMessage());             
	    }
	    // Returns 0 on success and leaves erro unchanged.
	    return 0;
	}
	
	public int identificarTranspNFCePersistencia(String[] valor){
	    objPersistencia = new Transportadora();
	    try{
	    	String[] tags = new String[6];
	    	tags[0] = "pszCPF_CNPJ";
	    	tags[1] = "pszNome";
	    	tags[2] = "pszIE"; 
	    	tags[3] = "pszEndereco";
	    	tags[4] = "pszMunicipio";
	    	tags[5] = "pszUF";
		    
		    
		    int[] maximo = {14,60,14,60,60,2};
		    int[] minimo = {11,2,2,1,1,2};
	    	
	    	// A state registration (index 2) requires the UF (index 5).
	    	if(((!(valor[2].equals("")))) && valor[5].equals("")){
				this.erro = -99;
				throw new TelleviaException("Campo UF é obrigatório quando informado IE.");
			}
	    	else{	    	
	    		objPersistencia.processar(tags, valor, 0, minimo, maximo);
				// Marks transport as given, so gerarXmlEnvio's totalization also links the
				// transport block.
				this.transpInformada = true;
				this.erro = 1;
	    	}
	    }
	    catch(TelleviaException exc){
	    	// The failure code is taken from Persistencia.erro, replacing the -99 set by the UF
	    	// check.
	    	this.erro = Persistencia.erro;
	        throw new TelleviaException("Erro ao identificar transportadora: "+ exc.getMessage());               
	    }

	    return this.erro;
	}
	
	public int cancelarItemNFCePersistencia(String numItem) throws TelleviaException {
		try {
			objProcessos = new Item();
			objProcessos.cancelar(numItem, "");
			this.erro = 1;
		} catch (TelleviaException e) {
			this.erro = -99;
			throw new TelleviaException("Erro ao cancelar item: " + e.getMessage());
		}

		return this.erro;
	}
	
	public int cancelarItemParcialNFCePersistencia(String numItem, String qtdItem) throws TelleviaException{
	    try{
	    	objProcessos = new Item();
	    	objProcessos.cancelar(numItem, qtdItem);
	    	this.erro = 1;
	    }
		catch(TelleviaException exc)
		{
			this.erro = objProcessos.erro;
			// The message is built from the exception object itself, so the caller sees its
			// toString form.
			throw new TelleviaException("Erro ao cancelar item parcial: "+exc);
		}
	    return this.erro;
	}
	
	public int gerarDescAcrescNFCePersistencia(String nItem, String tipoDesc, String valor, String tipo) throws TelleviaException {
		try {
			// Only "DESCONTO" selects a discount; any other value is treated as an increase.
			if (tipo.equals("DESCONTO")) {
				objProcessos = new Descontos();
			} else {
				objProcessos = new Acrescimo();
			}

			// The item number gets the prefix "1" used for sale records, so item 3 becomes "13".
			objProcessos.gerarDescAcrescItem("1" + nItem, tipoDesc, valor);
			this.erro = 1;

		} catch (TelleviaException e) {
			this.erro = objProcessos.erro;
			throw new TelleviaException("Erro ao gerar acréscimo/desconto: " + e.getMessage());
		}

		return this.erro;
	}
	
	public int cancelarDescAcrescNFCePersistencia(String nItem, String tipo){
	    try{
	    	if(tipo.equals("DESCONTO"))
	    		objProcessos = new Descontos();
	    	else
	    		objProcessos = new Acrescimo();	  
	    	
	    	// Any value other than "DESCONTO" cancels an increase; the item number is passed
	    	// without a prefix.
	    	objProcessos.cancelar(nItem, "");
	    	return 1;
	    }
		catch(TelleviaException exc)
		{
			throw new TelleviaException("Erro ao cancelar desconto/acréscimo: "+exc.getMessage());
		}
	}
	
	public int gerarEstornoNFCePersistencia(String nomeEstornar, String nomeEfetivar, String valorPago) throws TelleviaException{
		Pagamento objPagamento = new Pagamento();
		
		try{
			
			// On failure the payment object's error code is copied into erro before rethrowing.
			objPagamento.estornarPagamento(nomeEstornar, nomeEfetivar, valorPago);
			return 1;
			
		}
		catch(TelleviaException e){
			this.erro = objPagamento.erro;
			throw new TelleviaException("Erro ao gerar estorno: "+e.getMessage());
		}
	}
	
	//------------------OPERAÇÕES XML--------------------//
	
	public String inutilizarNFCe(String psznNFInic, String psznNFFim, String pszNSerie, String pszJustificativa){
		try{
			
			// All four values are required; the machine state must be one of 0, 5 or 6 before the
			// XML is built.
			if(psznNFInic.equals("")||psznNFFim.equals("")||pszNSerie.equals("")||pszJustificativa.equals("")){
				throw new TelleviaException("Favor preencher todos os parâmetros.");
			}
			else{
				verificarMaquinStatus("0,5,6");
				OperacoesXMLInutilizacao objInutilizar = new OperacoesXMLInutilizacao();				
				return objInutilizar.gerarXmlInutilizacao(psznNFInic, psznNFFim, pszNSerie, pszJustificativa);
			}			
		}
		catch(TelleviaException exc){
			throw new TelleviaException("Erro ao inutilizar CFe: "+exc.getMessage());
		}		
	}
	
	public void urlQrCode(char[] valor){
		try{
			// Copies the stored QR code URL into the caller's buffer, which must be large enough.
			retornarValorTag_Nfce("NFCE\\urlQRCode", valor);
			this.erro=1;
		}
		catch(TelleviaException exc){
			this.erro=0; 
			throw new TelleviaException("Erro ao retornar url QR Code: "+ exc.getMessage());	                   
		}	
	}
	
	public void avisoErro(char[] cod, char[] desc){
		// Copies the last return's status code (retWS[9]) and description (retWS[5]) into the
		// caller's buffers, cut to each buffer's length; characters beyond the copied text stay as
		// they were.
		char[] codigo = retWS[9].toCharArray();
		char[] descricao = retWS[5].toCharArray();
		// Copia código e descrição do último retorno para os vetores recebidos
		if(cod != null){
			System.arraycopy(codigo, 0, cod, 0, Math.min(codigo.length, cod.length));
		}
		if(desc != null){
			System.arraycopy(descricao, 0, desc, 0, Math.min(descricao.length, desc.length));
		}
	}
	
	public void anterarValorImposto(String valor){
		// The machine state must be 1 to 4. A pipe is appended to the stored message, so the first
		// pattern always finds its text up to the first pipe.
		verificarMaquinStatus("1,2,3,4");
		String msgAtual = pesquisarValor("NFCE\\MsgLeiDoImposto").concat("|");	
		String procuraInicio = "(.*?)\\|";
		String procuraFim = "\\|(.*?)\\|";
		Matcher m, m1;
		String msgfinal = "";
		Pattern p = Pattern.compile(procuraInicio);
		m = p.matcher(msgAtual);	
		Pattern p1 = Pattern.compile(procuraFim);
		m1 = p1.matcher(msgAtual);
		// For a stored "A|B", the text becomes "A|B|", the first match is "A|", the second "|B|",
		// and after dropping the last character the result is "A|v|B". With no pipe stored, "A"
		// gives "A| v|".
		if(m.find()){	
			if(m1.find()){
				msgfinal = m.group()+valor+m1.group();
				msgfinal = msgfinal.substring(0, msgfinal.length()-1);
			}	
			else{
				msgfinal = m.group()+" "+valor+"|";					
			}
		}	
		RegAlterarValor_NFCe("NFCE\\MsgLeiDoImposto", msgfinal);
	}
	
	public String gerarXmlEnvio() throws TelleviaException{		
		try{			
			// Order matters, since each stage adds to the same ElementosXmlEnvio instance: reload
			// records, opening, items with shared adjustments, totals with optional transport,
			// each payment, closing to EnvioWS.xml.
			separarListasPersistencia();
			int nPag_for = listaPag.size();
			abrirNfceXML(persAbertura);
			verificarValoresEGerarDescAcresc(persAbertura, persTotaliza);
			totalizarNfceXML(transpInformada);			
			for(int indice_pag = 0; indice_pag < nPag_for; indice_pag++){
				pagarNfceXML(listaPag.get(indice_pag), nPag_for);
			}
			String xmlEnvio= encerrarNfceXML(persEncerra);			
			// State "0" is written only after the closing step has produced the XML.
			RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "0");
			return xmlEnvio;
		}		
		catch(TelleviaException exc){
			throw new TelleviaException("Erro ao criar xml de envio: "+exc.getMessage());
		}
	}
	
	private void separarListasPersistencia(){
		// Each stored line looks like "<key>*<fields>". The first character of the key selects the
		// record type: 0 opening, 1 item, 2 total, 3 payment, 4 closing, 5 transport. The rest of
		// the key is the item position, and the fields are "tag#value" entries split on "|".
		ArrayList <String> persistencia = new ArrayList<String>();
		lerPersistenciaPorLinha(persistencia);
		int nLinhas = persistencia.size();
		xmlAuxi.lerXmlAuxiliar();
		
		// Every list and array is rebuilt on each call, so reading the records again does not
		// duplicate items or payments.
		persAbertura = new String[11]; persVenda = new String[100]; listaVenda = new ArrayList<String[]>();
		listaPag = new ArrayList<String[]>(); listaImposto = new ArrayList<String>();
		persTotaliza = new String[100]; persPag = new String[100]; persTransp = new String[100];
		
		persConfigImp = "";
		
		for(int i = 0; i < nLinhas; i++){
			String[] persistenciaLeitura = persistencia.get(i).split("\\*");
			String numIndex = persistenciaLeitura[0].substring(0, 1);
			String numPosi = persistenciaLeitura[0].substring(1, persistenciaLeitura[0].length());
			
			// A missing field part is tolerated for opening and transport records by the empty
			// catches; later records of types 2 and 4 replace earlier ones, while types 1 and 3
			// add to lists.
			if (numIndex.equals("0"))
			{
				try{
					persAbertura = (persistenciaLeitura[1].split("\\|"));
				}catch(Exception e){

				}				
			}
			else if(numIndex.equals("1"))
			{	
				// Tax settings follow the item fields after the first "IMP". Each part is rejoined
				// with its "IMP" marker, and "Nitem#<position>|" is appended. An item without
				// taxes therefore stores just "Nitem#<position>|".
				String[] auxiliar = persistenciaLeitura[1].split("IMP");
				persVenda = (auxiliar[0].split("\\|"));
				persConfigImp = "";
				
				for(int j=1; j<auxiliar.length; j++){
					persConfigImp += "IMP"+auxiliar[j];
				}
				
				persConfigImp += "Nitem#"+numPosi+"|";
				listaImposto.add(persConfigImp);
				
				listaVenda.add(persVenda);
			}
			else if(numIndex.equals("2"))
			{
				persTotaliza = (persistenciaLeitura[1].split("\\|"));
			}
			else if(numIndex.equals("3"))
			{
				persPag = (persistenciaLeitura[1].split("\\|"));
				listaPag.add(persPag);
			}
			else if(numIndex.equals("4"))
			{
				persEncerra = (persistenciaLeitura[1].split("\\|"));
			}
			else if(numIndex.equals("5"))
			{
				try{
					persTransp = (persistenciaLeitura[1].split("\\|"));
				}catch(Exception e){

				}				
			}
		}
	}
	
	/**
	 * vNF keeps the sum of the line values between verificarValorNota and
	 * verificarValoresEGerarDescAcresc; vbc is working space for both.
	 */
	double vNF, vbc;
	private void verificarValorNota(String[] totalizacao, ArrayList<String[]> venda){
		String tipoDescAcresTot = procurarTagPersistencia("pszTipoDescAcresc", totalizacao);
		double valorDescAcresTot = Double.valueOf(procurarTagPersistencia("pszValorDescAcresc", totalizacao));	
		
		vNF = 0.0;
		// Each line value is price × quantity plus its own "A$" adjustment or minus any other
		// type. Items 2 × 10 with D$ 1 and 1 × 5 with A$ 0 give 19 + 5, so vNF = 24.
		for(int i = 0; i < venda.size(); i++){
			String[] vendaAtual = venda.get(i);
			
			String vTipoDescAcres = procurarTagPersistencia("pszTipoDescAcresc", vendaAtual);
			double valorDescAcres = Double.valueOf(procurarTagPersistencia("pszValorDescAcresc", vendaAtual));
			double vUnit = Double.valueOf(procurarTagPersistencia("pszPrecoUnitario", vendaAtual));
			double qtdProd = Double.valueOf(procurarTagPersistencia("pszQuantidade", vendaAtual));
			
			if(vTipoDescAcres.equals("A$")){
				vbc = (vUnit*qtdProd)+valorDescAcres;								
			}
			else{
				vbc = (vUnit*qtdProd)-valorDescAcres;
			}
			vNF+= vbc;
		}	
		// The total adjustment is applied by type. With vNF 24, "D%" 10 gives 24 − 2.4 = 21.6 and
		// "A$" 3 gives 27. Any other type leaves totalInfoEst at its previous value.
		if(tipoDescAcresTot.equals("A$")){
			totalInfoEst = vNF+valorDescAcresTot;
		}
		else if(tipoDescAcresTot.equals("D$")){
			totalInfoEst = vNF-valorDescAcresTot;
		}
		else if(tipoDescAcresTot.equals("D%")){
			totalInfoEst = vNF-((vNF*valorDescAcresTot)/100.0);
		}
		else if(tipoDescAcresTot.equals("A%")){
			totalInfoEst = ((vNF*valorDescAcresTot)/100.0)+vNF;
		}
		indicesInfoEst[1] = String.valueOf(totalInfoEst);
	}

	private void verificarValoresEGerarDescAcresc(String[] persAbertura, String[] totalizacao){	    
	    String tipoDescAcresTot = procurarTagPersistencia("pszTipoDescAcresc", totalizacao);
	    double valorDescAcresTot = Double.valueOf(procurarTagPersistencia("pszValorDescAcresc", totalizacao));
	    
	    int nItem;
	    boolean icmsConfig = false;

	    // Holds the item number found in each tax entry. An entry without the "|Nitem#n|" pattern,
	    // such as one with no tax part, keeps 0 and matches no item, because items are numbered
	    // from 1.
	    int indexIcms[] = new int[listaImposto.size()];

	    if(listaImposto.size()>0){
    		icmsConfig = true;

    		for(int i=0; i<listaImposto.size(); i++){
    			String listaIcmsIndex = listaImposto.get(i);
    			String procuraTudo = "\\|Nitem\\#(.*?)\\|";
    			Matcher m;
    			Pattern p = Pattern.compile(procuraTudo);
    			m = p.matcher(listaIcmsIndex);

    			while(m.find()){
    				nItem = Integer.valueOf(m.group().replace("Nitem#", "").replace("|",""));
    				indexIcms[i] = nItem;	    				
    			}	    			
    		}
	    }

	    // A positive total adjustment is spread over the items by a ratio. For percentages the
	    // ratio is the rate ÷ 100; for fixed amounts it is the amount ÷ vNF, allowed only when
	    // below vNF. A fixed amount equal to or above vNF throws.
	    if(valorDescAcresTot > 0){
	    	if(valorDescAcresTot < vNF || tipoDescAcresTot.equals("A%") || tipoDescAcresTot.equals("D%")){
	    		double porcentagemDescAcresTotal;
	    		double valorDescAcresItem;

	    		if(tipoDescAcresTot.equals("A%") || tipoDescAcresTot.equals("D%")){
	    			porcentagemDescAcresTotal = valorDescAcresTot/100;
	    		}
	    		else{
	    			porcentagemDescAcresTotal = valorDescAcresTot/vNF;
	    		}

	    		for(int i = 0; i < listaVenda.size(); i++){
	    			String[] vendaAtual = listaVenda.get(i);

	    			String vTipoDescAcres = procurarTagPersistencia("pszTipoDescAcresc", vendaAtual);
	    			double valorDescAcres = Double.valueOf(procurarTagPersistencia("pszValorDescAcresc", vendaAtual));
	    			double vUnit = Double.valueOf(procurarTagPersistencia("pszPrecoUnitario", vendaAtual));
	    			double qtdProd = Double.valueOf(procurarTagPersistencia("pszQuantidade", vendaAtual));

	    			if(vTipoDescAcres.equals("A$")){
	    				vbc = (vUnit*qtdProd)+valorDescAcres;
	    				valorDescAcresItem = vbc*porcentagemDescAcresTotal;
	    				if(tipoDescAcresTot.equals("A$") || tipoDescAcresTot.equals("A%")){
	    					valorDescAcres = valorDescAcres + valorDescAcresItem;
	    				}
	    				else if(tipoDescAcresTot.equals("D$") || tipoDescAcresTot.equals("D%")){
	    					// An increase item with a discount total subtracts the share. A$ 0.5
	    					// with share 1.9 gives −1.4, so the item is rewritten as D$ 1.4.
	    					// Fields 3 and 4 are assumed to hold the type and the value, as in the
	    					// sale tag order.
	    					valorDescAcres = valorDescAcres - valorDescAcresItem;
	    					vbc = (vUnit*qtdProd)-valorDescAcres;
	    					if(valorDescAcres < 0.00){
	    						vendaAtual[3] = "pszTipoDescAcresc#D$";
	    						valorDescAcres = valorDescAcres * (-1);
	    					}
	    				}
	    				vendaAtual[4] = "pszValorDescAcresc#" + valorDescAcres;
	    			}
	    			else{
	    				vbc = (vUnit*qtdProd)-valorDescAcres;
	    				valorDescAcresItem = vbc*porcentagemDescAcresTotal;
	    				if(tipoDescAcresTot.equals("A$") || tipoDescAcresTot.equals("A%")){
	    					valorDescAcres = valorDescAcres - valorDescAcresItem;
	    					vbc = (vUnit*qtdProd)-valorDescAcres;
	    					if(valorDescAcres < 0.00){
	    						vendaAtual[3]="pszTipoDescAcresc#A$";
	    						valorDescAcres = valorDescAcres * (-1);
	    					}
	    				}
	    				else if(tipoDescAcresTot.equals("D$") || tipoDescAcresTot.equals("D%")){
	    					valorDescAcres = valorDescAcres + valorDescAcresItem;
	    				}
	    				vendaAtual[4] = "pszValorDescAcresc#"+valorDescAcres;
	    			}
	    			// Items are numbered by their position in listaVenda, starting at 1, and
	    			// matched against the numbers taken from the tax entries.
	    			nItem = i+1;
	    			if(icmsConfig){	    					
	    				// The tax entry of the first match is used. Without a match, the item is
	    				// linked with no tax entry only once the last index has been checked.
	    				for(int j=0; j<indexIcms.length; j++){
	    					if(nItem != indexIcms[j]){
	    						if(j==indexIcms.length-1){
	    							venderNfceXML(persAbertura, listaVenda.get(i), null, nItem);
	    						}
	    					}
	    					else{
	    						venderNfceXML(persAbertura, vendaAtual, listaImposto.get(j), nItem);
	    						break;
	    					}
	    				}	    					
	    			}
	    			else{
	    				venderNfceXML(persAbertura, vendaAtual, null, nItem);
	    			}
	    		}
	    	}
	    	else{
	    		throw new TelleviaException("Valor desconto/acréscimo da totalização, é maior do que o valor total da nota.");
	    	}
	    }
	    else{
	    	// With no total adjustment the stored items are linked unchanged, with the same
	    	// tax-entry matching.
	    	for(int indiceVenda = 0; indiceVenda < listaVenda.size(); indiceVenda++){
	    		if(icmsConfig){	    			
	    			for(int j=0; j<indexIcms.length; j++){
						if((indiceVenda+1) != indexIcms[j]){
							if(j==indexIcms.length-1){
								venderNfceXML(persAbertura, listaVenda.get(indiceVenda), null, (indiceVenda+1));
							}
						}
						else{
							venderNfceXML(persAbertura, listaVenda.get(indiceVenda), listaImposto.get(j), (indiceVenda+1));
							break;
						}
					}
	    		}
	    		else{
	    			venderNfceXML(persAbertura, listaVenda.get(indiceVenda), null, (indiceVenda+1));
	    		}
	    	}
	    }	    
	}
	
	public String gerarXmlCancelamento(String nNF, String serie, String chaveAcesso, String protocolo, String justificativa){
		try{
			OperacoesXmlCanc objXmlCanc = new OperacoesXmlCanc();
			String xmlCanc = "";
			OperacoesComXMLAuxiliar etag = new OperacoesComXMLAuxiliar();
			etag.lerXmlAuxiliar();
			// With all four empty and a state other than "0", the state is set to "0" and an empty
			// string is returned; with state "0" the XML is built from the number, series, key and
			// protocol held by the auxiliary XML.
			if(nNF.equals("") && serie.equals("") && chaveAcesso.equals("") && protocolo.equals("")){
				if(!(pesquisarValor("CONFIGURACAO\\EstadoCFe").equals("0"))){
					RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "0");
				}
				else{
					xmlCanc = objXmlCanc.gerarXmlcancelamento(etag.o_i.getnNF(),etag.o_i.getSerie(), etag.o_n.getChaveAcesso(), etag.o_n.getProtocolo(),justificativa,false);	
				}
			}
			else{
				// Given values must be all four filled; any mix of filled and empty throws.
				if(!(nNF.equals("")) && !(serie.equals("")) && !(chaveAcesso.equals("")) && !(protocolo.equals(""))){
					xmlCanc = objXmlCanc.gerarXmlcancelamento(nNF,serie, chaveAcesso, protocolo, justificativa,false);
				}
				else{
					throw new TelleviaException("Erro ao cancelar NCF-e: Erro na quantidade de parâmetros informados.");
				}							
			}	
			return xmlCanc;
		}
		catch(TelleviaException ex){
			throw new TelleviaException("Erro ao cancelar NCF-e: "+ex.getMessage());
		}	
	}
	
	public String gerarXmlCancelamentoContingencia(String nNF, String serie, String chaveAcesso, String justificativa){
		try{
			OperacoesXmlCanc objXmlCanc = new OperacoesXmlCanc();
			String cnpj;
			// The machine state becomes "6" before the parameters are checked, so it stays "6"
			// even if they are rejected.
			RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "6");
			OperacoesComXMLAuxiliar etag = new OperacoesComXMLAuxiliar();
			etag.lerXmlAuxiliar();
			cnpj = pesquisarValor("EMIT\\CNPJ");
			String nomeImpressora = pesquisarValor("CONFIGURACAO\\Impressora");
			StringBuffer buf = new StringBuffer();
			if(nNF.equals("") && serie.equals("") && chaveAcesso.equals("")){
				nNF = etag.o_i.getnNF();
				serie = etag.o_i.getSerie();
				chaveAcesso = etag.o_n.getChaveAcesso();				
			}
			else{
				if(nNF.equals("") || serie.equals("") || chaveAcesso.equals("")){
					throw new TelleviaException("Erro ao cancelar NCF-e: Erro na quantidade de parâmetros informados.");								
				}
			}

			// The XML declaration line is removed before scrambling, and the file is named
			// CNPJ_series+number, e.g. series "1" and number "25" give "<cnpj>_125.ctgCanc".
			String layoutImp = objXmlCanc.gerarXmlcancelamento(nNF,serie, chaveAcesso, "", justificativa,true).replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n", "");

			criptografarContOff(layoutImp, cnpj+"_"+serie+nNF+".ctgCanc", cnpj);
			// After the file is written, the cancellation is printed into buf with an empty
			// protocol, and the printed layout is returned.
			cancelarNFCe(nNF, serie, chaveAcesso, "", buf, nomeImpressora, true);
			return String.valueOf(buf);
		}
		catch(TelleviaException ex){
			throw new TelleviaException("Erro ao cancelar NCF-e: "+ex.getMessage());
		}	
	}
	
	public String contingenciaCanc(String nomeXMLCanc){
		try{
			String layoutImp = "";
			OperacoesXmlCanc objXmlCanc = new OperacoesXmlCanc();
			Document doc = objXmlCanc.lerXmlCanc(nomeXMLCanc);		
			XMLOutputter xout = new XMLOutputter();
			RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "6");
			String[] retorno = objXmlCanc.separarInfo(doc);	

			// Positions 2, 1 and 0 of separarInfo give the CNPJ, series and number, matching the
			// name used by gerarXmlCancelamentoContingencia; the returned text still carries the
			// declaration.
			layoutImp = xout.outputString(doc).replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n", "");
			criptografarContOff(layoutImp, retorno[2]+"_"+retorno[1]+retorno[0]+".ctgCanc", retorno[2]);		
			return xout.outputString(doc);
		}
		catch(Exception exc){
			throw new TelleviaException("Erro ao gerar xml Cancelamento NCF-e em contingência: "+exc.getMessage());
		}	
	}

	
	public void verificaCodigo(int tipoAmb, String xmlWS){
		SAXBuilder builder;
		 Element elementMigrate;
		try {
			builder = criarSAXBuilder();	
			// Environments 1 and 2 return a single-rooted document. Other values are wrapped in
			// <migrate> so a return made of several top-level elements can be parsed.
			if((tipoAmb==1) || (tipoAmb==2)){
				Document doc = builder.build(new StringReader(xmlWS));				
				elementMigrate = doc.getRootElement();	
				
			}
			else{
				Document doc1 = builder.build(new StringReader("<migrate>"+xmlWS+"</migrate>"));
				elementMigrate = doc1.getRootElement();	
			}
			
			int codigo = Integer.valueOf(elementMigrate.getChild("Situacao").getChildText("SitCodigo"));				
			// Only status codes 100, 101, 102, 109 and 150 pass; any other code throws with the
			// code in the message.
			if((codigo!=(100))&&(codigo!=(101))&&(codigo!=(102))&&(codigo!=(150))&&(codigo!=(109))){
				throw new TelleviaException("Não autorizado, código: "+codigo);
			}
		} catch (TelleviaException e) {
			throw e;
		} catch (Exception e) {
			throw new TelleviaException("Erro ao ler retorno WebService: "+e.getMessage());
		}		
	}
	
	public void preencherInfoRetWS(String strBufferRetornoWS, int tipoAmb) throws TelleviaException{	
		try{
			// Ten slots are allocated here, although retornarInfoEstendida only treats indexes
			// below 8 as valid.
			indicesInfoEst = new String[10];
			retWS[5]="";
				
			SAXBuilder builder = null;
			Document doc;
			Element elementMigrate;
			
			// For environments 1 and 2 retWS gets the digest (0), protocol (1), key (2),
			// authorization time (3), description (5) and code (9). The extended slots get the key
			// (3), protocol (4), time (6) and digest (7).
			if((tipoAmb == 1) || (tipoAmb == 2)){
				builder = criarSAXBuilder();
				doc = builder.build(new StringReader(strBufferRetornoWS));				
				elementMigrate = doc.getRootElement();
					
				List<Element> lista = elementMigrate.getChildren();
				for(Element e: lista){
					if(e.getName().equals("DocDigestValue")){
						retWS[0] = e.getText();
						indicesInfoEst[7] = e.getText();
					}
					else if(e.getName().equals("DocProtocolo")){
						retWS[1] = e.getText();
						indicesInfoEst[4] = e.getText();
					}
					else if(e.getName().equals("DocChaAcesso")){					
						// An empty key is skipped, so the stored NFCE\ChaveAcesso keeps its
						// earlier value.
						if(!(e.getText().equals(""))){
							retWS[2] = e.getText();
							indicesInfoEst[3] = e.getText();	
							RegAlterarValor_NFCe("NFCE\\ChaveAcesso", retWS[2]);
						}
						else{
							continue;
						}
					}
					else if(e.getName().equals("DocDhAut")){
						retWS[3] = e.getText();
						indicesInfoEst[6] = e.getText();
					}	
					else if(e.getName().equals("Situacao")){
						retWS[5] = e.getChildText("SitDescricao");
						retWS[9] = e.getChildText("SitCodigo");					
					}
					else if(e.getName().equals("DocSitCodigo")){	
						retWS[9] = e.getText();
					}
					else if(e.getName().equals("DocSitDescricao")){	
						retWS[5] = e.getText();
					}
					else if(e.getName().equals("DocXMLBase64")){
						if(!(e.getValue().equals("")))
						{
							// When SalvarXMLPDF is "1", the Base64 XML is decoded and saved as a
							// PDF named after element 2 of the decoded result plus "_XML".
							if(pesquisarValor("CONFIGURACAO\\SalvarXMLPDF").equals("1")){
								String[] retornos = XmlBase64ParaUtf_Completo(e.getValue());
								gerarPdf(retornos[0], retornos[2]+"_XML");								
							}
						}
						
					}
				}
				indicesInfoEst[1] = String.valueOf(totalInfoEst);
				indicesInfoEst[2] = pesquisarValor("IDE\\nNF").trim();
				indicesInfoEst[5] = pesquisarValor("IDE\\Serie").trim();
			}	
			else{
				// Other environments take the key from the configuration, and the number and
				// series come from DocNumero and DocSerie in the return.
				retWS[2] = pesquisarValor("NFCE\\ChaveAcesso").trim();
				indicesInfoEst[3] = retWS[2];
					
				SAXBuilder bldr = criarSAXBuilder();
				Document doc1 = bldr.build(new StringReader("<migrate>"+strBufferRetornoWS+"</migrate>"));
				Element element_migrate = doc1.getRootElement();		
					
				List<Element> lista = element_migrate.getChildren();
				for(Element e: lista){
					if(e.getName().equals("DocProtocolo")){
						retWS[1] = e.getText();
						indicesInfoEst[4] = e.getText();
					}
					else if(e.getName().equals("LinkXML")){
						retWS[4] = e.getText();
					}	
					else if(e.getName().equals("Situacao")){
						retWS[5] = e.getChildText("SitDescricao");
						retWS[9] = e.getChildText("SitCodigo");					
					}
					else if(e.getName().equals("DocNumero")){	
						indicesInfoEst[2]= e.getText();
					}
					else if(e.getName().equals("DocSerie")){	
						indicesInfoEst[5] = e.getText();
					}
				}
			}	
			// A return is rejected only when its code is not 100, 101, 102 or 109 and it has a
			// non-empty description; the exception carries that description.
			if( (!retWS[9].equals("100")) && (!retWS[9].equals("101")) && (!retWS[9].equals("102")) && (!retWS[9].equals("109")) && !retWS[5].equals("")){
				throw new TelleviaException("Erro na validação do xml: "+retWS[5]);
			}
			
			indicesInfoEst[1] = String.valueOf(totalInfoEst);			
			
		}catch(Exception exc){
			throw new TelleviaException("Erro ao ler retorno WebService: "+exc.getMessage());
		}
	}
	
	public String contingencia(boolean offline){
		// Marks the emission type as "9" before the key is built, so the key produced by
		// montarChaveAcesso uses that type.
		RegAlterarValor_NFCe("IDE\\tpEmis", "9");
		xmlContingencia = new OperacoesXMlContingencia();
		char[] nnfe = new char[10];
			char[] serie = new char[10];
		String cnpjEmit, chave, xml;
		cnpjEmit = pesquisarValor("EMIT\\CNPJ");
		chave = montarChaveAcesso();				
		// Reads EnvioWS.xml as a contingency sale with the new key; nnfe and serie are output
		// buffers filled by the reader.
		xml = xmlContingencia.lerXMlVendaCont("EnvioWS.xml", nnfe, serie, chave);
		if(pesquisarValor("CONFIGURACAO\\SalvarXMLPDF").equals("1")){
			gerarPdf(xml, chave+"_XML");
			
		}
		if(offline == true){
			// Offline contingency also writes the XML, scrambled with the issuer CNPJ, to
			// "<key>.ctg".
			criptografarContOff(xml, chave+".ctg", cnpjEmit);
		}	
		
		return xml;	
	}
	
	// Embaralha cada byte do XML com os bytes do CNPJ do emitente antes de gravar o arquivo
	public void criptografarContOff(String xml, String nomeArquivo, String cnpjEmit)
	{
		// cnpjEmit must not be empty, since its first byte is read for the first XML byte; the key
		// bytes repeat once all are used.
		byte[] xmlArray = xml.getBytes();
		byte[] cnpjEmitArray = cnpjEmit.getBytes();
		byte letraXML;
		byte letraCNPJ;
		byte respostaByte;
		byte[] respostaByteFinal = new byte[xmlArray.length];
		int cnpjIndex = 0, valorByte;
		for (int i=0;i<xmlArray.length;i++)
		{
			letraXML = xmlArray[i];
			if(cnpjIndex == cnpjEmitArray.length)
			{
				cnpjIndex = 0;
			}
			letraCNPJ = cnpjEmitArray[cnpjIndex];
			cnpjIndex++;
			
			// Each output byte is XML byte + 87 + (key byte − 3), truncated to 8 bits. '<' (60)
			// with key '1' (49) gives 60 + 87 + 46 = 193, stored as −63.
			valorByte = letraXML + 87 + (letraCNPJ-3);
			respostaByte = (byte) valorByte;			

			respostaByteFinal[i] = respostaByte;
		}
		
		gerarArquivoBytes(respostaByteFinal, nomeArquivo);
	}
	
	public String descriptografarContOff(byte[] xmlArray, String cnpjEmit)
	{   
		
		byte[] cnpjEmitArray = cnpjEmit.getBytes();
		byte letraXML;
		byte letraCNPJ;
		byte respostaByte;
		String str = null;
		byte[] respostaByteFinal = new byte[xmlArray.length];
		int cnpjIndex = 0, valorByte;
		for (int i=0;i<xmlArray.length;i++)
		{
			letraXML = xmlArray[i];
			if(cnpjIndex == cnpjEmitArray.length)
			{
				cnpjIndex = 0;
			}
			letraCNPJ = cnpjEmitArray[cnpjIndex];
			cnpjIndex++;
			
			// Subtracts what criptografarContOff added, modulo 256: −63 − 87 − 46 = −196, which
			// becomes 60 ('<') again when cast to a byte.
			valorByte = letraXML - 87 - (letraCNPJ-3);
			respostaByte = (byte) valorByte;
			
			respostaByteFinal[i] = respostaByte;
			
		}
		try {
			 // The bytes are read as ISO-8859-1; if that fails str stays null, and the replace
			 // below throws.
			 str = new String(respostaByteFinal, "ISO-8859-1"); 
		} catch (Exception exc) {
			exc.getMessage();
		}
		return str.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n", "");
	}
	
	public void separarInfoCont(String xmlEnvio, String xmlWS, int tipoAmb, char[] cnpj, char[] serie, char[] nnf, char[] protocolo, char[] chave, char[] cod){
		xmlContingencia = new OperacoesXMlContingencia();
		char[] chaveXML, codXML, protocoloXML;
		// The CNPJ, series and number come from the sent XML; key, status code and protocol come
		// from the return.
		xmlContingencia.sepraraInfoXML(xmlEnvio, cnpj, serie, nnf);	
		SAXBuilder builder = criarSAXBuilder();
		Element elementMigrate;
		try {
			if((tipoAmb==1) || (tipoAmb==2)){
				Document doc = builder.build(new StringReader(xmlWS));				
				elementMigrate = doc.getRootElement();
				// In environments 1 and 2 the key comes from DocChaAcesso; otherwise it is taken
				// from the stored NFCE\ChaveAcesso.
				chaveXML = elementMigrate.getChildText("DocChaAcesso").toCharArray();
				
			}
			else{
				Document doc1 = builder.build(new StringReader("<migrate>"+xmlWS+"</migrate>"));
				elementMigrate = doc1.getRootElement();
				chaveXML = pesquisarValor("NFCE\\ChaveAcesso").trim().toCharArray();
			}	
			
			codXML = elementMigrate.getChild("Situacao").getChildText("SitCodigo").toCharArray();	
			
			String codigoStr = String.valueOf(codXML);
			// Only an accepted note carries a protocol.
			if( (codigoStr.equals("100")) || (codigoStr.equals("101")) || (codigoStr.equals("102")) || (codigoStr.equals("150")) || (codigoStr.equals("109")) ){
				protocoloXML =elementMigrate.getChildText("DocProtocolo").toCharArray();
				for(int i=0; i < protocoloXML.length; i++){
					protocolo[i] = protocoloXML[i];
				}
			}
			// The caller's buffers must be at least as long as the copied text; nothing terminates
			// or clears the rest of them.
			for(int i=0; i < chaveXML.length; i++){
				chave[i] = chaveXML[i];
			}
			
			for(int i=0; i < codXML.length; i++){
				cod[i] = codXML[i];
			}
		} catch (Exception e) {
			throw new TelleviaException("Erro ao ler retorno WebService: "+e.getMessage());
		}
		
		
	}
	
	public String[] procuraDescripto(String extensao){
		ArrayList <byte[]> xmlLidos = new ArrayList<byte[]>();
		String[] nomesxmlEncontrado, resp = new String[2];
		String cnpj;
		// Only the first file found with the extension is decoded, and its name is returned
		// alongside it.
		nomesxmlEncontrado = lerArquivosMesmaExt(extensao, xmlLidos);	
		if(nomesxmlEncontrado.length == 0){
			throw new TelleviaException("Não existem notas em contingência.");
		}
		cnpj = pesquisarValor("EMIT\\CNPJ");
		resp[0] = descriptografarContOff(xmlLidos.get(0), cnpj);
		resp[1] = nomesxmlEncontrado[0];
		return resp;
	}

	public ArrayList<String[]> procuraDescripto(int iQtdDocsContingencia, String extensao){
		ArrayList <byte[]> xmlLidos = new ArrayList<byte[]>();
		ArrayList<String[]> retornos = new ArrayList<String[]>();
		String cnpj;
		String[] nomesxmlEncontrado = lerArquivosMesmaExt(extensao, xmlLidos);							

		if(nomesxmlEncontrado.length == 0){
			throw new TelleviaException("Não existem notas em contingência.");
		}
		
		cnpj = pesquisarValor("EMIT\\CNPJ");		
		// A count of 0, or one above the number of files found, means every file.
		if(iQtdDocsContingencia == 0 || iQtdDocsContingencia > xmlLidos.size()){
			iQtdDocsContingencia = xmlLidos.size();
		}
		String[] resp = new String[iQtdDocsContingencia];
		for(int i = 0; i < iQtdDocsContingencia; i++){
			resp[i] = descriptografarContOff(xmlLidos.get(i), cnpj);
		}
		
		// Element 0 holds the decoded texts and element 1 all file names found, which can
		// outnumber the texts.
		retornos.add(resp);
		retornos.add(nomesxmlEncontrado);
		
		return retornos;
	}
	
	public void verificaRetornoCont(String xmlEnvio, String xmlWs, String nomeArquivo, int tipoAmb)
	{		
		String retornoPersistencia = "";	
		try {
			// A missing log file is ignored and the new return starts an empty log.
			retornoPersistencia = lerArquivoTexto("RetornoWSContingencia.txt");
		} catch (TelleviaException e) {}
		
		try {
			verificaCodigo(tipoAmb, xmlWs );
			// An accepted return deletes the contingency file; a rejected one keeps it, is added
			// to the log, and its exception is rethrown.
			apagarArquivo(nomeArquivo);
		} catch (TelleviaException exc) {
			gerarArquivo(retornoPersistencia + xmlWs+"\n", "RetornoWSContingencia.txt");
			throw exc;
		}
		retornoPersistencia += xmlWs+"\n";		
		gerarArquivo(retornoPersistencia, "RetornoWSContingencia.txt");	
				
	}
	
	public void verificaRetornoCont(int iQtdDocsContingencia, int tipoAmb, String[] xmlRetorno, String[] nomesxmlEncontrado){
		String retornoPersistencia = "";
		String[] erro = new String[iQtdDocsContingencia];
		int qtdNotasRecusadas = 0;
		
		try {
			retornoPersistencia = lerArquivoTexto("RetornoWSContingencia.txt");
		} catch (TelleviaException e) {
			
		}
		
		// Each accepted return deletes its file; each rejected one is recorded as "name-message".
		// Every return is added to the log. xmlRetorno and nomesxmlEncontrado must have at least
		// iQtdDocsContingencia entries.
		for(int i = 0; i < iQtdDocsContingencia; i++){
			try{
				verificaCodigo(tipoAmb, xmlRetorno[i]);
				apagarArquivo(nomesxmlEncontrado[i]);
			}
			catch(TelleviaException exc){
				erro[qtdNotasRecusadas] = nomesxmlEncontrado[i] +"-" + exc.getMessage();
				qtdNotasRecusadas++;
			}
			retornoPersistencia+=xmlRetorno[i]+"\n";
		}
		
		gerarArquivo(retornoPersistencia, "RetornoWSContingencia.txt");
		
		// All refusals are reported together in one exception, after the log has been saved.
		if(qtdNotasRecusadas > 0){
			String respostaErros = "";
			for(int j = 0; j < qtdNotasRecusadas; j++){
				respostaErros += erro[j]+"|";
			}
			throw new TelleviaException("Alguma(s) nota(s) não foram autorizada(s). Chave(s) de acesso(s) e retorno WS: "+respostaErros);
		}
	}
	
	//-----------INFORMACOES ESTENDIDA----------//		
	
	public void retornarInfoEstendida(String indice, char[] retorno){
		int indice_int = Integer.valueOf(indice);
		char[] valorInfor;		
		try{
			// Copies the slot into the caller's buffer without clearing it first; the buffer must
			// be at least as long as the value.
			valorInfor = indicesInfoEst[indice_int].toCharArray();
			for(int i=0; i<valorInfor.length; i++){
			    retorno[i] = valorInfor[i];
			}						
		}		
		catch(TelleviaException e){
			// A TelleviaException in the copy is reported by index: 8 or more, or empty, sets erro
			// -99; any other index sets 0.
			if((indice_int >= 8) || indice.equals("")){
				this.erro=-99;
				throw new TelleviaException("Parâmetro inválido ou ponteiro nulo de parametro");
			}
			else{
				this.erro=0;
				throw new TelleviaException("Erro encontrado durante a execução do método.");
			}			
		}
		this.erro=1;
		
	}
	
	public int retornarEstadoNFCe(){
		int estado = 0;
		try{  
			// A TelleviaException from the lookup leaves the state at 0.
			estado = Integer.valueOf(pesquisarValor("CONFIGURACAO\\EstadoCFe")); 
		}
		catch(TelleviaException e){
			//Case o valor no arquivo XML for vazio.
		}
		return estado;
	}
	
	public String consultaNFCe(String pszTipoIntervalo, String pszInic, String pszFim, String pszSerie, String pszChaveAcesso){
		OperacoesXMLConsulta gs_consul = new OperacoesXMLConsulta();
		String dataIni, dataFim;
		String xml;
		try{			
			// "DATA" expects ddMMyyyy text: characters 4 to 8 give the year, 2 to 4 the month, 0
			// to 2 the day, and the range covers 00:00:01 on the first day to 23:59:59 on the
			// last. "CHAVE" uses the key, "NUM" the number range and series, and any other value
			// sends all zeros.
			if (pszTipoIntervalo.equals("DATA")){
				dataIni = pszInic.substring(4,8)+"-"+pszInic.substring(2,4)+"-"+pszInic.substring(0,2)+"T00:00:01";
				dataFim = pszFim.substring(4,8)+"-"+pszFim.substring(2,4)+"-"+pszFim.substring(0,2)+"T23:59:59";				
				 xml = gs_consul.gerarXmlConsulta("0","0","0","",dataIni,dataFim);
			}
			else if (pszTipoIntervalo.equals("CHAVE")){
				xml =gs_consul.gerarXmlConsulta("0","0","0",pszChaveAcesso,"","");
			}
			else if (pszTipoIntervalo.equals("NUM")) {
				xml = gs_consul.gerarXmlConsulta(pszInic,pszFim,pszSerie,"","","");
			}
			else{
				xml = gs_consul.gerarXmlConsulta("0","0","0","","","");
			}			
			return xml;
		}
		catch(TelleviaException exc)
		{
			this.erro=-2;  
			throw new TelleviaException(exc.getMessage());	    	                   
		}	
		 
	}
	
	public String consultaNFCe_ReImprimir(String psznNF, String pszSerie, String pszChaveAcesso){
		OperacoesXMLConsulta gs_consul = new OperacoesXMLConsulta();		
		
		try{	
			// With nothing given, the stored access key is used. Number and series must be both
			// given or both empty.
			if(psznNF.equals("") && pszSerie.equals("") && pszChaveAcesso.equals("")){
				pszChaveAcesso = pesquisarValor("NFCE\\ChaveAcesso");
			}
			else{
				if(!psznNF.equals("") && pszSerie.equals("") || psznNF.equals("") && !pszSerie.equals("")){
					throw new TelleviaException("Erro na quantidade de parâmetros informados.");
				}
			}			
			return gs_consul.gerarXmlConsulta(psznNF,pszSerie,pszChaveAcesso);			
		}
		catch(TelleviaException exc)
		{
			this.erro=-2;  
			throw new TelleviaException(exc.getMessage());	    	                   
		}	
	}
	
	public void retornaConfHora(String xmlRet, char[] resposta){	
		String dataAndroid = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis()));  
		int [] dataServArray = new int[5]; 
		int [] dataAndroidArray = new int[5];
		try{  
			String retornoResult = "";			
			SAXBuilder builder = criarSAXBuilder();
			Document doc = builder.build(new StringReader(xmlRet));				
			Element elementMigrate = doc.getRootElement();				
			
			List<Element> lista = elementMigrate.getChildren();		
			// The server time is the text of the twelfth child of the return's root. The "-03:00"
			// offset and separators are removed, leaving yyyyMMddHHmm.
			String dataServ = lista.get(11).getText().replace("-03:00", "").replace("-", "").replace(":", "").replace(" ", "").replace("T","");			
			
			dataServArray[0] = Integer.valueOf(dataServ.substring(0, 4)); //ano
			dataServArray[1] = Integer.valueOf(dataServ.substring(4, 6)); //mes
			dataServArray[2] = Integer.valueOf(dataServ.substring(6, 8)); //dia
			dataServArray[3] = Integer.valueOf(dataServ.substring(8, 10));//hora
			dataServArray[4] = Integer.valueOf(dataServ.substring(10, 12));//minuto
			
			dataAndroidArray[0] = Integer.valueOf(dataAndroid.substring(0, 4)); //ano
			dataAndroidArray[1] = Integer.valueOf(dataAndroid.substring(4, 6)); //mes
			dataAndroidArray[2] = Integer.valueOf(dataAndroid.substring(6, 8)); //dia
			dataAndroidArray[3] = Integer.valueOf(dataAndroid.substring(8, 10));//hora
			dataAndroidArray[4] = Integer.valueOf(dataAndroid.substring(10, 12));//minuto
			
			// Each field is compared on its own, with no carry: a device minute of 42 against a
			// server minute of 40 gives "+2", so equal dates and hours give "+0+0+0+0+2".
			for (int j=0; j<dataAndroidArray.length; j++){
				int resultado = dataAndroidArray[j] - dataServArray[j];
				if(resultado > 0 ){
					retornoResult += "+"+resultado;
				}
				else if(resultado < 0){
					retornoResult += resultado;
				}
				else{
					retornoResult += "+0";
				}
				
			}	
			
			char[] resp = retornoResult.toCharArray();
			for(int i = 0; i < resp.length;i++){
				resposta[i] = resp[i]; 
			}			
			this.erro=1; 			
		}
		catch(Exception exc)
		{
			this.erro=-2; 
			throw new TelleviaException(exc.getMessage());
		}
	}
	
	public char[] consultaInfoRetorno(String xmlRet, String codigoStr){
						
		try{
			String[] codigosSeparados =  codigoStr.split("\\+");
			int qtdCodigosPassado = codigosSeparados.length,ocorrencia = 0;
			// The codes are wrapped in '+' so the first and last match the same "+code+" pattern
			// as inner ones.
			String procRepita, s = "+"+codigoStr+"+";
			StringBuilder retornostr = new StringBuilder();
			Matcher m;
                
			procRepita = "(.*?)\\+0\\+(.*?)";
			Pattern p = Pattern.compile(procRepita);
			m = p.matcher(s);	
			// Code 0 anywhere asks for every code from 0 to 14. Codes 0 and 5 give empty text, and
			// 14 also writes files.
			if(m.find()){   
				for(int i=0;i<=14;i++){         
					retornostr.append(separarCod(i, xmlRet));
				}
			}
			else{			
				// Each code is added once, in first-seen order. When a code is found a second
				// time, all its copies are removed from the search text, so later repeats find
				// nothing. "1+2+1" gives the description, then the status code.
				for(int i =0;i < qtdCodigosPassado; i++){
					p = Pattern.compile("(.*?)\\+"+codigosSeparados[i]+"\\+(.*?)");
                    m = p.matcher(s);         
                    while(m.find()){
	                	ocorrencia++;
	                	if(ocorrencia>1){
	                		s = s.replace("+"+codigosSeparados[i]+"+", "+");
	                		continue;
	                	}
                    }                                                 
                    if(ocorrencia != 0){
	                	ocorrencia=0;
	                	retornostr.append(separarCod(Integer.valueOf(codigosSeparados[i]), xmlRet));
                    }
				}
			}	
			return retornostr.toString().trim().toCharArray();					
		}catch(Exception exc)
        {
            throw new TelleviaException(exc.getMessage());
        }
	}		
		
	public String separarCod(int codigo, String xmlRet){
		String retornostr = "";
		try {			
			SAXBuilder builder = criarSAXBuilder();
			Document doc = builder.build(new StringReader(xmlRet));				
			Element elementMigrate = doc.getRootElement();
			// Each code becomes one element copied from the return. Codes 4, 6 and 7 are read
			// under Resumo. Unlisted codes give empty text.
			switch(codigo){
			case 1:
				retornostr = "<DocSitDescricao>"+elementMigrate.getChildText("DocSitDescricao")+"</DocSitDescricao>";
				break;
			case 2:					
				retornostr = "<DocSitCodigo>"+elementMigrate.getChildText("DocSitCodigo")+"</DocSitCodigo>";								
				break;
			case 3:
				retornostr = "<DocXML>"+elementMigrate.getChildText("DocXML")+"</DocXML>";
				break;				
			case 4:				
				retornostr = "<DocDataEmissao>"+elementMigrate.getChild("Resumo").getChildText("DocDataEmissao")+"</DocDataEmissao>";	 
				break;				
			case 6:										
				retornostr = "<DocCNPJDestinatario>"+elementMigrate.getChild("Resumo").getChildText("DocCNPJDestinatario")+"</DocCNPJDestinatario>";
				break;				
			case 7:
				retornostr = "<DocVlrTotal>"+elementMigrate.getChild("Resumo").getChildText("DocVlrTotal")+"</DocVlrTotal>";
				break;				
			case 8:						
				retornostr = "<DocModelo>"+elementMigrate.getChildText("DocModelo")+"</DocModelo>";					
				break;				
			case 9:						
				retornostr = "<DocNumero>"+elementMigrate.getChildText("DocNumero")+"</DocNumero>";					
				break;				
			case 10:
				retornostr = "<DocSerie>"+elementMigrate.getChildText("DocSerie")+"</DocSerie>";
				break;				
			case 11 :
				retornostr = "<DocChaAcesso>"+elementMigrate.getChildText("DocChaAcesso")+"</DocChaAcesso>";					
				break;				
			case 12:
				retornostr = "<dhRecbto>"+elementMigrate.getChildText("dhRecbto")+"</dhRecbto>";
				break;				
			case 13:
				retornostr = "<DocProtocolo>"+elementMigrate.getChildText("DocProtocolo")+"</DocProtocolo>";
				break;												
			case 14:
				// Code 14 returns no text. It decodes the Base64 XML, writes it to
				// EnvioWSConsulta.xml, lays out the DANFE from it, and saves both DANFE and XML
				// PDFs named after element 2 of the decoded result.
				StringBuffer buf = new StringBuffer();
				String[] xml;
				String qrCode;
				xml = XmlBase64ParaUtf(xmlRet);
				gerarArquivo(xml[0], "EnvioWSConsulta.xml");
				qrCode = gerarArquivoFormatadoPDF_Nfce("EnvioWSConsulta.xml", xml[1], buf);
				gerarPdf(String.valueOf(buf), xml[2]+"_DANFE", qrCode);
				gerarPdf(xml[0], xml[2]+"_XML");
			}			
		} catch (Exception exc) {
			// Any failure is dropped, and the text built so far, often empty, is returned.
			exc.getMessage();
		}
		return retornostr;
	}
	
	//---------------Métodos padrão xml envio--------------//			
	
	int abrirNfceXML(String[] abertura) throws TelleviaException {
		try {
			int numNF;
			// Every stage reuses the builder registered under 42 in Objetos, which encerrarNfceXML
			// renews once a sale is closed.
			ElementosXmlEnvio gs_danfe = (ElementosXmlEnvio) Objetos.getInstance(42);
			String chaveAcesso = montarChaveAcesso();	

			// If linking identification and issuer data fails on the shared builder, it is retried
			// once on a fresh instance.
			try {
				numNF = gs_danfe.vincularIdeEmit(chaveAcesso);
			} catch (Exception e) {
				gs_danfe = new ElementosXmlEnvio();
				numNF = gs_danfe.vincularIdeEmit(chaveAcesso);
			}
			// The recipient is linked only when the opening record has a first field; a sale
			// without customer data has none.
			if((abertura[0] != null) && (!abertura[0].equals(""))){
				gs_danfe.vincularDest(abertura);
			}					
			return numNF;
		} catch (TelleviaException exc) {
			throw new TelleviaException("Erro ao gerar abertura no xml de envio: "+ exc.getMessage());
		}
	}

	void venderNfceXML(String[] abertura, String[] venda, String listaImposto, int nItem) throws TelleviaException{
		try{
			ElementosXmlEnvio gs_danfe = (ElementosXmlEnvio) Objetos.getInstance(42);	
			xmlAuxi.lerXmlAuxiliar();
			Tags icms = null, pis = null, cofins = null;
			String[] impICMS, impPIS, impCofins;
			String tipoIcms, pszvICMSDeson, pszMotDesICMS, pszvBCSTRet, pszvICMSSTRet, tipoPis, pPis, vAliq, tipoCofins, pCofing;	
			// A tax entry is a run of "IMP" parts. Each part's first field, such as "00#ICMS" or
			// "ALIQ#PIS", names the group and its type, and the remaining "tag#value" fields fill
			// the matching auxiliary object.
			if(listaImposto != null){
				// Only the groups this item configures are written for it.
				gs_danfe.escolha_icms = gs_danfe.escolha_pis = gs_danfe.escolha_cofins = "";
				String[] auxiliar = listaImposto.split("IMP");				
				for(int i=0; i<(auxiliar.length); i++){
					if(auxiliar[i].contains("ICMS")){
						impICMS = auxiliar[i].split("\\|");
						tipoIcms = impICMS[0].replace("#ICMS", "");
						if(tipoIcms.equals("00")){
							icms = xmlAuxi.escolherObj("ICMS00");
							gs_danfe.escolha_icms = "ICMS00";
							xmlAuxi.o_00.setorig(procurarTagPersistencia("pszOrig", impICMS));
							xmlAuxi.o_00.setCST(procurarTagPersistencia("pszCST", impICMS));
							xmlAuxi.o_00.setModBC(procurarTagPersistencia("pszModBC", impICMS));
							xmlAuxi.o_00.setpICMS(procurarTagPersistencia("pszpICMS", impICMS));
						}
						else if(tipoIcms.equals("40")){
							icms = xmlAuxi.escolherObj("ICMS40");
							gs_danfe.escolha_icms = "ICMS40";
							pszvICMSDeson = procurarTagPersistencia("pszvICMSDeson", impICMS);
							pszMotDesICMS = procurarTagPersistencia("pszMotDesICMS", impICMS);	
							xmlAuxi.o_40.setorig(procurarTagPersistencia("pszOrig", impICMS));
							xmlAuxi.o_40.setCST(procurarTagPersistencia("pszCST", impICMS));	
							if(!(pszMotDesICMS.equals(""))){
								xmlAuxi.o_40.setMotDesICMS(pszMotDesICMS);
							}
							if(!(pszvICMSDeson.equals(""))){
								xmlAuxi.o_40.setvICMS(pszvICMSDeson);
							}													
						}
						else if(tipoIcms.equals("60")){
							icms = xmlAuxi.escolherObj("ICMS60");
							gs_danfe.escolha_icms = "ICMS60";
							pszvBCSTRet = procurarTagPersistencia("pszvBCSTRet", impICMS);
							pszvICMSSTRet = procurarTagPersistencia("pszvICMSSTRet", impICMS);
							xmlAuxi.o_60.setorig(procurarTagPersistencia("pszOrig", impICMS));
							xmlAuxi.o_60.setCST(procurarTagPersistencia("pszCST", impICMS));
							if(!pszvBCSTRet.equals("")){
								xmlAuxi.o_60.setvBCSTRet(pszvBCSTRet);
							}
							if(!pszvICMSSTRet.equals("")){
								xmlAuxi.o_60.setvICMSSTRet(pszvICMSSTRet);
							}
						}
					}					
					else if(auxiliar[i].contains("PIS")){
						impPIS = auxiliar[i].split("\\|");
						tipoPis = impPIS[0].replace("#PIS", "");
						if(tipoPis.equals("ALIQ")){
							pis = xmlAuxi.escolherObj("PISALIQ");
							gs_danfe.escolha_pis = "PISALIQ";
							xmlAuxi.o_aliq.setCST(procurarTagPersistencia("pszCST", impPIS));
							xmlAuxi.o_aliq.setpPIS(procurarTagPersistencia("pszpPIS", impPIS));
						}
						else if(tipoPis.equals("QTDE")){
							pis = xmlAuxi.escolherObj("PISQTDE");
							gs_danfe.escolha_pis = "PISQTDE";
							xmlAuxi.o_qtde.setCST(procurarTagPersistencia("pszCST", impPIS));
							xmlAuxi.o_qtde.setvAliqProd(procurarTagPersistencia("pszvAliqProd", impPIS));
						}
						else if(tipoPis.equals("NT")){
							pis = xmlAuxi.escolherObj("PISNT");
							gs_danfe.escolha_pis = "PISNT";
							xmlAuxi.o_nt.setCST(procurarTagPersistencia("pszCST", impPIS));		
						}
						else if(tipoPis.equals("OUTR")){
							pis = xmlAuxi.escolherObj("PISOUTR");
							gs_danfe.escolha_pis = "PISOUTR";
							pPis = procurarTagPersistencia("pszpPIS", impPIS);	
							vAliq = procurarTagPersistencia("pszvAliqProd", impPIS);							
							xmlAuxi.o_outr.setCST(procurarTagPersistencia("pszCST", impPIS));
							if(!pPis.equals("")){
								xmlAuxi.o_outr.setpPIS(pPis);
							}
							if(!vAliq.equals("")){
								xmlAuxi.o_outr.setvAliqProd(vAliq);
							}						
						}
					}			
					else if(auxiliar[i].contains("#COFINS")){
						impCofins = auxiliar[i].split("\\|");
						tipoCofins = impCofins[0].replace("#COFINS", "");
						if(tipoCofins.equals("ALIQ")){
							cofins = xmlAuxi.escolherObj("COFINSALIQ");
							gs_danfe.escolha_cofins = "COFINSALIQ";
							xmlAuxi.o_caliq.setCST(procurarTagPersistencia("pszCST", impCofins));
							xmlAuxi.o_caliq.setpCOFINS(procurarTagPersistencia("pszpCOFINS", impCofins));
						}
						else if(tipoCofins.equals("QTDE")){
							cofins = xmlAuxi.escolherObj("COFINSQTDE");
							gs_danfe.escolha_cofins = "COFINSQTDE";
							xmlAuxi.o_cqtde.setCST(procurarTagPersistencia("pszCST", impCofins));
							xmlAuxi.o_cqtde.setvAliqProd(procurarTagPersistencia("pszvAliqProd", impCofins));
						}
						else if(tipoCofins.equals("NT")){
							cofins = xmlAuxi.escolherObj("COFINSNT");
							gs_danfe.escolha_cofins = "COFINSNT";
							xmlAuxi.o_cnt.setCST(procurarTagPersistencia("pszCST", impCofins));	
						}
						else if(tipoCofins.equals("OUTR")){
							cofins = xmlAuxi.escolherObj("COFINSOUTR");
							gs_danfe.escolha_cofins = "COFINSOUTR";
							xmlAuxi.o_coutr.setCST(procurarTagPersistencia("pszCST", impCofins));	
							pCofing  = procurarTagPersistencia("pszpCOFINS", impCofins);
							vAliq = procurarTagPersistencia("pszvAliqProd", impCofins);
							if(!pCofing.equals("")){
								xmlAuxi.o_coutr.setpCOFINS(pCofing);
							}
							if(!vAliq.equals("")){
								xmlAuxi.o_coutr.setvAliqProd(vAliq);
							}								
						}
					}
				}
				gs_danfe.vincularDet(abertura, venda, icms, pis, cofins, nItem, true);
				nItem++;
				xmlAuxi.lerXmlAuxiliar();
				return;
			}
			else{
				// An item without its own tax entry reuses the group kinds last chosen on the
				// shared builder, i.e. by the most recent item that had taxes, and is linked with
				// the flag false.
				if(!gs_danfe.escolha_icms.equals("")){
					icms = xmlAuxi.escolherObj(gs_danfe.escolha_icms);
				}
				if(!gs_danfe.escolha_pis.equals("")){
					pis = xmlAuxi.escolherObj(gs_danfe.escolha_pis);
				}
				if(!gs_danfe.escolha_cofins.equals("")){
					cofins = xmlAuxi.escolherObj(gs_danfe.escolha_cofins);
				}				
				gs_danfe.vincularDet(abertura, venda, icms, pis, cofins, nItem, false);
				nItem++;
				return;
			}
		}
		catch(TelleviaException exc){
			throw new TelleviaException("Erro ao gerar venda no xml de envio: "+exc.getMessage());
		}
	}

	void totalizarNfceXML(boolean transp) throws TelleviaException {	
		try{
			ElementosXmlEnvio gs_danfe = (ElementosXmlEnvio) Objetos.getInstance(42);
			// The totals are linked before transport, and transport only when
			// identificarTranspNFCePersistencia succeeded.
			gs_danfe.vincularTotal();			
			if(transp){
				gs_danfe.vincularTransp(persTransp);
			}			
		}
		catch(TelleviaException exc){
			throw new TelleviaException("Erro ao gerar totalização no xml de envio: "+exc.getMessage());
		}
	}

	void infTranspNfceXML() throws TelleviaException {
		try {
			ElementosXmlEnvio gs_danfe = (ElementosXmlEnvio) Objetos.getInstance(42);
			// Links the stored transport record by itself, without the totals.
			gs_danfe.vincularTransp(persTransp);
		} catch (TelleviaException exc) {
			throw new TelleviaException("Erro ao vincular transportadora no xml de envio: "+exc.getMessage());
		}
	}
	
	void pagarNfceXML(String[] pagamento, int nPag) throws TelleviaException {
		try {
			ElementosXmlEnvio gs_danfe = (ElementosXmlEnvio) Objetos.getInstance(42);
			// The builder returns the updated paid sum, which is kept for the next payment of the
			// same sale.
			valorPago = gs_danfe.vincularPagamento(valorPago, pagamento);
		} catch (TelleviaException exc) {
			throw new TelleviaException("Erro ao gerar pagamento no xml de envio: "+exc.getMessage());
		}
	}
	
	String encerrarNfceXML(String[] encerra) throws TelleviaException {
		// EnvioWS.xml in external storage is recreated empty each time, so it only ever holds the
		// latest sale.
		File xmlMap = new File(Environment.getExternalStorageDirectory(), "EnvioWS.xml");
		try {
			if(xmlMap.exists() == false)
				xmlMap.createNewFile();
			else
			{
				xmlMap.delete();
				xmlMap.createNewFile();
			}
			
			ElementosXmlEnvio gs_danfe = (ElementosXmlEnvio) Objetos.getInstance(42);
			Element elemCopy;
			Document doc = new Document();
			// If closing fails, or the NFe element already belongs to another document, a detached
			// copy becomes the root; JDOM will not take an element that still has a parent.
			try{
				gs_danfe.vincularEncerramento(encerra);
				doc.setRootElement(gs_danfe.NFe);
			}catch(Exception e){
				elemCopy = gs_danfe.NFe.clone();
				elemCopy.detach();
				doc.setRootElement(elemCopy);	
			}		
			XMLOutputter xout = new XMLOutputter();
			FileWriter arquivo = new FileWriter(xmlMap);
			try {
				xout.output(doc, arquivo);
			} finally {
				arquivo.close();
			}
			gs_danfe = new ElementosXmlEnvio();
			// The shared builder is renewed in Objetos, so the next sale starts from an empty
			// document.
			Objetos.renovarGsDanfe();
			String xmlFinal = xout.outputString(doc);
			// The returned text has accents folded by arrumarAcento; the file on disk keeps the
			// original characters.
			return arrumarAcento(xmlFinal);
			
		} 
		catch(Exception exc){
			throw new TelleviaException("Erro ao gerar encerramento no xml de envio: "+exc.getMessage());
		}		
	}
	
	public String arrumarAcento(String texto){
				
		// Folds accented Latin vowels and cedilla to plain letters, so "Ação" becomes "Acao";
		// other characters, such as "ñ", pass unchanged.
		return texto.replaceAll("À|Á|Â|Ã|Ä","A")
		.replaceAll("à|á|â|ã|ä","a").replaceAll("È|É|Ê|Ë", "E")
		.replaceAll("è|é|ê|ë", "e").replaceAll("Ì|Í|Î|Ï", "I")
		.replaceAll("ì|í|î|ï", "i").replaceAll("Ò|Ó|Ô|Õ|Ö", "O")
		.replaceAll("ò|ó|ô|õ|ö", "o").replaceAll("Ù|Ú|Û|Ü", "U")
		.replaceAll("ù|ú|û|ü", "u").replaceAll("Ç", "C").replaceAll("ç", "c");
		
	}
		
	
	public String validaImpParam(String pszPathXMLVenda, String pszPathRetornoWS, String pszLinkQrCode, int iNumColunas, String nomeImpressora, int iTipoNF, String pszParametros) {
		String xmlRetornoWS = "";
		// The return file is read before the other parameters are checked.
		if (pszPathRetornoWS != "") {
			xmlRetornoWS = lerArquivoTexto(pszPathRetornoWS);
		}
		
		// Column count and note type may have at most two characters as text (so 100 is rejected),
		// link and parameters at most 500 characters, and the sale XML path is required.
		if (pszPathXMLVenda.equals("") || String.valueOf(iNumColunas).length() > 2 || String.valueOf(iTipoNF).length() > 2 || 
				pszLinkQrCode.length()   > 500 || pszParametros.length()   > 500) {			
			throw new TelleviaException("Erro no preenchimento dos parâmetros.");	
		}
		if ((iTipoNF < 1 || iTipoNF > 5)) {
			throw new TelleviaException("Valor iTipoNF apenas entre 1 e 5.");	
		}
		return xmlRetornoWS;		
	}
	
	public void enviarEmail(String emailEnviar){
		String servidor, conta, senha, porta, dataFinal = "", tipoEmi, qrCode, mensagem, nnf, serie, emissor;
		try{
			// The address must have 6 to 200 characters; SMTP data, emission type, QR link,
			// number, series and issuer name come from the configuration.
			if (emailEnviar.length() > 200 || emailEnviar.length() < 6){
				this.erro = -99;
				throw new TelleviaException("strEmail deve conter entre 6 a 200 caracteres");
			}
			else{
				servidor = pesquisarValor("CONFIGURACAO\\EMAIL\\ServidorSMTP");
				conta = pesquisarValor("CONFIGURACAO\\EMAIL\\Conta");					
				senha = pesquisarValor("CONFIGURACAO\\EMAIL\\Senha");					
				porta = pesquisarValor("CONFIGURACAO\\EMAIL\\Porta");	
				tipoEmi = pesquisarValor("IDE\\tpEmis");
				qrCode = pesquisarValor("NFCE\\urlQRCode");
				nnf = pesquisarValor("IDE\\nNF");
				serie = pesquisarValor("IDE\\Serie");
				emissor = pesquisarValor("EMIT\\xNome");
					
				// The authorization time in slot 6 is included unless TipoAmbiente is "3". The
				// value comes from slot 1, so a return must have been parsed first.
				if(!pesquisarValor("CONFIGURACAO\\TipoAmbiente").equals("3")){
					char [] data = new char[30];
					retornarInfoEstendida("6", data);
					// trim removes the NUL padding left in the 30-character buffer after the
					// copied value.
					dataFinal = String.valueOf(data).trim();	
					
				}
				char [] valor = new char[30];				
				retornarInfoEstendida("1", valor);
				String valorFinal = String.valueOf(valor).trim();
					
				// If any of server, account, password or port is empty, all four are replaced by
				// the fixed defaults below.
				if(servidor.equals("") || conta.equals("") || senha.equals("") || porta.equals("")){
					servidor = "smtp.mail.example";
					conta = "conta@mail.example";
					senha = "YOUR_SMTP_PASSWORD";
					porta = "587";
				}
				
				mensagem = "Uma NFC-e foi emitida com o seu email! \r\n" +
						"Estabelecimento emissor: " + emissor + "\r\n" +
						"Data/Hora emissão: " + dataFinal + "\r\n" +
						"Tipo de emissão: " + tipoEmi+ "\r\n" +
						"Número da nota: " + nnf + "\r\n" +
						"Série: " + serie + "\r\n" +
						"Valor: " + valorFinal +"\r\n"+
						"Link QrCode: " + qrCode;
				
				Utils.sendEmail(emailEnviar, mensagem, servidor, conta, senha, porta);

				// erro becomes 1 only after sending; a TelleviaException sets it to -1.
				this.erro = 1;
			}
		}
		catch(TelleviaException exc){
			this.erro = -1;
			throw new TelleviaException("Erro ao enviar email. Erro: "+exc.getMessage());
		}
	}
	public String gerarMD5(String empCK, String xml)
	{
		StringBuffer buff = new StringBuffer();
		try
		{
			// The digest covers the UTF-8 bytes of empCK followed by the trimmed XML.
			byte[] UTF = (empCK + xml.trim()).getBytes("UTF-8");
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(UTF);
			byte[] ret = md5.digest();
			for (int i = 0; i < ret.length; i++)
			{
				// Each digest byte becomes two lowercase hex digits, with a leading zero added
				// when needed (0x0A gives "0a"), so a full digest is 32 characters; a failure
				// returns what was built, usually empty.
				String s = Integer.toHexString(ret[i] & 0xFF);
				if (s.length() == 1)
				{
					s = "0" + s;
				}
				buff.append(s);
			}
		}
		catch (Exception e)
		{
		
		}
		return String.valueOf(buff);
	}
	public String gerarXmlInfo(Context cont, int major, int minor, int build){
		WifiManager wifiMan = (WifiManager)cont.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		String xmlRetornoInfo;
		String macAddr = wifiInf.getMacAddress();
		String impressora = pesquisarValor("CONFIGURACAO\\Impressora");
		// The version is given as major.minor.build, followed by the platform, the configured
		// printer and the Wi-Fi MAC address.
		xmlRetornoInfo= "<VersaoFramework>"+major+"."+minor+"."+build+"</VersaoFramework><Plataforma>Android</Plataforma><Impressora>"+impressora+"</Impressora><MAC>"+macAddr+"</MAC>";
		return xmlRetornoInfo;
	}
	
	// Cria o parser sem resolver entidades externas
	private SAXBuilder criarSAXBuilder(){
		SAXBuilder builder = new SAXBuilder();
		// Every external entity or DTD reference resolves to empty input, so parsing a return
		// never loads outside content.
		builder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return builder;
	}
	
	// -----------LOG------------//	
	private void log(int level, String msgTrace){
		// All entries are tagged with the origin "NFCE".
		TelleviaLogger.getReference().log(level, originLog, msgTrace);
	}
}
