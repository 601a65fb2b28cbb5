package br.com.tellevia.framework.mobile.log;

public interface TelleviaLoggerConst {

		   /**
		    * Each level is a distinct bit (1, 16, 256, 4096, 65536), so levels can be OR-ed into
		    * one mask.
		    */
		   public static final int LVL_ENTRADA = 1; 			// Um parâmetro está sendo recebido
		   public static final int LVL_SAIDA = (1<<4); 			// Um parâmetro está sendo devolvido
		   public static final int LVL_API = (1<<12); 			// Nível de API...
		   public static final int LVL_DEBUG = (1<<8) ; 		// Somente para debug
		   public static final int LVL_ERRO = (1<<16); 			// Logando erro
		   
		   
		   public static final String FRAMEWORK = "FRAMEWORK";
		   public static final String COMUNICACAO = "COMUNICACAO";
		   public static final String SERIAL = "SERIAL";
		   public static final String BLUETOOTH = "BLUETOOTH";
		   public static final String SOCKET = "SOCKET";
		   public static final String SCANNER = "SCANNER"; 
		   
		   
}
