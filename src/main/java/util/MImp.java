/*
 * Printer command strings and rule lines kept as public static fields, plus two helpers that build
 * QR and EAN-13 payloads from plain text. Callers concatenate these fields with their own content
 * to form the stream sent to the printer. The fields are not final, so any code can reassign them
 * at runtime, and every later reader sees the change.
 */
package util;

public abstract class MImp
{
      /**
       * Newline, horizontal tab and form feed are the standard ASCII control characters for these
       * entries.
       */
      public static String ENTER = "\n";
      public static String TABHRZ = "\t";
      public static String TABVRT = "";
      public static String AVNPAG =  "\f";
      public static String SINALSONORO = "" ;
      public static String INI_MODO_EXPANDIDO = "" ;
      public static String INI_MODO_ENFATIZADO = "" ;
      public static String CAN_MODO_CONDENSADO =  "" ;
      public static String CAN_MODO_ENFATIZADO =  "" ;
      public static String INI_MODO_NORMAL = "" ;
      public static String SELEC_MODO_CONDENSADO = "" ;
      public static String AVANCA4LINHA = "" ;
      public static String CAN_LINHA_ENVIADA = "" ;
      public static String CAN_ULTIMO_CARACTER = "" ;
      public static String PEDIDO_STATUS = "" ;
      public static String SINCRONISMO = "" ;
      public static String ESPACO_ENTRE_LINHAS = "" ;
      public static String CONFIG_ESPACO_ENTRE_LINHA = "" ;
      public static String ITALICO = "" ;
      public static String REINICIA_IMPRESSORA = "" ;
      public static String PROG_TABUL_VERTIC = "" ;
      public static String PROG_TAM_PAG = "" ;
      public static String PROG_TABUL_HORIZ = "" ;
      public static String NEGRITO = "" ;
      public static String ENCERRA_NEGRITO = "" ;
      public static String AVANCA = "" ;
      public static String MARGEM_DIREITA = "" ;
      public static String AUMENTA_FONTE = "" ;
      public static String DUPLA_LARG_LINHA = "" ;
      public static String DIMINUI_FONTE = "" ;
      public static String CANCEL_DUPLA_LAG_LINHA_POR_UMA_LINHA = "" ;
      public static String PROG_MODO_IMPRESAO = "" ;
      public static String IMPRE_ESPECIAL = "" ;
      public static String SUBLINHADO = "" ;
      public static String DESL_VERT_HORIZ = "" ;
      public static String CENTRALIZA = "" ;
      public static String ALINHADIREITA = "" ;
      public static String ALINHAESQUERDA = "" ;
      public static String MARG_ESQER = "" ;
      public static String ABRE_GAVETA = "" ;
      public static String LIGA_DESL_DUPLA_ALTURA = "" ;
      public static String COD_BARRA_VERTICAL = "" ;
      public static String IMP_CODBARRAS_HRZ = "" ;
      public static String IMP_PDF417 = "" ;
      public static String IMP_QRCODE = "" ;
      public static String INF_ID_IMP = "" ;
      public static String IMP_CHARS_ESPECIAIS = "" ;
      public static String CONFIG_IMP_DINAMICAMENTE = "" ;
      public static String INF_VERSAO_FW = "" ;
      public static String CONFIG_IMP = "" ;
      public static String LE_CONFIG_IMP = "" ;
      public static String LE_RELOGIO_IMP = "" ;
      public static String SOLICITA_STATUS = "" ;
      public static String AJUSTA_RELOGIO = "" ;
      public static String CARREGA_LOGOTIPO = "" ;
      public static String IMP_VAL_MARGENS_TAB = "" ;
      public static String CONFIG_UN_MOVIMENTO = "" ;
      public static String GUILHOTINA = "" ;
      public static String GUILHOTINATESTES = "" ;
      public static String GUILHOTINASIMPLES = "" ;
      /**
       * The two rule styles use '=' and '-', and the FONTMAIOR pair is shorter than the plain
       * pair.
       */
      public static String SEPARADOR =              "================================================";
      public static String SEPARADOR2 =             "------------------------------------------------";
      public static String SEPARADORFONTMAIOR =     "========================";
      public static String SEPARADORFONTMAIOR2 =    "------------------------";

      /**
       * Builds a length-prefixed QR payload in this order: low byte of the length, high byte,
       * module value, error-correction character, then the data. For dados "ABC", tCorrecao "M"
       * and lModulo "4", 3+2 = 5, so the result is char 5, char 0, char 4, 'M', "ABC". tCorrecao
       * must be non-empty and lModulo must parse as an int, or an exception propagates.
       */
      public static String montaQrCode(String dados, String tCorrecao, String lModulo){

            char[] lM = new char[1];
            char[] lBMSB = new char[1];
            char[] lBLSB = new char[1];
            char[] tipoCorrecao = tCorrecao.toCharArray();


            // A char is 16-bit, so a parsed value outside 0 to 65535 wraps around.
            lM[0] = (char) Integer
                    .parseInt(lModulo);

            // The length counts the data plus 2. For 300 characters, 302 >> 8 gives 1 and 302 &
            // 0xff gives 46.
            if(((dados.length()+2)>>8) == 0)
                  lBMSB[0] = 0;
            else
                  lBMSB[0] = (char) ((dados.length()+2)>>8);

            if(((dados.length()+2)&0xff) == 0)
                  lBLSB[0] = 0;
            else
                  lBLSB[0] = (char) ((dados.length()+2)&0xff);

            String comando =
                            ""+lBLSB[0]+lBMSB[0]+lM[0]+tipoCorrecao[0]+dados;
            return comando;
      }

      /**
       * Appends a NUL character as the terminator; a null codigo yields the text "null" followed
       * by NUL.
       */
      public static String MontacodigoBarraEAN13(String codigo) {
            String codigoBarra = "";
            codigoBarra = "" + codigo + '\0';

            return codigoBarra;
      }
}
