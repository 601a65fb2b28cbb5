/*
 * Writes a validated record to Persistencia.txt. processar checks machine state, formats the
 * tag/value pairs, loads the file into memory once, then lets the subclass append and save the
 * line. The persistenciaMemoria_flag field decides whether a call loads the file or only advances
 * the item counter.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.util.ArrayList;

abstract class Persistencia extends Utils{

 abstract void gerarPersistencia(String novaLinhaPers);
 abstract void verificaMaquina();
 
 /**
  * Only the first call loads the file and, for a nonzero tipo, finds the next item number; later
  * calls just increment contadorItens.
  */
 void verificarlerPersistencia(int tipo) 
  {   
	 ArrayList<String> persistencia = new ArrayList<String>();
	 if (!persistenciaMemoria_flag)
	 {
	  textoPersistencia = lerArquivoTexto("Persistencia.txt");
	  lerPersistenciaPorLinha(persistencia);
      if (tipo != 0)
	  	  retornarNumProxItemPersistencia(persistencia, tipo);
	  persistenciaMemoria_flag = true;
	 }
	 else
	 {
	  contadorItens++;
	 }
   }
 
 
 String validarParametros(String[] tag, String[] valores, int[] Minimo_array, int[] Maximo_array){
     String s; String expMatch; int tamMaximo; int tamMinimo;
     // Any exception, including value or bound arrays shorter than tag, becomes the same generic
     // message.
     try{      
	  String novoTextoPers = ""; int i=0; ArrayList <String> retornoValores = new ArrayList<String>();

	  while(i < tag.length)
	  {   
    	  // Tags with an empty name, and empty (absent) values, skip the length check, but the
    	  // value is still written.
    	  if(!tag[i].equals(""))
    	  {  
    		  s = tag[i];
    		  tamMaximo = Maximo_array[i];
    		  tamMinimo = Minimo_array[i];
    		  // The length bounds become a regex: min 1 and max 3 rejects "abcd". Since . excludes
    		  // line breaks, a value containing a newline also fails.
    		  expMatch = ".{" + tamMinimo + "," + tamMaximo + "}";
    		  if (!valores[i].equals("") && !valores[i].matches(expMatch))
    			  throw new TelleviaException("Erro no preenchimento da(s) tag(s)");
    	  }
    	  retornoValores.add(valores[i]);
    	  i++;
	  }

	  int k = 0;
	  while(k < retornoValores.size())
	  {  
		  // Tags {A, B} with values {1, 22} give "A#1|B#22|".
		  novoTextoPers = novoTextoPers + tag[k] + "#" + retornoValores.get(k)+ "|";
		  k++;
	  }	 
	   return novoTextoPers;

     }catch(Exception e){ throw new TelleviaException("Erro no preenchimento da(s) tag(s)"); }
    }
 
 

   public void processar(String[] tags, String [] valores, int tipo, int[]tamanhoMin, int[]tamanhoMax){
	   verificaMaquina();
	   String textoGerado = validarParametros(tags, valores, tamanhoMin, tamanhoMax);
	   try{
	   // Load failures are ignored, so gerarPersistencia still runs on whatever textoPersistencia
	   // holds.
	   verificarlerPersistencia(tipo);}catch(Exception e){}
	   gerarPersistencia(textoGerado);
   }
   
   }
