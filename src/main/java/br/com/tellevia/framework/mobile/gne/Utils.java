package br.com.tellevia.framework.mobile.gne;

import android.graphics.Bitmap;
import android.os.Environment;

import br.com.tellevia.framework.mobile.exception.TelleviaException;
import br.com.tellevia.framework.mobile.log.TelleviaLogger;
import br.com.tellevia.framework.mobile.log.TelleviaLoggerConst;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.kobjects.base64.Base64;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class Utils
{
        private static final int CFE_ESTADO_INATIVO = 0;
        private static final int CFE_ESTADO_ABERTO = 1;
        private static final int CFE_ESTADO_VENDA_ITEM = 2;
        private static final int CFE_ESTADO_TOTALIZACAO = 3;
        private static final int CFE_ESTADO_PAGAMENTO = 4;
        private static final int CFE_ESTADO_ENCERRADO = 5;
        private static final int CFE_ESTADO_CANCELAMENTO = 6;
    
    //VARIAVEIS UTILIZADAS PARA CONTABILIZAR A QUANTIDADE DE ITENS DE VENDA, PAGAMENTO E IMPOSTO
    static int contadorItens = 0;
    static int contadorPagamento = 0;
    static int contadorImposto = 0;
    
    public static int erro = 0;
    
    private String originLog = "Utils";
    
    protected String textoPersistencia = "";
    protected boolean persistenciaMemoria_flag = false;
    
    public String[] retWS = new String[10];
    
    OperacoesComXMLAuxiliar xmlAuxi = new OperacoesComXMLAuxiliar();
    
    //Impede a resolução de entidades externas ao ler XML
    private static final EntityResolver SEM_ENTIDADES_EXTERNAS = new EntityResolver()
    {
            @Override
            public InputSource resolveEntity(String publicId, String systemId)
            {
                    return new InputSource(new StringReader(""));
            }
    };
    
    /*********************************************************************************
     ****************************** Método GerarHash ***************************
     **************************************************************************************/
     static byte[] gerarHash (String texto_conversao, String algoritmo)
    {		 
            byte[] bs = null;
            try
            {
                    MessageDigest md = MessageDigest.getInstance(algoritmo);
                    md.update(texto_conversao.getBytes());
                    bs = md.digest();
            }	 
            	catch (NoSuchAlgorithmException e)
           {

       }
           return bs;
    }

   /*********************************************************************************
   ****************************** Método MontarQrCode *************************
   **************************************************************************************/
   public static String montaQrCode(String dados, String tCorrecao, String lModulo)
   {
               char[] modulo = new char[1];
               char[] bMSB = new char[1];
               char[] bLSB = new char[1];
               char[] correcao = tCorrecao.toCharArray();

               modulo[0] = (char) Integer.parseInt(lModulo);

               if((dados.length() + 2) >> 8 == 0){bMSB[0] = 0;}
               else{bMSB[0] = (char) ((dados.length() + 2) >> 8);}

               if(((dados.length() + 2) & 255) == 0){bLSB[0] = 0;}
               else{bLSB[0] = (char) ((dados.length() + 2) & 255);}

               String strQrCode = (char)27 + "\u0081" + bLSB[0] + bMSB[0] + modulo[0] + correcao[0] + dados;	

               return strQrCode;
               
   }
   /*********************************************************************************
   ****************************** Método EscreverPadrao *************************
   **************************************************************************************/
   public static void escreverPadrao(String texto, StringBuffer bufferimpressao, int qtdColunas) {

       int contagem = 0;
       String procura1 = "(.*?)\\*(.*?)";
       Pattern p = Pattern.compile(procura1);
       Matcher m = p.matcher(texto);

       while (m.find()) {
           contagem++;
       }

       if (contagem == 0) {
           contagem = 1;
       }

       String[] palavras = texto.split("\\*");
       char[] letraLetra = texto.toCharArray();

       int qtdPalavras = palavras.length - 1;
       int qtdLetras = texto.replace("*", "").length();
       int qtdEspacos = qtdColunas - qtdLetras;
       int qtdPula = qtdEspacos / contagem;
       int qtdPulaFalta = qtdColunas - (qtdPula * (contagem)) - qtdLetras;

       for (int i = 0; i < texto.length(); i++) {

           char letra = letraLetra[i];

           if (letra == '*') {
               for (int j = 0; j < qtdPula; j++) {
                   bufferimpressao.append(" ");

                   if (qtdPulaFalta > 0) {
                       bufferimpressao.append(" ");
                       qtdPulaFalta--;
                   }
               }

           } else {
               bufferimpressao.append(letra);
           }

       }

       bufferimpressao.append("\n");

   }

   /*********************************************************************************
   ****************************** Método VerificaInicio *************************
   **************************************************************************************/
   public static int verificaInicio(String codigo, String desc, StringBuffer strBuf, int qtdColunas) {

       int qtdECD = 4;
       int qtdDesc = desc.length();
       int qtdCod = codigo.length();
       int total = qtdCod + qtdDesc;
       int resto;

       if (!(qtdCod > qtdColunas)) {
           resto = qtdECD - qtdCod;

           if (resto < 0) {
               qtdECD += resto;
           } else {
               qtdECD += resto;
           }

           if (resto <= -5 || resto == 0) {
               qtdECD = 1;
           }

           if (total + qtdECD + 5 <= qtdColunas) {
               strBuf.append(codigo);

               for (int i = 0; i < qtdECD; i++) {
                   strBuf.append(" ");
               }

               strBuf.append(desc);

               if ((qtdCod + qtdECD + qtdDesc) > 26) {
                   strBuf.append("\n");
               }

           } else {
               escreveRestante(qtdColunas, 0, codigo + "*" + desc, strBuf);
           }

       } else {
           escreveRestante(qtdColunas, 0, codigo + "*" + desc, strBuf);
       }
       return qtdCod + qtdECD + qtdDesc;
   }

   /*********************************************************************************
   ****************************** Método EscreveRestante *************************
   **************************************************************************************/
   public static void escreveRestante(int qtdColunas, int qtdJaEscrita, String texto, StringBuffer strBuf) {

       String restante = "";
       int qtdLetras = texto.length();
       int j = qtdColunas;

       for (int i = 0; i < qtdLetras; i += qtdColunas) {

           if (j > qtdLetras) {
               j = qtdLetras;
           }

           escreverVenda(texto.substring(i, j), strBuf, qtdJaEscrita, qtdColunas);
           j += qtdColunas;
           qtdJaEscrita = 0;
       }
       escreverVenda(restante, strBuf, qtdJaEscrita, qtdColunas);
   }

   /*********************************************************************************
   ****************************** Método EscreverVenda *************************
   **************************************************************************************/
   public static void escreverVenda(String texto, StringBuffer bufferImpressao, int qtdEscrito, int qtdColunas) {


       String textoSemEspaco = texto.replace("*", "");
       int qtdEspacos = qtdColunas - qtdEscrito - textoSemEspaco.length();
       int qtdEspacosPular;
       String[] palavras = texto.split("\\*");
       int qtdPalavras = palavras.length - 1;
       int qtdCompletar;
       int alinhamento = 0;

       if (qtdPalavras == 0) {
           qtdPalavras = 1;
       }

       if (palavras[0].equals("") && palavras.length == 1) {

       } else {

           if (qtdEspacos == 0) {
               qtdEspacosPular = 1;
           } else {
               qtdEspacosPular = qtdEspacos / qtdPalavras;
           }

           qtdCompletar = qtdColunas - ((qtdEspacosPular * qtdPalavras) + textoSemEspaco.length() + qtdEscrito);

           for (int i = 0; i < palavras.length; i++) {

               bufferImpressao.append(palavras[i]);

               if ((i + 1) != palavras.length) {
                   alinhamento++;

                   for (int j = 0; j < qtdEspacosPular; j++) {
                       bufferImpressao.append(" ");

                       if ((qtdCompletar > 0) && (alinhamento >= 2)) {
                           bufferImpressao.append(" ");
                           qtdCompletar--;
                       }
                   }
               }
           }
           bufferImpressao.append("\n");

       }

   }

   /********************************************************************************* 
   ****************************** Método Escrever *************************
   ****************************************************************************/
   public static void escrever(String texto, StringBuffer strBuf, int qtdColunas) {

       String[] palavras = texto.split("\\*");
       int jaEscrito = verificaInicio(palavras[0], palavras[1], strBuf, qtdColunas);
       String txtFinal = "";

       for (int i = 2; i < palavras.length; i++) {
           txtFinal += "*" + palavras[i];
       }

       if (jaEscrito > 26) {

           jaEscrito = 0;
           txtFinal = txtFinal.substring(1, txtFinal.length());
       }

       escreverVenda(txtFinal, strBuf, jaEscrito, qtdColunas);

   }

   /*********************************************************************************
    **************************** Método RegAlterarValor_NFCe ***************************
    **************************************************************************************/
       public int RegAlterarValor_NFCe(String StrTagNFCe, String StrValorTagNFCe) throws TelleviaException
       {
               try
               {				
                       String tagInic = "" ;
                       String tagFinal = "" ;
                       int qtdTags = 0;
                       
                       ArrayList<String> listaTags = new ArrayList<String>();

                       String s = StrTagNFCe.replace("\\","*").concat("*");

                       Pattern p = Pattern.compile("(.*?)\\*(.*?)");
                       Matcher m = p.matcher(s);

                       while(m.find())
                       {
                               listaTags.add(m.group().replace("*",""));				
                               qtdTags++;
                       }

                       if (listaTags.size() == 3)
                       {
                               tagInic = listaTags.get(1);
                       }
                       else
                       {
                               if (listaTags.size() == 4)
                               {
                                       tagInic = listaTags.get(2);
                               }
                               else
                               {
                                       tagInic = listaTags.get(0);
                               }
                       }		

                       tagFinal = listaTags.get(qtdTags - 1);

                       xmlAuxi.lerXmlAuxiliar();
                       
                       xmlAuxi.escolherObj(tagInic).inserirTag(tagFinal, StrValorTagNFCe);                   

                       xmlAuxi.registrarInfoXmlAuxiliar();

                       return 1;
               }
               catch (TelleviaException exc)
               {
                       erro = -99;
                       throw new TelleviaException (exc.getMessage() );
               }
       }
    /*********************************************************************************
    **************************** Método retornarValorTag_Nfce ***************************
    **************************************************************************************/
	public int retornarValorTag_Nfce (String pszTagNFCe, char[] valorRetornoTag) throws TelleviaException
	{  
		int qtdTags = 0;
		ArrayList<String> listaTags = new ArrayList<String>();				
		String s = pszTagNFCe.replace("\\","*").concat("*");
		char[] retorno;

		Pattern p = Pattern.compile("(.*?)\\*(.*?)");				
		Matcher m = p.matcher(s);

		try{
			while(m.find())
			{
				listaTags.add(m.group().replace("*",""));
				qtdTags++;
			}

			String tagInic = "" , tagFinal = "";
			if (listaTags.size() == 3)
			{tagInic = listaTags.get(1);}
			else
			{
				if (listaTags.size() == 4)
				{tagInic = listaTags.get(2);}
				else
				{tagInic = listaTags.get(0);}
			}

			tagFinal = listaTags.get(qtdTags - 1);				

			xmlAuxi.lerXmlAuxiliar();

			retorno = xmlAuxi.escolherObj(tagInic).pesquisarTag(tagFinal);

			for (int i = 0; i < retorno.length; i++)
			{   valorRetornoTag[i] = retorno[i];}

			return 1;		
		}

		catch (TelleviaException exc){
			erro = -99;
			throw new TelleviaException(exc.getMessage());
		}	
	}
	
    /*********************************************************************************
    **************************** Método pesquisarValor ***************************
    **************************************************************************************/
	public String pesquisarValor (String pszTagNFCe)
	{  
		int qtdTags = 0;
		ArrayList<String> listaTags = new ArrayList<String>();				
		String s = pszTagNFCe.replace("\\","*").concat("*");
		char[] retorno;

		Pattern p = Pattern.compile("(.*?)\\*(.*?)");				
		Matcher m = p.matcher(s);

		try{
			while(m.find())
			{
				listaTags.add(m.group().replace("*",""));
				qtdTags++;
			}

			String tagInic = "" , tagFinal = "";
			if (listaTags.size() == 3)
			{tagInic = listaTags.get(1);}
			else
			{
				if (listaTags.size() == 4)
				{tagInic = listaTags.get(2);}
				else
				{tagInic = listaTags.get(0);}
			}

			tagFinal = listaTags.get(qtdTags - 1);				

			xmlAuxi.lerXmlAuxiliar();

			retorno = xmlAuxi.escolherObj(tagInic).pesquisarTag(tagFinal);

			return String.valueOf(retorno);		
		}

		catch (TelleviaException exc){
			throw new TelleviaException(exc.getMessage());
		}	
	}
    
    /*******************************ALTERAR_XML********************************
    ***************************** Método CompletarLista ************************
    ***************************************************************************/
    void completarLista (List<Element> lista, String[] nomeTag, ArrayList<String> buffer, Namespace name)
    {	
            Element b1 = lista.get(0);

            for (int j = 0; j < nomeTag.length; j++)
            {
                    try{
                            buffer.add(b1.getChildText(nomeTag[j],name).toString());
                    }
                            catch (Exception e){ }
            }
    }

    /*******************************ALTERAR_XML********************************
     ***************************** Método CompletarLista ************************
     ***************************************************************************/
    void completarLista (Element e, String[] nomeTag, ArrayList<String> buffer, Namespace name)
    {
            String tag;
            for (int j = 0; j < nomeTag.length; j++)
            {
                    try{
                            tag = e.getChildText(nomeTag[j],name);
                            if (tag != null)
                            {buffer.add(tag);}						
                    }
                            catch (Exception e1){ }
            }
    }

    /*******************************ALTERAR_XML********************************
     **************************** Método FormatarValor **************************
     **************************************************************************/
    //Formata para double com 2 casas decimais
    String formatarValor(double valor)
    {
            return String.format("%.2f", valor);
    }

    /*******************************ALTERAR_XML********************************
     **************************** Método FormatarValor **************************
     **************************************************************************/	
    //Formata inteiro com 3 digitos
    String formatarValor(int valor)
    {
            return String.format("%03d",  valor);
    }

    /*******************************ALTERAR_XML*******************************
     **************************** Método ValidarTextoCodBarras ******************
     **************************************************************************/
    boolean validarTextoCodBarras(int tipo, int maxQtdDigitos, String textoCodBarras)
    {        
            char[] textoCodBarras_array = textoCodBarras.toCharArray();
            String maximo = String.valueOf(textoCodBarras_array.length);
            maximo = "{0," + maximo + "}"; //Gera uma expressão de 0 até o tamanho do array de caracteres do texto e avalia se cada letra do texto esta dentro de acordo com os parâmetros do tipo enviado

            byte[] bt = textoCodBarras.getBytes();
            int qtdBytes = bt.length;
            boolean erro = false;

            if (textoCodBarras.length() <= maxQtdDigitos) //Verifica se a quantidade de digitos do texto é menor que a quantidade de dígitos do código de barras
            {
                    if (tipo == 1 || tipo == 2 || tipo == 8 || tipo == 11 || tipo == 3 || tipo == 4 || tipo == 10)//Estes tipos devem conter apenas números
                    {
                            boolean apenasNumeros = textoCodBarras.matches("\\d" + maximo);

                            if (!apenasNumeros)
                            {erro = true;}
                    }
                    else
                    {
                            if (tipo == 6 || tipo == 7) //Letras, números e os símbolos aceitos -.%/$,+ e espaço
                            {
                                    boolean apenasNumeroLetra = textoCodBarras.matches("\\w" + maximo);
                                    int contador = 0;

                                    if (!apenasNumeroLetra)
                                    {
                                            boolean byteSimboloProibido;
                                            boolean byteCaraterOuNumero;

                                            while (contador < textoCodBarras_array.length)
                                            {
                                                    String letra = String.valueOf(textoCodBarras_array[contador]);
                                                    byteSimboloProibido = letra.matches("[\\p{Punct}&&[^-.%/$,+ ]]" + maximo);//Pontuação, exceto os símbolos aceitos
                                                    byteCaraterOuNumero = letra.matches("\\w" + maximo);

                                                    if(byteSimboloProibido && !byteCaraterOuNumero)//Se é um símbolo proibido
                                                    {
                                                            return true; //retorna erro
                                                    }
                                                    contador++;
                                            }
                                    }	
                            }	
                            else
                            {
                                    if (tipo == 9) //Números, letras A, B, C, D e os símbolos permitidos
                                    {

                                            int contador = 0;

                                            while (contador < textoCodBarras_array.length)
                                            {
                                                    String letra = String.valueOf(textoCodBarras_array[contador]);
                                                    boolean byteSimboloPermitido = letra.matches("[$-:/.+]" + maximo);
                                                    boolean byteNumero = letra.matches("\\d" + maximo);
                                                    boolean byteLetraPermitida = letra.matches("[ABCD]" + maximo);

                                                    if (!byteSimboloPermitido && !byteNumero && !byteLetraPermitida)
                                                    {
                                                            return true;
                                                    }
                                                    contador++;
                                            }
                                    }
                            }
                    }
            }

            else
            {
                    if ((tipo == 12 && qtdBytes < 600) || tipo == 13 && qtdBytes < 900)
                    {erro = false;}
                    else
                    {erro = true;}

            }

            return erro;

    }	 

    /*******************************ALTERAR_XML*******************************
    **************************** Método VerificarQtdePipes ********************
    **************************************************************************/
    boolean verificarQtdePipes(String textoCodBarras, int numPipesNecessarios)
    {
            char[] dados = textoCodBarras.toCharArray();
            int qtdeLetrasTexto;
            int contadorWhile = 0;
            int contadorPipes = 0;
            boolean erro = false;

            qtdeLetrasTexto = textoCodBarras.length();

            while(contadorWhile < qtdeLetrasTexto)
            {            	
                    String caracter = String.valueOf(dados[contadorWhile]);
                    if(caracter.equals("|"))//Código compara se existe um pipe e o quantifica
                    {
                            contadorPipes++;
                            contadorWhile++;
                    }
                    else
                    {contadorWhile++;}
            }

            if (contadorPipes != numPipesNecessarios)//Avalia se a quantidade de pipes é a mesma que o tipo de código de barras precisa
            {
                    erro = true;	
            }

            return erro;
    }

    /*******************************ALTERAR_XML*******************************
     **************************** Método RetornarArrayConfig ********************
     **************************************************************************/
    String [] retornarArrayConfig(String textoConfig, String[] retornoConfig) throws TelleviaException
    {
            try
            {
                    String[] textoConfig_array = textoConfig.split("\\|");
                    int contadorArray = 0;

                    for (int i = 0; i < textoConfig_array.length; i++)
                    {
                            if (!textoConfig_array[i].equals("") && !textoConfig_array[i].equals("|"))//Monta um array sem os pipes ou vazios
                            {
                                    retornoConfig[contadorArray] = textoConfig_array[i].trim();
                                    contadorArray++;
                            }
                    }

                    return retornoConfig;
            }

            catch (TelleviaException exc)
            {
                    throw new TelleviaException(exc.getMessage());
            }
    }

    /******************************* Método montaPDF ********************
    **************************************************************************/
   String montaPDF(String dados, String largura, String altura, String colunas)
   {
           char[] alt = new char[1];
           char[] larg = new char[1];
           char[] col = new char[1];
           char[] bMSB = new char[1];
           char[] bLSB = new char[1];

           alt[0] = (char) Integer.parseInt(altura);		
           larg[0] = (char) Integer.parseInt(largura);
           col[0] = (char) Integer.parseInt(colunas);

           if((dados.length() + 6) >> 8 == 0){bMSB[0] = 0;}
           else{bMSB[0] = (char) ((dados.length() + 6) >> 8);}

           if(((dados.length() + 6) & 255) == 0){bLSB[0] = 0;}
           else{bLSB[0] = (char) ((dados.length() + 6) & 255);}

           String sRetorno = (char)27 + "\u0080" + bLSB[0] + bMSB[0] + col[0] + '\u0000' + alt[0] + '\u0000' + larg[0] + '\u0000' + dados;

           return sRetorno;
   }
   
   /********************************* Método verificarMaquinStatus ********************
   **************************************************************************************/
   void verificarMaquinStatus(String status) throws TelleviaException
   {
	   //inicia a classe de configuracao
       ConfiguracaoAuxiliar configuracao = (ConfiguracaoAuxiliar) Objetos.getInstance(1);
       
       //Pega o estado do XML Auxiliar
       xmlAuxi.lerXmlAuxiliar();
       String estadoXmlAuxiliar = configuracao.getEstadoCFe();

       int idEstadoXmlAuxiliar = Integer.valueOf(estadoXmlAuxiliar);

       boolean estadoEsperado = false;
       String situacao = "";

       //atualiza a variavel de situacao com o estado atual registrado no XML Auxiliar
       switch (idEstadoXmlAuxiliar)
       {
           case CFE_ESTADO_INATIVO:
        	   situacao = "CF-e em estado inativo";
               break;
           case CFE_ESTADO_ABERTO:
               situacao = "CF-e aberto";
               break;
           case CFE_ESTADO_VENDA_ITEM:
               situacao = "CF-e em estado de venda";
               break;
           case CFE_ESTADO_TOTALIZACAO:
               situacao = "CF-e em estado de totalização";
               break;
           case CFE_ESTADO_PAGAMENTO:
               situacao = "CF-e em estado de pagamento";
               break;
           case CFE_ESTADO_ENCERRADO:
               situacao = "CF-e encerrado";
               break;
           case CFE_ESTADO_CANCELAMENTO:
               situacao = "CF-e em estado de cancelamento";
               break;
       }

       String[] statusEsperados = status.split(","); //divide um string passada por ex: "1,2" e guarda em um array. Necessário caso seja mais que um status esperado.

       if(statusEsperados.length > 1)
       {
           //Caso seja um array de status esperados
           for (int i = 0; i < statusEsperados.length; i++)
           {
               if (statusEsperados[i].equals(estadoXmlAuxiliar))
               {
                   estadoEsperado = true;
               }
           }

           if (!estadoEsperado)
           {
               throw new TelleviaException("Status atual - " + situacao);
           }
       }
       
       else
       {
           if (!statusEsperados[0].equals(estadoXmlAuxiliar))
           {
               throw new TelleviaException("Status atual - " + situacao);
           }
       }
   }

   /*******************************Método gerarArquivo *******************************
   *********************** Referentes a persistência de dados em memória*************************
   **************************************************************************************/
   public void gerarArquivo(String texto, String nomeArquivo) throws TelleviaException
   {
           try
           {    	 	
                   File arquivo = new File(Environment.getExternalStorageDirectory(), nomeArquivo);
                   FileOutputStream fos = new FileOutputStream(arquivo);  
                   fos.write(texto.getBytes());	
                   fos.close();

           }
           catch (Exception erro)
           {
        	   throw new TelleviaException("Erro ao gerar arquivo de persistencia: " + erro.getMessage());
           }
   }
   
   /*******************************Método gerarArquivoBytes *******************************
   *********************** Referentes a persistência de dados em memória*************************
   **************************************************************************************/
   public void gerarArquivoBytes(byte[] texto, String nomeArquivo) throws TelleviaException
   {

           try
           {    	 	
                   File arquivo = new File(Environment.getExternalStorageDirectory(), nomeArquivo);
                   FileOutputStream fos = new FileOutputStream(arquivo);
                   fos.write(texto);
                   fos.close();

           }
           catch (Exception erro)
           {
        	   throw new TelleviaException("Erro ao gerar arquivo de persistencia: " + erro.getMessage());
           }
   }
   
   private void log(int level, String msgTrace)
   {
       TelleviaLogger.getReference().log(level, originLog, msgTrace);
   }
   
   public void gerarQrCode(String url, String nome)
   {
	   log(TelleviaLoggerConst.LVL_SAIDA, "método interno gerarQrCode [iniciado]");
	       Charset charset = Charset.forName("UTF-8");
	       CharsetEncoder encoder = charset.newEncoder();

	       try
	       {
	           ByteBuffer bbuf = encoder.encode(CharBuffer.wrap(url));
	           byte[] b = bbuf.array();

	           //instancia um objeto string passando o array de byte em UTF-8 como parâmetro
	           String data = new String(b, 0, bbuf.limit(), charset);
	           int h = 100;
	           int w = 100;

	           Writer writer = new QRCodeWriter ();
	           BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, w,h);
	           int[] pixels = new int[w * h];

	           for (int y = 0; y < h; y++)
	           {
	               int offset = y * w;

	               for (int x = 0; x < w; x++)
	               {
	                   pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;	
	               }
	           }

	           Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	           bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

	           File arquivo = new File(Environment.getExternalStorageDirectory(), nome);
	           FileOutputStream fos = new FileOutputStream(arquivo);  
	           bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);	
	           log(TelleviaLoggerConst.LVL_SAIDA, "método interno gerarQrCode [finalizado]");
	       }
	       catch (Exception exc)
	       {
	           log(TelleviaLoggerConst.LVL_SAIDA, "método interno gerarQrCode [ERRO: " + exc.getMessage() + "]");
	           throw new TelleviaException("Erro ao geral qrCode: " + exc.getMessage());
	       } 
   }

   public static String lerArquivoTexto(String nomeArquivo) throws TelleviaException
   {
           File arquivo = new File(Environment.getExternalStorageDirectory(), nomeArquivo);

           try
           {
                   FileInputStream fis = new FileInputStream(arquivo);
                   byte[] buffer = new byte[(int)arquivo.length()];

                   try
                   {
                           fis.read(buffer);
                           String persistencia = new String(buffer, "UTF-8");		
                           fis.close();

                           return persistencia;
                   }

                   catch (Exception e)
                   {
                	   throw new TelleviaException("Erro na leitura.");
                   }
           }
           catch (FileNotFoundException e)
           {
        	   throw new TelleviaException("Falha ao ler persistencia: " + e.getMessage());
           }
   }

   public static byte[] lerArquivoBytes(String nomeArquivo) throws TelleviaException
   {
           File arquivo = new File(Environment.getExternalStorageDirectory(), nomeArquivo);

           try
           {
                   FileInputStream fis = new FileInputStream(arquivo);
                   byte[] buffer = new byte[(int)arquivo.length()];

                   try
                   {
                           fis.read(buffer);		
                           fis.close();

                           return buffer;
                   }
                   catch (Exception e)
                   {
                	   throw new TelleviaException("Erro na leitura.");
                   }
           }
           catch (FileNotFoundException e)
           {
        	   throw new TelleviaException("Falha ao ler persistencia: " + e.getMessage());
           }
   }
   
   /*************************************************************************************
   ****************************** Método LerArquivosMesmaExt ****************************
   Procura em um diretório todos os arquivos de uma extensão e retorna eles como um array 
   de byte dentro de uma lista
   ***************************************************************************************/

    public static String[] lerArquivosMesmaExt(String tipoExtensao, ArrayList<byte[]> respFinal)
    {
           try
           {    	 	
                    File baseFolder = new File(Environment.getExternalStorageDirectory().toString());
                    int indexNomes = 0;
                    File[] files = baseFolder.listFiles();
                    String[] nomeArquivos = new String[files.length];

                   for (int i = 0; i < files.length; i++)
                   {
                           File file = files[i];

                           if (file.getPath().endsWith(tipoExtensao))
                           {

                                   nomeArquivos[indexNomes] = file.getName();

                                   FileInputStream fis = new FileInputStream(file);
                                   byte[] buffer = new byte[(int)file.length()];
                                   fis.read(buffer);
                                   respFinal.add(buffer);
                                   indexNomes++;
                           }

                       }
                   return nomeArquivos;
           }

           catch (Exception exc)
           {
                   throw new TelleviaException(exc.getMessage());
           }
   }
   

   /*******************************************************************
   **************************** Método apagarArquivo ******************
   *******************************************************************/
   public static void apagarArquivo(String nomeArquivo)
   {
	   File arquivo = new File(Environment.getExternalStorageDirectory(), nomeArquivo);
	   arquivo.delete();
   }

   /*******************************************************************
   **************************** Método lerPersistenciaPorLinha ******************
   Le a persistência e coloca todas as informações em um array de string por linha
   *******************************************************************/
   public void lerPersistenciaPorLinha(ArrayList<String> persistencia) throws TelleviaException
   {
           try
           {
                   File arquivo = new File(Environment.getExternalStorageDirectory(), "Persistencia.txt");
                   FileReader reader = new FileReader(arquivo);
                   BufferedReader leitor = new BufferedReader(reader);
                   String linha;

                   while ((linha = leitor.readLine()) != null)
                   {
                           persistencia.add(linha);
                   }

                   persistencia.trimToSize();
                   leitor.close();

           }
           catch (Exception e)
           {
        	   throw new TelleviaException("Erro ao ler persistencia: " + e.getMessage());
           }
   }
    
    /*******************************************************************
    *************************** Método retornarNumProxItemPersistencia ******************
    Le a persistência e retorna o index do próximo item que será adiciona na persistência
    ********************************************************************/
    
    public void retornarNumProxItemPersistencia (ArrayList<String> persistencia_lido, int tipo) throws TelleviaException
    {
            try
            {
                    int indexDelimitador;
                    int index;
                    int tipoIndex; //O tipo é atribuido a um inteiro 1 = item de venda, 3 = Pagamento
                    ArrayList<Integer> listaIndexVenda = new ArrayList<Integer>();
                    ArrayList<Integer> listaIndexPag = new ArrayList<Integer>();

                    for (int i = 0; i < persistencia_lido.size(); i++)
                    {
                    	//Pega a linha da persistência e quantifica itens de venda e pagamento para definir os ultimos indexes
                            indexDelimitador = persistencia_lido.get(i).indexOf("*");
                            tipoIndex = Integer.valueOf(persistencia_lido.get(i).substring(0, 1));
                            index = Integer.valueOf(persistencia_lido.get(i).substring(1, indexDelimitador));

                            switch (tipoIndex)
                            {
                                    case 1:
                                    {
                                            listaIndexVenda.add(index);
                                            break;
                                    }

                                    case 3:
                                    {
                                            listaIndexPag.add(index);
                                            break;
                                    }
                            }
                    }

                    switch (tipo)
                    {
                            case 1: 
                            {
                                    contadorItens = listaIndexVenda.size() != 0 ? listaIndexVenda.get(listaIndexVenda.size() - 1) + 1 : 1; 
                                    break;
                            }

                            case 3:
                            {
                                    contadorPagamento = listaIndexPag.size() == 0 ? 1 : listaIndexPag.get(listaIndexPag.size() - 1) + 1; 
                                    break;
                            }
                    }
            }

            catch (TelleviaException exc)
            {
            	throw new TelleviaException("Erro identificar próximo index persistencia: " + exc.getMessage());
            }
    }
    
    /*******************************************************************
    *************************** Método montarChaveAcesso **********************
    Montagem do cálculo da chave de acesso
    ********************************************************************/  
    protected String montarChaveAcesso()
    {
        IdeAuxiliar ide = (IdeAuxiliar) Objetos.getInstance(4);
        EmitAuxiliar emitente = (EmitAuxiliar) Objetos.getInstance(5);
        xmlAuxi.lerXmlAuxiliar();

        String cUF, data_semformato, data_formatada, mod, serie, nNF, tpEmis, codNumerico;

        cUF = String.valueOf(ide.getcUF()); //Código da UF
        //Ano e mês (AAMM)
        SimpleDateFormat formato = new SimpleDateFormat("yy-MM");
        java.util.Date dataAtual = new Date(System.currentTimeMillis());
        data_semformato= formato.format(dataAtual);
        data_formatada = data_semformato.replace("-", "");
        mod = ide.getMod(); //Modelo
        serie = String.format("%03d", Integer.valueOf(ide.getSerie())); //Série (03)
        int nnnumero = Integer.valueOf(ide.getnNF()).intValue() + 1;
        nNF = String.format("%09d", nnnumero); //Próximo número do documento (09)
        tpEmis = ide.getTpEmis(); //Tipo de Emissão
        codNumerico = String.format("%08d", Integer.valueOf(ide.getcNF())); //Código Numérico (08)
        String strChaves = cUF + data_formatada + emitente.getCNPJ() +  mod +  serie + nNF + tpEmis + codNumerico;

        char[] arrayChave = strChaves.toCharArray();
        int[] arrayValoresChave = new int[100];
        int peso = 2, j = 0, respMulti, soma = 0, resto, i1;

        for (int i = arrayChave.length - 1; i >= 0; i--) 
        {
                // Valor do char multiplicado pelo seu respectivo peso
                respMulti = Integer.valueOf(arrayChave[i] + "") * peso;
                arrayValoresChave[j] = respMulti;

               if (peso == 9)		            	
               {peso = 2;} 
               else		                
               {		                	
                   peso++;
               }        

               j++;		            
        }

        for (int j2 = 0; j2 < arrayChave.length; j2++) 		            
        {		            
                soma += arrayValoresChave[j2];		            
        }		            

        resto = soma % 11;
        
        int div = resto;
        resto = 11 - resto;
        if(div == 0 || div == 1)    		      
        {i1 = 0;}    		     
        else
        {i1 = resto;}

        String chaveAcesso = strChaves + i1;
        this.RegAlterarValor_NFCe("NFCE\\ChaveAcesso", chaveAcesso);
        return chaveAcesso;
    }
    
    /**********************************************************************************
    *************************** Método gravarArquivoXml **********************************
    Grava o arquivo Xml de encerramento
    ********************************************************************************/
   static String gravarArquivoXml (Element root, String nomeArquivo, Document doc)
   {			
           try
           {
                   XMLOutputter xout = new XMLOutputter();			

                   File xmlMap;
                   FileWriter arquivo;																	

                   try
                   {
                           xmlMap = new File(Environment.getExternalStorageDirectory(), nomeArquivo);

                           if (!xmlMap.exists())
                           { 
                                   xmlMap.createNewFile();
                           }
                           else
                           {
                                   xmlMap.delete();
                                   xmlMap.createNewFile();
                           }		
                           arquivo = new FileWriter(xmlMap);				
                           xout.output(doc, arquivo);		
                   }

                   catch (Exception e)
                   {
                           xmlMap = new File("/storage/extSdCard", nomeArquivo);

                           if (!xmlMap.exists())
                           { 
                                   xmlMap.createNewFile();
                           }
                           else
                           {
                                   xmlMap.delete();
                                   xmlMap.createNewFile();
                           }		
                           arquivo = new FileWriter(xmlMap);				
                           xout.output(doc, arquivo);		
                   }			

                   return xout.outputString(doc);
           }

           catch (Exception exc)
           {
                   throw new TelleviaException("Erro ao gerar encerramento no xml." + exc.getMessage());
           }		
    }

    /**********************************************************************************
    *************************** Método gravarArquivoXml **********************************
    Grava o arquivo Xml de encerramento
    ********************************************************************************/
   static String gravarArquivoXml (Element root, String nomeArquivo)
   {			
           try
           {
                   XMLOutputter xout = new XMLOutputter();			
                   Document doc = new Document();

                   File xmlMap;
                   FileWriter arquivo;																	

                   try
                   {
                           xmlMap = new File(Environment.getExternalStorageDirectory(), nomeArquivo);

                           if (!xmlMap.exists())
                           { 
                                   xmlMap.createNewFile();
                           }
                           else
                           {
                                   xmlMap.delete();
                                   xmlMap.createNewFile();
                           }		

                           doc.setRootElement(root);
                           arquivo = new FileWriter(xmlMap);				
                           xout.output(doc, arquivo);		
                   }

                   catch (Exception e)
                   {
                           xmlMap = new File("/storage/extSdCard", nomeArquivo);

                           if (!xmlMap.exists())
                           { 
                                   xmlMap.createNewFile();
                           }
                           else
                           {
                                   xmlMap.delete();
                                   xmlMap.createNewFile();
                           }		

                           doc.setRootElement(root);
                           arquivo = new FileWriter(xmlMap);				
                           xout.output(doc, arquivo);		
                   }			

                   return xout.outputString(doc);
           }

           catch (Exception exc)
           {
                   throw new TelleviaException("Erro ao gerar encerramento no xml." + exc.getMessage());
           }		
    }
   /*******************************Método GravarArquivoTXTXml *******************************
   *********************** Referentes a persistência de dados em memória*************************
   **************************************************************************************/
    public void gravarArquivoTXTXml(String texto, String nomeArquivo)
    {

            try
            {
                 	
                    Document doc;
                    SAXBuilder builder = new SAXBuilder();
                    builder.setEntityResolver(SEM_ENTIDADES_EXTERNAS);

                    try
                    {
                            doc = builder.build(new StringReader(texto));
                    }

                    catch (Exception e)
                    {
                            doc = builder.build(new StringReader("<XML>" + texto +"</XML>"));					
                    }

                    XMLOutputter xout = new XMLOutputter();

                    File xmlMap;
                    FileWriter arquivo;

                    try
                    {
                            xmlMap = new File(Environment.getExternalStorageDirectory(), nomeArquivo);

                            if (!xmlMap.exists())
                            { 
                                    xmlMap.createNewFile();
                            }
                            else
                            {
                                    xmlMap.delete();
                                    xmlMap.createNewFile();
                            }		

                            arquivo = new FileWriter(xmlMap);				
                            xout.output(doc, arquivo);		
                    }

                    catch (Exception e)
                    {
                            xmlMap = new File("/storage/extSdCard", nomeArquivo);

                            if (!xmlMap.exists())
                            { 
                                    xmlMap.createNewFile();
                            }
                            else
                            {
                                    xmlMap.delete();
                                    xmlMap.createNewFile();
                            }		

                            arquivo = new FileWriter(xmlMap);				
                            xout.output(doc, arquivo);		
                    }
            }
            catch (Exception exc)
            {
                   throw new TelleviaException("Erro ao gerar encerramento no xml." + exc.getMessage());
            }	
   }
   
   /*******************************Método TratarDigValue *******************************
   ******************** Calcula o SHA-1 em Base64 do trecho infNFe do XML *****************
   **************************************************************************************/
   static String tratarDigValue(String pathXML) 
   {
	   String xml = lerArquivoTexto(pathXML);
	   int posicaoSig = xml.indexOf("<Signature"); 
	   int posicaoInfNfe = xml.indexOf("<infNFe");

	   String procuraTag = "\\<(.*?)\\>";		
	   String procuraDetItem = "nItem='(.*?)'";

       try 
       { 
           if (posicaoSig != -1)
           {xml = xml.substring(posicaoInfNfe, posicaoSig);}			
           else
           {xml = xml.substring(posicaoInfNfe);}			

           xml = xml.replace("<infNFe ","<infNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" ").replace("</NFe>", "").replace("\n", "").replace("\r\n", "");
           
           Pattern p = Pattern.compile(procuraDetItem);
           Matcher m = p.matcher(xml);
           
           while (m.find()) 
           {		        	
               String linha = m.group();
               String linhaNova = linha.replace("'", "\""); 
               xml = xml.replace(linha, linhaNova);
           }
           
           p = Pattern.compile(procuraTag);
           m = p.matcher(xml);
           String nomeTag;
           
           while (m.find()) 
           {                                            
               nomeTag = m.group().replace("<","").replace("/","").replace(">","").replace(" ","");

               if (!m.group().equals("</" + nomeTag + ">"))
               {
                   xml = xml.replace("<" + nomeTag + "> </" + nomeTag + ">" , "<" + nomeTag + "></" + nomeTag + ">");
                   xml = xml.replace("<" + nomeTag + " />" , "<" + nomeTag + "></" + nomeTag + ">");
               }                                    
           }        
           
           xml = xml.replace("\r", "").replace("\n", "").replace("\r\n", "");
           
           MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			
           sha1.update(xml.getBytes("UTF-8")); 
           byte[] output = sha1.digest();
           return Base64.encode(output);
       }
       catch (Exception exc)
       {
    	   throw new TelleviaException(exc.getMessage());
       }
    
   }
   /*******************************Método ProcurarTag *******************************
   **************************************************************************************/
   static String procurarTagPersistencia(String nomeTag, String[] arrayTags)
   {
	   String valorTag = "";
	   int tamArrayTag = arrayTags.length;
	   int contador = 0;
	   
	   while(contador < tamArrayTag)
	   {		   
		   
		   if(arrayTags[contador].matches("(.*)" + nomeTag + "(.*)"))
		   {			   			  
			   String[] valorArray = arrayTags[contador].split("#");
			   
			   if(valorArray.length > 1)
			   {
				   valorTag = valorArray[1];
			   }
			   
			   break;
		   }		   		   
		   contador++;
	   }
	   return valorTag;
   }
   /*******************************Método XmlBase64ParaUtf *******************************
   ********************* Referente ao XML de retorno do Web Service **********************
   **************************************************************************************/
   public String[] XmlBase64ParaUtf(String xmlRet)
	{
		try
		{  
		   SAXBuilder builder = new SAXBuilder();			
		   builder.setEntityResolver(SEM_ENTIDADES_EXTERNAS);
		   Document doc = builder.build(new StringReader(xmlRet));
		   Element elementMigrate = doc.getRootElement();  		   
		   String[] xmlSeparado = new String[3];
		   int inicioXML;
		   int finalXML;
	 	   String xml = elementMigrate.getChild ("DocXML").getText();		 		   
		   byte[] xmlConvertido = Base64.decode(xml);  
		   xmlSeparado[0] = new String(xmlConvertido);
		   
		   inicioXML = xmlSeparado[0].indexOf("<protNFe versao=\"3.10\">" );
		   finalXML = xmlSeparado[0].indexOf("</nfeProc>");		   
		   xmlSeparado[1] = xmlSeparado[0].substring(inicioXML, finalXML);
		   
		   inicioXML = xmlSeparado[0].indexOf("Id=\"" );
		   finalXML = xmlSeparado[0].indexOf("versao=\"3.10\">");		   
		   xmlSeparado[2] = xmlSeparado[0].substring(inicioXML, finalXML).replace("Id=\"NFe", "").replace("\"", "");
		   
		   return xmlSeparado;
		} 
		catch (Exception e)
		{
			throw new TelleviaException("Erro ao ler DocXML"); 
		} 		
	}
   /*******************************Método XmlBase64ParaUtf_Completo *******************************
   ********************* Referente ao XML de retorno do Web Service completo **********************
   **************************************************************************************/
   public String[] XmlBase64ParaUtf_Completo(String xmlRet)
	{
		try
		{		   
		   String[] xmlSeparado = new String[3];
		   int inicioXML;
		   int finalXML;
		   
		   byte[] xmlConvertido = Base64.decode(xmlRet);  
		   xmlSeparado[0] = new String(xmlConvertido);
		   
		   inicioXML = xmlSeparado[0].indexOf("<protNFe versao=\"3.10\">" );
		   finalXML = xmlSeparado[0].indexOf("</nfeProc>");		   
		   xmlSeparado[1] = xmlSeparado[0].substring(inicioXML, finalXML);
		   
		   inicioXML = xmlSeparado[0].indexOf("Id=\"" );
		   finalXML = xmlSeparado[0].indexOf("versao=\"3.10\">");		   
		   xmlSeparado[2] = xmlSeparado[0].substring(inicioXML, finalXML).replace("Id=\"NFe", "").replace("\"", "");
		   
		   return xmlSeparado;
		} 
		catch (Exception e)
		{
			throw new TelleviaException("Erro ao ler DocXML"); 
		} 		
	}
   
   /**********************************************************************************	
    ****************************** Método GerarPdf ***********************************
    ***************************** Gera o PDF do Danfe com o QR Code ******************* 
    **************************************************************************************/
   public static void gerarPdf(String danfe, String nome, String qrCode) 
   {

       try {
       	       com.itextpdf.text.Document document = new com.itextpdf.text.Document();
       	       File arquivo = new File(Environment.getExternalStorageDirectory(), nome + ".pdf");
  
               OutputStream pdfMap = new FileOutputStream(arquivo);

               Font font = FontFactory.getFont("Consolas", 10);            

               PdfWriter.getInstance(document, pdfMap);
               document.open();

               document.addTitle("Danfe NFCe");
               document.addCreationDate();
               document.addAuthor("Tellevia Mobile Framework");	            
               
               int antesQR = danfe.indexOf("QRCODE"); 
	            
               Paragraph textoAntesQr = new Paragraph(danfe.substring(0, antesQR), font);
               document.add(textoAntesQr);
	            
               BarcodeQRCode qrcode = new BarcodeQRCode(qrCode, 6, 6, null);
               
               Image img = qrcode.getImage();
              
               document.add(img);
             		
               Paragraph textoDepoisQr = new Paragraph(danfe.substring(antesQR).replace("QRCODE", ""), font);
               document.add(textoDepoisQr);	          
               document.close();	            	           
       }           
        catch (Exception e) 
        {throw new TelleviaException("Erro ao gerar PDF: " + e.getMessage());}        

    }
   /**********************************************************************************	
    ****************************** Método GerarPdf ***********************************
    *****************************Converto Xml para PDF ******************************** 
    **************************************************************************************/
   public static void gerarPdf(String xml, String nome) 
   {

       try {

    	   boolean abriuTag = false;
    	   boolean fechouTag = false;
    	   boolean entreaspas = false;

    	   int linha = 0;

    	   com.itextpdf.text.Document document = new com.itextpdf.text.Document();

    	   File arquivo = new File(Environment.getExternalStorageDirectory(), nome + ".pdf");

    	   OutputStream pdfMap = new FileOutputStream(arquivo);

    	   Font font = FontFactory.getFont("Consolas", 10);
    	   Font fontSimbolo = FontFactory.getFont("Consolas", 10, BaseColor.BLUE);
    	   Font fontEntreSimb = FontFactory.getFont("Consolas", 10, BaseColor.RED);

    	   SAXBuilder builder = new SAXBuilder();
    	   builder.setEntityResolver(SEM_ENTIDADES_EXTERNAS);
    	   Document doc = builder.build(new StringReader(xml));

    	   XMLOutputter xout = new XMLOutputter(Format.getPrettyFormat());

    	   String s = xout.outputString(doc);

    	   PdfWriter.getInstance(document, pdfMap);
    	   document.open();

    	   document.addTitle("Danfe NFCe");
    	   document.addCreationDate();
    	   document.addAuthor("Tellevia Mobile Framework");

    	   char[] arrayXMl = s.toCharArray();
    	   String charXML;

    	   for (int i = 0; i < arrayXMl.length; i++)
    	   {
    		   charXML = String.valueOf(arrayXMl[i]);

    		   if (charXML.equals("\r"))
    		   {
			   linha++;			  
              
			   Paragraph car = new Paragraph();
			   document.add(car);
    		   }
    		   else
    		   {
    			   if (linha == 0)		               
    			   {
    				   Chunk carChunk = new Chunk(charXML, fontSimbolo);
    				   document.add(carChunk);						               
    			   }
    			   else
    			   {
    				   if(charXML.equals("\""))
    				   {
    					   Chunk carXML;

    					   if (entreaspas)
    					   {entreaspas = false;}
    					   else
    					   {entreaspas = true;}

    					   carXML = new Chunk(charXML, font);
    					   document.add(carXML);
    				   }
    				   else
    				   {
    					   if (charXML.equals("<"))
    					   {
    						   abriuTag = true;
    						   fechouTag = false;

    						   Chunk carChunk = new Chunk(charXML, fontSimbolo);
    						   document.add(carChunk);						                  
    					   }
    					   else
    					   {
    						   if (charXML.equals(">") && abriuTag == true)
    						   {
    							   abriuTag = true;
    							   fechouTag = true;

    							   Chunk car = new Chunk(charXML, fontSimbolo);
    							   document.add(car);						                  
    						   }
    						   else
    						   {
    							   if (charXML.equals("/"))
    							   {
    								   Chunk car = new Chunk(charXML, fontSimbolo);
    								   document.add(car);						                  
    							   }
    							   else
    							   {
    								   if (entreaspas)
    								   {
    									   Chunk car = new Chunk(charXML, font);
    									   document.add(car);				                     
    								   }
    								   else
    								   {					            		  
    									   if (abriuTag && !fechouTag)
    									   {
    										   Chunk car = new Chunk(charXML, fontEntreSimb);
    										   document.add(car);						                  
    									   }
    									   else
    									   {					            			  
    										   if (abriuTag && fechouTag)
    										   {
    											   Chunk car = new Chunk(charXML, font);
    											   document.add(car);						                  
    										   }
    									   }
    								   }
    							   }
    						   }
    					   }
    				   }
    			   }
    		   }
    	   }

    	   document.close();
       }
       catch (Exception e) 
       {throw new TelleviaException("Erro ao gerar PDF: " + e.getMessage());}

    }
   /**********************************************************************************	
    ****************************** Método IndicesPagamento ***************************
   ****************************** Retonar o nome do indice dado como parâmetro******** 
   **************************************************************************************/
    static String indicesPagamento(int idTipoPag)
	{
		String texto;

		switch (idTipoPag)
		{
			case 1 : texto = "Dinheiro";
			break;

			case 2 : texto = "Cheque";
			break;

			case 3 : texto = "Cartão de Crédito";
			break;

			case 4 : texto = "Cartão de Débito";
			break;

			case 5 : texto = "Crédito Loja";
			break;
		
			case 10 : texto = "Vale alimentação";
			break;
		
			case 11 : texto = "Vale Refeição";
			break;         
		
			case 12 : texto = "Vale presente";
			break;         
		
			case 13 : texto = "Vale combustivel";
			break;         
		
			case 99 : texto = "Outros";
			break;

			default : texto = "Outros"; 			
		}
		return texto;
	}
    
    /**********************************************************************************	
     ****************************** Método IndicesPagamento ***************************
    ****************************** Retonar o indice do nome passado como parâmetro******** 
    **************************************************************************************/
     static int indicesPagamento(String pagamento)
 	{
 		int i = 99;
 		String tipoPag = pagamento.toUpperCase();
 		
 		if(tipoPag.equals("DINHEIRO"))
 		{i = 1;}
 		else if(tipoPag.equals("CHEQUE"))
 		{i = 2;}
 		else if(tipoPag.equals("CARTÃO DE CRÉDITO"))
 		{i = 3;}
 		else if(tipoPag.equals("CARTÃO DE DÉBITO"))
 		{i = 4;}
 		else if(tipoPag.equals("CRÉDITO LOJA"))
 		{i = 5;}
 		else if(tipoPag.equals("VALE ALIMENTAÇÃO"))
 		{i = 10;}
 		else if(tipoPag.equals("VALE REFEIÇÃO"))
 		{i = 11;}
 		else if(tipoPag.equals("VALE PRESENTE"))
 		{i = 12;}
 		else if(tipoPag.equals("VALE COMBUSTÍVEL"))
 		{i = 13;}
 		else if(tipoPag.equals("OUTROS"))
 		{i = 99;}
 		
 		return i;
 	}
    
     /**********************************************************************************	
      ****************************** Método sendEmail **********************************
     ****************************** Envia email ******************************** 
     **************************************************************************************/
  	static public void sendEmail(String to, String mensagem, String host, String conta, String senha, String porta)
  	{
          
  		  Properties properties = System.getProperties();
  		  
  		  properties.put("mail.smtp.host", host);
  		  properties.put("mail.user", conta);
  		  properties.put("mail.password", senha);
  		  properties.put("mail.smtp.port", porta);
  		  properties.put("mail.smtps.auth", "true");
  		  properties.put("mail.smtp.starttls.enable", "true");
  		  properties.put("mail.smtp.starttls.required", "true");

  		  Session session = Session.getDefaultInstance(properties);
  		  session.setDebug(false);
  	    
            try{
               //Cria um um MimeMessage, objeto default de email.           
               MimeMessage message = new MimeMessage(session);
               
               //Informa remetente 
               message.setFrom(new InternetAddress(conta));
              
               //Informa destinatário
               message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
               
               //Informar assunto do email
               message.setSubject("NFC-e Tellevia");
               
               //Colocar um texto no corpo da mensagem.
               message.setText(mensagem);
               
               //Objeto Transport para enviar a mensagem.
               Transport transport = session.getTransport("smtp");
                              
               //Conecta-se ao servidor autenticando com a conta e a senha.
               transport.connect(host, Integer.valueOf(porta), conta, senha);
               transport.sendMessage(message, message.getAllRecipients());
               transport.close();
            }catch(MessagingException mex){
               mex.printStackTrace();
            }
       }
 }
