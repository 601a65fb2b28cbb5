/*
 * Holds the barcode scanner's settings and fills them from text key/value pairs, rejecting unknown
 * keys and malformed values. defineConfiguracao matches a key exactly, parses the value, and
 * stores it either in a field inherited from ZXingLibConfig or in one of the four public fields
 * declared here. Every failure reaches the caller as a logged TelleviaScanException. Other
 * exceptions, such as a number that does not parse, are wrapped with the name of the setting being
 * handled. The list of format names is filled once when the class loads and is shared by all
 * instances.
 */
package br.com.tellevia.framework.mobile.camera;

import br.com.tellevia.framework.mobile.camera.dependencies.config.ZXingLibConfig;
import br.com.tellevia.framework.mobile.exception.TelleviaScanException;
import br.com.tellevia.framework.mobile.log.TelleviaLogger;
import br.com.tellevia.framework.mobile.log.TelleviaLoggerConst;

import java.util.ArrayList;
import java.util.List;

public class TelleviaConfigScanner extends ZXingLibConfig {
	public final static String INTENT_KEY = "TelleviaConfigScanner";
	private static final long serialVersionUID = 2576460853721185154L;
	/**
	 * Format names accepted inside TIPOCODIGO. validaTipoCodigo checks each listed name against
	 * this list with an exact, case-sensitive match.
	 */
	private static List<String> lsCodigos = new ArrayList<String>();
	
	public boolean trataExcecao = false;
	public int idBeepCode = 0;
	public int timeoutLeitura = 10000;
	/**
	 * Empty until TIPOCODIGO is set. After that it holds the comma-separated names without
	 * brackets, for example QR_CODE,EAN_13.
	 */
	public String tipoCodigo ="";
	
	static{
		lsCodigos.add("AZTEC");
		lsCodigos.add("CODABAR");
		lsCodigos.add("CODE_39");
		lsCodigos.add("CODE_93");
		lsCodigos.add("CODE_128");
		lsCodigos.add("DATA_MATRIX");
		lsCodigos.add("EAN_8");
		lsCodigos.add("EAN_13");
		lsCodigos.add("ITF");
		lsCodigos.add("PDF_417");
		lsCodigos.add("QR_CODE");
		lsCodigos.add("RSS_14");
		lsCodigos.add("RSS_EXPANDED");
		lsCodigos.add("UPC_A");
		lsCodigos.add("UPC_E");
		lsCodigos.add("UPC_EAN_EXTENSION");
	}
	
	public TelleviaConfigScanner(){
		// The beep starts off, and PLAYBEEPONDECODED can turn it on.
		playBeepOnDecoded = false;
	}

	private void log(int level, String msgLog){
		TelleviaLogger.getReference().log(level, "TelleviaConfigScanner", msgLog);
	}
	
	/**
	 * Keys must already be upper case, as initConfs in TelleviaScanner supplies them. A boolean
	 * value becomes true only for the text true in any case, so yes or 1 gives false.
	 */
	public void defineConfiguracao(String chave, String valor) throws TelleviaScanException{
		String paramConfig = "";
		try{
		log(TelleviaLoggerConst.LVL_ENTRADA | TelleviaLoggerConst.LVL_DEBUG, "Definindo um parametro ["+valor+"]");
			if(chave.equals("COPYTOCLIPBOARD")){
				paramConfig = "CopyToClipBoard";
				copyToClipboard = Boolean.parseBoolean(valor.toLowerCase());
			}else if(chave.equals("VIBRATEONDECODED")){
				paramConfig = "VibrateOnDecoded";
				vibrateOnDecoded = Boolean.parseBoolean(valor.toLowerCase());			
			}else if(chave.equals("PLAYBEEPONDECODED")){
				paramConfig = "PlayBeepOnDecoded";
				playBeepOnDecoded = Boolean.parseBoolean(valor.toLowerCase());
			}else if(chave.equals("REVERSEIMAGE")){
				paramConfig = "ReverseImage";
				reverseImage = Boolean.parseBoolean(valor.toLowerCase());
			}else if(chave.equals("LUZFRONTAL")){
				paramConfig = "LuzFrontal";
				useFrontLight = Boolean.parseBoolean(valor.toLowerCase());
			}else if(chave.equals("TRATAEXCECAO")){
				paramConfig = "TrataExcecao";
				trataExcecao = Boolean.parseBoolean(valor.toLowerCase());
			}else if(chave.equals("CAMERAFRONTAL")){
				paramConfig = "CameraFrontal";
				useFrontCam = Boolean.parseBoolean(valor.toLowerCase());
			}else if(chave.equals("IDBEEPCODE")){
				paramConfig = "IdBeepCode";
				// Zero is accepted; only negative values are rejected.
				idBeepCode = Integer.parseInt(valor); 
				if(idBeepCode < 0){
					throw new TelleviaScanException("[TelleviaScaner] Parametro IDBEEPCODE["+idBeepCode+"] está mal formatado!");
				}
			}
			else if(chave.equals("TIMEOUTLEITURA")){
				paramConfig = "TimeoutLeitura";
				timeoutLeitura = Integer.parseInt(valor);
				if(timeoutLeitura <= 0){
					throw new TelleviaScanException("[TelleviaScaner] Parametro TIMEOUTLEITURA["+timeoutLeitura+"] está mal formatado!");
				}
			}
			else if(chave.equals("TIPOCODIGO")){
				paramConfig = "TipoCodigo";
				// Whitespace is removed first. So [ QR_CODE, EAN_13 ] is checked as
				// [QR_CODE,EAN_13] and then stored without brackets as QR_CODE,EAN_13.
				valor = valor.replaceAll("\\s", "");
				if(validaTipoCodigo(valor)){
					tipoCodigo = valor.replaceAll("\\[|\\]", "");
				}else{
					throw new TelleviaScanException("[TelleviaScaner] Parametro TIPOCODIGO >> "+valor+" << está inválido!");
				}
			}
			else{
				throw new TelleviaScanException("[TelleviaScaner] Parâmetro '"+chave+"' não reconhecido.");
			}
		log(TelleviaLoggerConst.LVL_SAIDA | TelleviaLoggerConst.LVL_DEBUG, "Novo parametro definido!");
		}catch(TelleviaScanException dse){
			log(TelleviaLoggerConst.LVL_ERRO, "Novo parametro não pode ser definido! [Causa: "+dse.getMessage()+"]");
			throw dse;
		}catch(Exception e){
			log(TelleviaLoggerConst.LVL_ERRO, "Erro nos parametros de configuração "+paramConfig+"! [Causa: "+e.getMessage()+"]" );
			throw new TelleviaScanException("Erro nos parametros de configuração "+paramConfig+"! [Causa: "+e.getMessage()+"]" );
		}
	}
	
	/**
	 * An empty value is valid. Otherwise both brackets must be present, and splitting
	 * [QR_CODE,EAN_13] on brackets and commas gives "", QR_CODE, EAN_13. The loop starts at index
	 * 1 to skip the text before the opening bracket. An unknown name throws instead of returning
	 * false.
	 */
	private boolean validaTipoCodigo(String tipoCodigo) throws TelleviaScanException{
		boolean valido = true;
		
		if(tipoCodigo == null){
			valido = false;
		}else{
			if(!tipoCodigo.equals("")){
				String msgWarn = "Formatação incorreta. Não foi identificado o '[' e o ']' que delimitam o identificador de configuração do Tipo do Codigo de Barras que será lido";
				if((tipoCodigo.indexOf("[") == -1) || (tipoCodigo.indexOf("]") == -1)){
					throw new TelleviaScanException(msgWarn);
				}
				String[] argsTpBarCode = tipoCodigo.split("\\[|\\]|,");
				for(int i=1; i < argsTpBarCode.length;i++){
					if(!lsCodigos.contains(argsTpBarCode[i])){
						throw new TelleviaScanException("O código '"+argsTpBarCode[i]+"' não é um código válido para leitura!");
					}
				}
			}
		}
		return valido;
	}
	
	public boolean isTrataExcecao(){
		return trataExcecao;
	}
		
}
