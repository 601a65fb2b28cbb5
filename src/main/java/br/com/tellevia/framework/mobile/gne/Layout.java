/*
 * Builds the printable text of an NFC-e sale receipt and of its cancellation receipt, and builds
 * the QR code URL that the sale receipt carries, all appended to a StringBuffer the caller owns.
 * The four-argument inicializaProcesso picks a Formatacao for the printer, parses the sale XML and
 * works out the environment code tipoAmb. xmlVenda and xmlVendaSemFormatacao then read the parsed
 * lists, and each calls gerarQRCodeXMl for the QR content. layoutImpressaoCanc needs only the
 * formatter, because it reads the issuer data from configuration through pesquisarValor. Some
 * steps also write values back through RegAlterarValor_NFCe, so a receipt run can change what the
 * next run reads.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds the NFC-e auxiliary document and the cancellation receipt as text for one of three
 * printers. Each instance holds state: format and impressora come from inicializaProcesso, and the
 * parsed lists (retIde, retEmit, retWS and others) come from the superclass after
 * lerXMlVendaTellevia. qrCodeGeral caches the QR content, so one instance serves one note.
 */
public class Layout extends OperacoesXMlRetorno {
    /**
     * Codes that inicializaProcesso stores in impressora, one for each printer name it accepts.
     */
    static final int IMPRESSORA_TELLEVIA = 0;
    static final int IMPRESSORA_DATEC350 = 1;
    static final int IMPRESSORA_DATEC250 = 2;
    int impressora;
    /**
     * Stays null until inicializaProcesso matches a printer name, so xmlVenda and
     * layoutImpressaoCanc throw NullPointerException if they run first; xmlVendaSemFormatacao
     * never touches it.
     */
    public Formatacao format = null;
    /**
     * An empty string means nothing has been built yet. After gerarQRCodeXMl stores a non-empty
     * value, later calls return it unchanged, even when a later call passes a different tipoAmb.
     */
    String qrCodeGeral = "";

    /**
     * Sets up an instance for a sale receipt and returns the tipoAmb that callers pass on to the
     * layout methods. An unknown printer name throws TelleviaException before any XML is read.
     * When retIde.get(7) is "9", tipoAmb is parsed straight from retIde.get(3) and the response
     * buffer is ignored. Otherwise tipoAmb comes from preencherInfoRetWS, fed either the given
     * buffer or, when that is empty, the protNFe part of the XML file itself.
     */
    public int inicializaProcesso(String nomeImpressora, String strPathXML, String strBufferRetornoWS) {
        int tipoAmb;
        // The names are matched case-sensitively with equals, so "tellevia" is rejected, and a
        // null name throws NullPointerException.
        if (nomeImpressora.equals("TELLEVIA")) {
            Tellevia objTellevia = new Tellevia();
            this.format = objTellevia;
            this.impressora = IMPRESSORA_TELLEVIA;
        } else if (nomeImpressora.equals("DATEC350")) {
            Datec_350 objDatec = new Datec_350();
            this.format = objDatec;
            this.impressora = IMPRESSORA_DATEC350;
        } else if (nomeImpressora.equals("DATEC250")) {
            Datec_250 objDatec = new Datec_250();
            this.format = objDatec;
            this.impressora = IMPRESSORA_DATEC250;
        } else {
            throw new TelleviaException("Impressora não reconhecida, impossível gerar layout de impressão");
        }
        lerXMlVendaTellevia(strPathXML);
        // The same "9" later makes xmlVenda print the contingency banner and the full item table.
        if (retIde.get(7).equals("9")) {
            // Integer.valueOf throws NumberFormatException if this field is not a whole number.
            tipoAmb = Integer.valueOf(retIde.get(3)).intValue();
        } else {
            // With no response text from the caller, the response is taken from the XML file
            // already on disk.
            if (strBufferRetornoWS.equals("")) {
                strBufferRetornoWS = lerArquivoTexto(strPathXML);
                // If the file has no "<protNFe" text, indexOf returns -1 and the substring on the
                // next line throws StringIndexOutOfBoundsException.
                int indexRetorno = strBufferRetornoWS.indexOf("<protNFe");
                // Keeps everything from "<protNFe" to the end of the file and removes the closing
                // "</nfeProc>" tag, so only the protocol fragment reaches preencherInfoRetWS.
                strBufferRetornoWS = strBufferRetornoWS.substring(indexRetorno).replace("</nfeProc>", "");
            }
            tipoAmb = preencherInfoRetWS(strBufferRetornoWS);
        }
        // gerarQRCodeXMl hashes retWS[0] as digVal. When the response left it null or empty,
        // armazenarDigestValueEChave fills it from the XML file.
        if (retWS[0] == null || retWS[0].equals("")) {
            armazenarDigestValueEChave(strPathXML);
        }
        return tipoAmb;
    }

    /**
     * Sets only the formatter and parses no XML, which is enough for layoutImpressaoCanc. Unlike
     * the four-argument overload, an unknown name throws nothing: it leaves format and impressora
     * as they were and returns that format, which is null on a fresh instance.
     */
    public Formatacao inicializaProcesso(String nomeImpressora) {
        if (nomeImpressora.equals("TELLEVIA")) {
            Tellevia objTellevia = new Tellevia();
            this.format = objTellevia;
            this.impressora = IMPRESSORA_TELLEVIA;
        } else if (nomeImpressora.equals("DATEC350")) {
            Datec_350 objDatec = new Datec_350();
            this.format = objDatec;
            this.impressora = IMPRESSORA_DATEC350;
        } else if (nomeImpressora.equals("DATEC250")) {
            Datec_250 objDatec = new Datec_250();
            this.format = objDatec;
            this.impressora = IMPRESSORA_DATEC250;
        }
        return this.format;
    }

    /**
     * Appends one full copy of the sale receipt, sending every style change through format. numVia
     * 1 prints the consumer copy and any other value the establishment copy. listaPagPers replaces
     * the parsed payments unless it is null or AjustarValorFPgto is "1". A non-empty parametro
     * replaces the amount paid, and a non-empty linkQRCode replaces the generated QR content.
     * Values in each line are joined with '*' before they are passed to the formatter.
     */
    void xmlVenda(StringBuffer strBufferImpressao, int numVia, int tipoAmb, ArrayList<String[]> listaPagPers, String parametro, String linkQRCode) {
        String dataFinal = "";
        String id = "";
        String link = "";
        // Only the value 3 survives from the parameter; every other value is replaced by
        // retIde.get(10), so the caller's 1 or 2 has no effect here.
        if (tipoAmb != 3) {
            tipoAmb = Integer.parseInt(retIde.get(10));
        }
        int qtdItens = 0;
        String tpEmis = retIde.get(7);
        // When ImpressaoCompleta is "1", the item table is printed even outside contingency.
        String impComp = pesquisarValor("CONFIGURACAO\\ImpressaoCompleta");
        double totalPag = 0.0d;
        // The formatter is reset, then condensed and justified, before the issuer header is
        // written.
        this.format.reiniciarParam(strBufferImpressao);
        this.format.condensado(strBufferImpressao, true, false);
        this.format.justificar(strBufferImpressao, true);
        strBufferImpressao.append(retEmit.get(1));
        strBufferImpressao.append("\n");
        String cnpj = retEmit.get(0);
        // Masks the 14-digit CNPJ as "AA.BBB.CCC/DDDD-EE" from the positions AABBBCCCDDDDEE. A
        // shorter string throws StringIndexOutOfBoundsException.
        String cnpjFormatado = new StringBuilder(String.valueOf(cnpj.substring(0, 2))).append(".").append(cnpj.substring(2, 5)).append(".").append(cnpj.substring(5, 8)).append("/").append(cnpj.substring(8, 12)).append("-").append(cnpj.substring(12, 14)).toString();
        strBufferImpressao.append("CNPJ-" + cnpjFormatado + "   ");
        strBufferImpressao.append("I.E-" + retEmit.get(2));
        strBufferImpressao.append("\n");
        strBufferImpressao.append(retEnderEmit.get(0) + "," + retEnderEmit.get(1) + "," + retEnderEmit.get(2) + "," + retEnderEmit.get(3) + "-" + retEnderEmit.get(4));
        strBufferImpressao.append("\n");
        this.format.linhaDivisoria(strBufferImpressao);
        strBufferImpressao.append("\n");
        this.format.escreverPadrao("*NFC-e - Documento Auxiliar*", strBufferImpressao);
        this.format.escreverPadrao("*da Nota Fiscal Eletrônica para Consumidor Final*", strBufferImpressao);
        String texto = "*Não permite aproveitamento de crédito de ICMS*";
        this.format.negrito(strBufferImpressao, texto, true);
        int i;
        ArrayList<String> venda;
        double vUnCom_Dle;
        String vUncom_Str;
        String qUnCom_Str;
        String nItem_Valor;
        String pag_Str;
        String textoFinalBuffer;
        // The item table is printed only for a contingency note or when full printing is
        // configured. Otherwise only the item count appears below.
        if (tpEmis.equals("9") || impComp.equals("1")) {
            this.format.linhaDivisoria(strBufferImpressao);
            this.format.sublinhado(strBufferImpressao, true);
            texto = "Cod.*Descricao*Qtde*Un*VlrUnit*VlrTot";
            this.format.negrito(strBufferImpressao, texto, true);
            this.format.negrito(strBufferImpressao, texto, false);
            this.format.sublinhado(strBufferImpressao, false);
            for (i = 0; i < this.listaVendas.size(); i++) {
                venda = this.listaVendas.get(i);
                // Each sale entry is read by position: 0 item number, 1 description, 2 quantity, 3
                // unit, 4 unit price. The line total is recomputed as quantity times unit price;
                // for example, 2.5 times 4.0 gives 10.0 before formatarValor.
                vUnCom_Dle = Double.parseDouble(venda.get(4));
                vUncom_Str = formatarValor(vUnCom_Dle);
                qUnCom_Str = formatarValor(Double.parseDouble(venda.get(2)));
                nItem_Valor = venda.get(0);
                pag_Str = formatarValor(Double.parseDouble(venda.get(2)) * vUnCom_Dle);
                textoFinalBuffer = nItem_Valor + "*" + venda.get(1) + "*" + qUnCom_Str + "*" + venda.get(3) + "*" + "X" + "*" + vUncom_Str + "*" + pag_Str;
                qtdItens++;
                this.format.escreverVenda(textoFinalBuffer, strBufferImpressao);
                new ArrayList();
            }
        }
        // When the table was skipped, qtdItens is still 0 and takes the list size. The count shown
        // is therefore the number of item entries, not the sum of their quantities.
        if (qtdItens == 0) {
            qtdItens = this.listaVendas.size();
        }
        // retImp is read by position: 0 discount, 1 surcharge, 2 amount due. gerarQRCodeXMl also
        // reads 3 as vICMS.
        double totalPagar = Double.parseDouble(retImp.get(2));
        String valorPagFormt = formatarValor(totalPagar);
        this.format.linhaDivisoria(strBufferImpressao);
        this.format.reiniciarParam(strBufferImpressao);
        texto = "QTD. TOTAL DE ITENS*" + formatarValor((double) qtdItens);
        this.format.escreverPadrao(texto, strBufferImpressao);
        double totalDesconto = Double.parseDouble(retImp.get(0));
        double totalAcrescimo = Double.parseDouble(retImp.get(1));
        // The surcharge and discount lines appear only for strictly positive amounts, so zero
        // values are left out.
        if (totalAcrescimo > 0.0d) {
            texto = "ACRÉSCIMO*" + formatarValor(totalAcrescimo);
            this.format.escreverPadrao(texto, strBufferImpressao);
        }
        if (totalDesconto > 0.0d) {
            texto = "DESCONTO*" + formatarValor(totalDesconto);
            this.format.escreverPadrao(texto, strBufferImpressao);
        }
        texto = "VALOR TOTAL R$*" + valorPagFormt;
        this.format.escreverPadrao(texto, strBufferImpressao);
        texto = "FORMA DE PAGAMENTO*Valor Pago";
        this.format.escreverPadrao(texto, strBufferImpressao);
        double valorPag;
        String valorPagFormatado;
        String trocoFormatado;
        int idTipoPag;
        ArrayList<String> pag;
        String ajustar = pesquisarValor("CONFIGURACAO\\AjustarValorFPgto");
        // The parsed payments are used when no persisted list is given, or when adjustment is
        // switched on. Either loop adds up totalPag for the change calculation.
        if (listaPagPers == null || ajustar.equals("1")) {
            for (i = 0; i < this.listaPag.size(); i++) {
                pag = this.listaPag.get(i);
                idTipoPag = Integer.parseInt(pag.get(0));
                valorPag = Double.parseDouble(pag.get(1));
                valorPagFormatado = formatarValor(valorPag);
                totalPag += valorPag;
                // Utils.indicesPagamento turns the numeric payment code into the label that is
                // printed.
                texto = Utils.indicesPagamento(idTipoPag);
                this.format.escreverPadrao(texto + "*" + valorPagFormatado, strBufferImpressao);
                new ArrayList();
            }
        } else {
            for (i = 0; i < listaPagPers.size(); i++) {
                String[] pag2 = listaPagPers.get(i);
                // Each persisted entry is a String[] searched by tag name. A missing or
                // non-numeric pszValor makes parseDouble throw.
                valorPag = Double.parseDouble(procurarTagPersistencia("pszValor", pag2));
                valorPagFormatado = formatarValor(valorPag);
                totalPag += valorPag;
                this.format.escreverPadrao(procurarTagPersistencia("pszFormaPgto", pag2) + "*" + valorPagFormatado, strBufferImpressao);
            }
        }
        // A non-empty parametro replaces the summed payments. Everything from the first '=' on is
        // kept and then stripped of '=' and ';', so "valor=25.50;" gives 25.50. A parametro
        // without '=' makes substring(-1) throw.
        if (!parametro.equals("")) {
            int index = parametro.indexOf("=");
            totalPag = Double.parseDouble(parametro.substring(index).replace(";", "").replace("=", ""));
        }
        // Change is printed only when payment strictly exceeds the amount due. For example, 50.00
        // paid against 42.30 prints TROCO 7.70 after formatarValor.
        if (totalPag > totalPagar) {
            trocoFormatado = formatarValor(totalPag - totalPagar);
            texto = "TROCO R$*" + trocoFormatado;
            this.format.escreverPadrao(texto, strBufferImpressao);
        }
        this.format.linhaDivisoria(strBufferImpressao);
        texto = pesquisarValor("NFCE\\MsgLeiDoImposto");
        // The tax message is printed with every '|' removed, so the text between pipes still
        // appears on this receipt.
        this.format.escreverPadrao(texto.replace("|", ""), strBufferImpressao);
        // Each "|...|" pair collapses to a single '|', so "A |B| C" becomes "A | C".
        texto = texto.replaceAll("\\|(.*?)\\|", "\\|");
        int posicaoPipe = texto.indexOf("|");
        // posicaoPipe is the first remaining '|', so it is removed only when it is also the last
        // character. "A |B|" becomes "A |" and then "A ".
        if (posicaoPipe != -1 && posicaoPipe == texto.length() - 1) {
            texto = texto.substring(0, posicaoPipe);
        }
        // The shortened message is written back, so the next receipt reads it without the text
        // that was between the pipes.
        RegAlterarValor_NFCe("NFCE\\MsgLeiDoImposto", texto);
        this.format.linhaDivisoria(strBufferImpressao);
        // Contingency takes precedence, then homologation (tipoAmb 2 or 3); any other case prints
        // the fiscal message heading.
        if (tpEmis.equals("9")) {
            this.format.negrito(strBufferImpressao, "*EMITIDA EM CONTINGÊNCIA*", true);
        } else if (tipoAmb == 2 || tipoAmb == 3) {
            this.format.negrito(strBufferImpressao, "*EMITIDA EM AMBIENTE DE HOMOLOGAÇÃO*", true);
            this.format.negrito(strBufferImpressao, "*SEM VALOR FISCAL*", true);
        } else {
            this.format.negrito(strBufferImpressao, "*AREA DE MENSAGEM FISCAL*", true);
        }
        // A trailing "-hh:mm" or "+hh:mm" offset becomes a space, and then every '-' and 'T' goes.
        // "YYYY-MM-DDThh:mm:ss-03:00" becomes "YYYYMMDDhh:mm:ss ", printed as "DD/MM/YYYY hh:mm:ss
        // ".
        String format_data = retIde.get(2).toString().replaceAll("[-+]\\d{2}:\\d{2}$", " ").replace("-", "").replace("T", "");
        String inverter_data = new StringBuilder(String.valueOf(format_data.substring(6, 8))).append("/").append(format_data.substring(4, 6)).append("/").append(format_data.substring(0, 4)).append(" ").append(format_data.substring(8, format_data.length())).toString();
        texto = "*Número:" + retIde.get(1) + " Série:" + retIde.get(6) + " Emissão:" + inverter_data + "*";
        this.format.negrito(strBufferImpressao, texto, false);
        this.format.escreverPadrao(texto, strBufferImpressao);
        strBufferImpressao.append("\n");
        // Only 1 selects the consumer copy; 0, 2 or any other value prints the establishment copy.
        if (numVia == 1) {
            this.format.escreverPadrao("*Via consumidor*", strBufferImpressao);
        } else {
            this.format.escreverPadrao("*Via estabelecimento*", strBufferImpressao);
        }
        strBufferImpressao.append("\n");
        this.format.escreverPadrao("*Consulte pela Chave de Acesso em:*", strBufferImpressao);
        this.format.escreverPadrao("*" + verificarLinkConsulta(tipoAmb) + "*", strBufferImpressao);
        texto = "*CHAVE DE ACESSO*";
        this.format.negrito(strBufferImpressao, texto, true);
        this.format.negrito(strBufferImpressao, texto, false);
        String chaveacesso = this.retWS[2];
        this.format.condensado(strBufferImpressao, true, true);
        // retWS[2] must hold at least 44 characters. They are printed as eleven groups of four
        // separated by spaces, between condensed on and condensed off.
        strBufferImpressao.append("  " + chaveacesso.substring(0, 4) + " " + chaveacesso.substring(4, 8) + " " + chaveacesso.substring(8, 12) + " " + chaveacesso.substring(12, 16) + " " + chaveacesso.substring(16, 20) + " " + chaveacesso.substring(20, 24) + " " + chaveacesso.substring(24, 28) + " " + chaveacesso.substring(28, 32) + " " + chaveacesso.substring(32, 36) + " " + chaveacesso.substring(36, 40) + " " + chaveacesso.substring(40, 44));
        this.format.condensado(strBufferImpressao, false, true);
        strBufferImpressao.append("\n");
        this.format.linhaDivisoria(strBufferImpressao);
        strBufferImpressao.append("\n");
        // After the '/' removal the text still has the form "YYYYMMDDhh:mm:ss", so characters 2 to
        // 5 collected below give "YYMM": the last two year digits followed by the month.
        String dataQrCode = format_data.replace("/", "");
        char[] data = dataQrCode.toCharArray();
        for (i = 2; i < 6; i++) {
            dataFinal = new StringBuilder(String.valueOf(dataFinal)).append(data[i]).toString();
        }
        try {
            String str;
            // retDest is read by position: 0 an 11-digit CPF masked as "AAA.BBB.CCC-DD", 1 a
            // 14-digit CNPJ, 2 a foreign ID kept as it is; the first non-null one wins. An empty
            // retDest makes get(0) throw, the catch swallows it, and id stays empty.
            if (this.retDest.get(0) != null) {
                str = new StringBuilder(String.valueOf(this.retDest.get(0).substring(0, 3))).append(".").append(this.retDest.get(0).substring(3, 6)).append(".").append(this.retDest.get(0).substring(6, 9)).append("-").append(this.retDest.get(0).substring(9, 11)).toString();
                id = str;
            } else if (this.retDest.get(1) != null) {
                str = new StringBuilder(String.valueOf(this.retDest.get(1).substring(0, 2))).append(".").append(this.retDest.get(1).substring(2, 5)).append(".").append(this.retDest.get(1).substring(5, 8)).append("/").append(this.retDest.get(1).substring(8, 12)).append("-").append(this.retDest.get(1).substring(12, 14)).toString();
                id = str;
            } else if (this.retDest.get(2) != null) {
                id = this.retDest.get(2);
            }
            new StringBuilder(String.valueOf(link)).append("chNFe=").append(this.retEmit.get(2)).append(dataFinal).append(this.retEmit.get(0)).append(this.retIde.get(5)).append(this.retIde.get(6)).append(this.retIde.get(1)).append(tpEmis).append(this.retIde.get(0)).append(this.retIde.get(8)).append("&nVersao=").append("100").append("&tpAmb=").append(this.retIde.get(3)).append("&cDest=").append(this.retIde.get(0)).toString();
        } catch (Exception e) {
            new StringBuilder(String.valueOf(link)).append("chNFe=").append(this.retEmit.get(2)).append(dataFinal).append(this.retEmit.get(0)).append(this.retIde.get(5)).append(this.retIde.get(6)).append(this.retIde.get(1)).append(tpEmis).append(this.retIde.get(0)).append(this.retIde.get(8)).append("&nVersao=").append("100").append("&tpAmb=").append(this.retIde.get(3)).toString();
        }
        this.format.escreverPadrao("*CONSUMIDOR*", strBufferImpressao);
        strBufferImpressao.append("\n");
        // An empty retDest prints the unidentified-consumer line. A non-empty retDest whose three
        // entries are all null still prints the ID line, with an empty id.
        if (this.retDest.size() == 0) {
            this.format.escreverPadrao("*CONSUMIDOR NÃO IDENTIFICADO*", strBufferImpressao);
        } else {
            this.format.escreverPadrao("*CNPJ/CPF/ID Estrangeiro - " + id + "*", strBufferImpressao);
        }
        this.format.linhaDivisoria(strBufferImpressao);
        strBufferImpressao.append("\n");
        this.format.escreverPadrao("*Consulta via leitor de QR Code*", strBufferImpressao);
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        // gerarQRCodeXMl always runs, so the QR value is cached and written to configuration even
        // when linkQRCode replaces what is printed.
        String qrCode = gerarQRCodeXMl(tipoAmb);
        if (!linkQRCode.equals("")) {
            qrCode = linkQRCode;
        }
        // Centering is switched on before the QR code and is not switched off again before the
        // method ends.
        this.format.centralizar(strBufferImpressao, true);
        this.format.gerarQrCode(qrCode, strBufferImpressao);
        // The authorization block is left out for contingency notes, which have no protocol from
        // the web service.
        if (!tpEmis.equals("9")) {
            strBufferImpressao.append("\n");
            this.format.escreverPadrao("*Protocolo de Autorização: " + this.retWS[1] + "*", strBufferImpressao);
            // retWS[3] holds the authorization time; when it is null, the emission time from
            // retIde.get(2) is used.
            String dataAuto = this.retWS[3];
            if (dataAuto == null) {
                dataAuto = this.retIde.get(2);
            }
            // Fixed positions turn "YYYY-MM-DDThh:mm:ss..." into "DD/MM/YYYY hh:mm:ss", which
            // needs at least 19 characters.
            String dataAuto_format = new StringBuilder(String.valueOf(dataAuto.substring(8, 10))).append("/").append(dataAuto.substring(5, 7)).append("/").append(dataAuto.substring(0, 4)).append(" ").append(dataAuto.substring(11, 19)).toString();
            this.format.escreverPadrao("*" + dataAuto_format + "*", strBufferImpressao);
            strBufferImpressao.append("\n");
            String imprimir = pesquisarValor("NFCE\\MSGPROMOCIONAL\\Imprimir");
            // The promotional block prints a configured title followed by retInfoAdic.get(0), and
            // only when Imprimir is "1".
            if (imprimir.equals("1")) {
                this.format.linhaDivisoria(strBufferImpressao);
                texto = pesquisarValor("NFCE\\MSGPROMOCIONAL\\Titulo");
                strBufferImpressao.append("\n");
                this.format.escreverPadrao("*" + texto + "*", strBufferImpressao);
                strBufferImpressao.append("\n");
                this.format.escreverPadrao("*" + this.retInfoAdic.get(0) + "*", strBufferImpressao);
            }
        }
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
    }

    /**
     * Builds the same receipt as plain text with no formatter calls and returns the QR content, so
     * the caller can render the code itself. Unlike xmlVenda, it always lists every item, uses
     * only listaPag, keeps tipoAmb exactly as given, and takes the authorization time from
     * retIde.get(2). Each line goes through the inherited three-argument escreverPadrao with 57.
     */
    String xmlVendaSemFormatacao(StringBuffer strBufferImpressao, int numVia, int tipoAmb) {
        String dataFinal = "";
        String id = "";
        String link = "";
        double pagamento = 0.0d;
        String tpEmis = retIde.get(7);
        strBufferImpressao.append(retEmit.get(1));
        strBufferImpressao.append("\n");
        String cnpj = retEmit.get(0);
        String cnpjFormatado = new StringBuilder(String.valueOf(cnpj.substring(0, 2))).append(".").append(cnpj.substring(2, 5)).append(".").append(cnpj.substring(5, 8)).append("/").append(cnpj.substring(8, 12)).append("-").append(cnpj.substring(12, 14)).toString();
        strBufferImpressao.append("CNPJ-" + cnpjFormatado + "   ");
        strBufferImpressao.append("I.E-" + retEmit.get(2));
        strBufferImpressao.append("\n");
        strBufferImpressao.append(retEnderEmit.get(0) + "," + retEnderEmit.get(1) + "," + retEnderEmit.get(2) + "," + retEnderEmit.get(3) + "-" + retEnderEmit.get(4));
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        escreverPadrao("*NFC-e - Documento Auxiliar*", strBufferImpressao, 57);
        escreverPadrao("*da Nota Fiscal Eletrônica para Consumidor Final*", strBufferImpressao, 57);
        String texto = "*Não permite aproveitamento de crédito de ICMS*";
        escreverPadrao(texto, strBufferImpressao, 57);
        strBufferImpressao.append("__________________________________________________________");
        strBufferImpressao.append("\n");
        int qtdItens = 0;
        int i = 0;
        while (i < this.listaVendas.size()) {
            ArrayList<String> venda = this.listaVendas.get(i);
            double vUnCom_Dle = Double.parseDouble(venda.get(4));
            String vUncom_Str = formatarValor(vUnCom_Dle);
            String qUnCom_Str = formatarValor(Double.parseDouble(venda.get(2)));
            String nItem_Valor = venda.get(0);
            String pag_Str = formatarValor(Double.parseDouble(venda.get(2)) * vUnCom_Dle);
            String[] colunas = new String[7];
            colunas[0] = nItem_Valor;
            colunas[1] = "*" + venda.get(1);
            colunas[2] = "*" + qUnCom_Str;
            colunas[3] = "*" + venda.get(3);
            colunas[4] = "*X";
            colunas[5] = "*" + vUncom_Str;
            colunas[6] = "*" + pag_Str;
            String textoFinalBuffer = nItem_Valor + "*" + venda.get(1) + "*" + qUnCom_Str + "*" + venda.get(3) + "*" + "X" + "*" + vUncom_Str + "*" + pag_Str;
            // Every entry is counted, so the total item count always equals listaVendas.size().
            qtdItens++;
            escreverPadrao(textoFinalBuffer, strBufferImpressao, 57);
            new ArrayList();
            i++;
        }
        double totalPagar = Double.parseDouble(retImp.get(2));
        String valorPagFormt = formatarValor(totalPagar);
        strBufferImpressao.append("__________________________________________________________");
        strBufferImpressao.append("\n");
        texto = "QTD. TOTAL DE ITENS*" + formatarValor((double) qtdItens);
        escreverPadrao(texto, strBufferImpressao, 57);
        double totalDesconto = Double.parseDouble(retImp.get(0));
        double totalAcrescimo = Double.parseDouble(retImp.get(1));
        if (totalAcrescimo > 0.0d) {
            texto = "ACRÉSCIMO*" + formatarValor(totalAcrescimo);
            escreverPadrao(texto, strBufferImpressao, 57);
        }
        if (totalDesconto > 0.0d) {
            texto = "DESCONTO*" + formatarValor(totalDesconto);
            escreverPadrao(texto, strBufferImpressao, 57);
        }
        texto = "VALOR TOTAL R$*" + valorPagFormt;
        escreverPadrao(texto, strBufferImpressao, 57);
        texto = "FORMA DE PAGAMENTO*Valor Pago";
        escreverPadrao(texto, strBufferImpressao, 57);
        for (i = 0; i < this.listaPag.size(); i++) {
            ArrayList<String> pag = this.listaPag.get(i);
            int idTipoPag = Integer.parseInt(pag.get(0));
            double valorPag = Double.parseDouble(pag.get(1));
            String valorPagFormatado = formatarValor(valorPag);
            // Codes 1 to 5, 10 to 13 and 99 get their labels here; any other code falls back to
            // Utils.indicesPagamento.
            switch (idTipoPag) {
                case 1:
                    texto = "Dinheiro*" + valorPagFormatado;
                    break;
                case 2:
                    texto = "Cheque*" + valorPagFormatado;
                    break;
                case 3:
                    texto = "Cartão de Crédito*" + valorPagFormatado;
                    break;
                case 4:
                    texto = "Cartão de Débito*" + valorPagFormatado;
                    break;
                case 5:
                    texto = "Crédito Loja*" + valorPagFormatado;
                    break;
                case 10:
                    texto = "Vale alimentação*" + valorPagFormatado;
                    break;
                case 11:
                    texto = "Vale Refeição*" + valorPagFormatado;
                    break;
                case 12:
                    texto = "Vale presente*" + valorPagFormatado;
                    break;
                case 13:
                    texto = "Vale combustivel*" + valorPagFormatado;
                    break;
                case 99:
                    texto = "Outros*" + valorPagFormatado;
                    break;
                default:
                    texto = Utils.indicesPagamento(idTipoPag) + "*" + valorPagFormatado;
                    break;
            }
            escreverPadrao(texto, strBufferImpressao, 57);
            pagamento += valorPag;
            new ArrayList();
        }
        // No persisted list and no override exist here, so change is simply the parsed payments
        // minus the amount due, when positive.
        if (pagamento > totalPagar) {
            String trocoFormatado = formatarValor(pagamento - totalPagar);
            texto = "TROCO R$*" + trocoFormatado;
            escreverPadrao(texto, strBufferImpressao, 57);
        }
        strBufferImpressao.append("__________________________________________________________");
        strBufferImpressao.append("\n");
        // Same pipe handling as in xmlVenda: printed without pipes, then written back with the
        // bracketed text removed.
        texto = pesquisarValor("NFCE\\MsgLeiDoImposto");
        escreverPadrao(texto.replace("|", ""), strBufferImpressao, 57);
        texto = texto.replaceAll("\\|(.*?)\\|", "\\|");
        int posicaoPipe = texto.indexOf("|");
        if (posicaoPipe != -1 && posicaoPipe == texto.length() - 1) {
            texto = texto.substring(0, posicaoPipe);
        }
        RegAlterarValor_NFCe("NFCE\\MsgLeiDoImposto", texto);
        strBufferImpressao.append("__________________________________________________________");
        strBufferImpressao.append("\n");
        if (tpEmis.equals("9")) {
            escreverPadrao("*EMITIDA EM CONTINGÊNCIA*", strBufferImpressao, 57);
        } else if (tipoAmb == 2 || tipoAmb == 3) {
            escreverPadrao("*EMITIDA EM AMBIENTE DE HOMOLOGAÇÃO*", strBufferImpressao, 57);
            escreverPadrao("*SEM VALOR FISCAL*", strBufferImpressao, 57);
        } else {
            escreverPadrao("*AREA DE MENSAGEM FISCAL*", strBufferImpressao, 57);
        }
        String format_data = retIde.get(2).toString().replaceAll("[-+]\\d{2}:\\d{2}$", " ").replace("-", "").replace("T", "");
        String inverter_data = new StringBuilder(String.valueOf(format_data.substring(6, 8))).append("/").append(format_data.substring(4, 6)).append("/").append(format_data.substring(0, 4)).append(" ").append(format_data.substring(8, format_data.length())).toString();
        texto = "*Número:" + retIde.get(1) + " Série:" + retIde.get(6) + " Emissão:" + inverter_data + "*";
        escreverPadrao(texto, strBufferImpressao, 57);
        strBufferImpressao.append("\n");
        if (numVia == 1) {
            escreverPadrao("*Via consumidor*", strBufferImpressao, 57);
        } else {
            escreverPadrao("*Via estabelecimento*", strBufferImpressao, 57);
        }
        strBufferImpressao.append("\n");
        escreverPadrao("*Consulte pela Chave de Acesso em:*", strBufferImpressao, 57);
        escreverPadrao("*" + verificarLinkConsulta(tipoAmb) + "*", strBufferImpressao, 57);
        texto = "*CHAVE DE ACESSO*";
        escreverPadrao(texto, strBufferImpressao, 57);
        String chaveacesso = this.retWS[2];
        strBufferImpressao.append("  " + chaveacesso.substring(0, 4) + " " + chaveacesso.substring(4, 8) + " " + chaveacesso.substring(8, 12) + " " + chaveacesso.substring(12, 16) + " " + chaveacesso.substring(16, 20) + " " + chaveacesso.substring(20, 24) + " " + chaveacesso.substring(24, 28) + " " + chaveacesso.substring(28, 32) + " " + chaveacesso.substring(32, 36) + " " + chaveacesso.substring(36, 40) + " " + chaveacesso.substring(40, 44));
        strBufferImpressao.append("\n");
        strBufferImpressao.append("__________________________________________________________");
        strBufferImpressao.append("\n");
        char[] data = format_data.replace("/", "").toCharArray();
        for (i = 2; i < 6; i++) {
            dataFinal = new StringBuilder(String.valueOf(dataFinal)).append(data[i]).toString();
        }
        try {
            String str;
            if (this.retDest.get(0) != null) {
                str = new StringBuilder(String.valueOf(this.retDest.get(0).substring(0, 3))).append(".").append(this.retDest.get(0).substring(3, 6)).append(".").append(this.retDest.get(0).substring(6, 9)).append("-").append(this.retDest.get(0).substring(9, 11)).toString();
                id = str;
            } else if (this.retDest.get(1) != null) {
                str = new StringBuilder(String.valueOf(this.retDest.get(1).substring(0, 2))).append(".").append(this.retDest.get(1).substring(2, 5)).append(".").append(this.retDest.get(1).substring(5, 8)).append("/").append(this.retDest.get(1).substring(8, 12)).append("-").append(this.retDest.get(1).substring(12, 14)).toString();
                id = str;
            } else if (this.retDest.get(2) != null) {
                id = this.retDest.get(2);
            }
            new StringBuilder(String.valueOf(link)).append("chNFe=").append(this.retEmit.get(2)).append(dataFinal).append(this.retEmit.get(0)).append(this.retIde.get(5)).append(this.retIde.get(6)).append(this.retIde.get(1)).append(tpEmis).append(this.retIde.get(0)).append(this.retIde.get(8)).append("&nVersao=").append("100").append("&tpAmb=").append(this.retIde.get(3)).append("&cDest=").append(this.retIde.get(0)).toString();
        } catch (Exception e) {
            new StringBuilder(String.valueOf(link)).append("chNFe=").append(this.retEmit.get(2)).append(dataFinal).append(this.retEmit.get(0)).append(this.retIde.get(5)).append(this.retIde.get(6)).append(this.retIde.get(1)).append(tpEmis).append(this.retIde.get(0)).append(this.retIde.get(8)).append("&nVersao=").append("100").append("&tpAmb=").append(this.retIde.get(3)).toString();
        }
        escreverPadrao("*CONSUMIDOR*", strBufferImpressao, 57);
        strBufferImpressao.append("\n");
        if (this.retDest.size() == 0) {
            escreverPadrao("*CONSUMIDOR NÃO IDENTIFICADO*", strBufferImpressao, 57);
        } else {
            escreverPadrao("*CNPJ/CPF/ID Estrangeiro - " + id + "*", strBufferImpressao, 57);
        }
        strBufferImpressao.append("__________________________________________________________");
        strBufferImpressao.append("\n");
        escreverPadrao("*Consulta via leitor de QR Code*", strBufferImpressao, 57);
        // The QR content is built and cached here; the buffer only gets the literal word QRCODE,
        // and the content is returned at the end.
        String qrCode = gerarQRCodeXMl(tipoAmb);
        strBufferImpressao.append("                  QRCODE");
        if (!tpEmis.equals("9")) {
            strBufferImpressao.append("\n");
            escreverPadrao("*Protocolo de Autorização: " + this.retWS[1] + "*", strBufferImpressao, 57);
            // Unlike xmlVenda, this method never reads retWS[3], so the emission time is printed
            // as the authorization time.
            String dataAuto = this.retIde.get(2);
            String dataAuto_format = new StringBuilder(String.valueOf(dataAuto.substring(8, 10))).append("/").append(dataAuto.substring(5, 7)).append("/").append(dataAuto.substring(0, 4)).append(" ").append(dataAuto.substring(11, 19)).toString();
            escreverPadrao("*" + dataAuto_format + "*", strBufferImpressao, 57);
            String imprimir = pesquisarValor("NFCE\\MSGPROMOCIONAL\\Imprimir");
            if (imprimir.equals("1")) {
                strBufferImpressao.append("__________________________________________________________");
                texto = pesquisarValor("NFCE\\MSGPROMOCIONAL\\Titulo");
                strBufferImpressao.append("\n");
                escreverPadrao("*" + texto + "*", strBufferImpressao, 57);
                escreverPadrao("*" + this.retInfoAdic.get(0) + "*", strBufferImpressao, 57);
            }
        }
        return qrCode;
    }

    /**
     * Returns the cached QR content or builds it once. For tipoAmb 1 or 2 it builds the URL from
     * verificarLink plus the note's parameters and a SHA-1 hash of those parameters followed by
     * the secret token. For tipoAmb 3 the bare link is used, and any other value yields an empty
     * string, which is rebuilt on the next call. Any exception is rethrown as TelleviaException
     * carrying the original message.
     */
    String gerarQRCodeXMl(int tipoAmb) throws TelleviaException {
        int i;
        try {
            if (this.qrCodeGeral.equals("")) {
                String idenConsu = "";
                String tpEmissao = this.retIde.get(7);
                String data = this.retIde.get(2);
                String vNF = this.retImp.get(2);
                String vICMS = this.retImp.get(3);
                String cnpjEmit = this.retEmit.get(0);
                String protocolo = this.retWS[1];
                // The UTF-8 bytes of the date form one positive number, because the first byte is
                // an ASCII digit, and "%040x" writes it in hex. "20" gives bytes 0x32 0x30, so
                // "3230" with zeros in front up to 40 digits; a date of 20 or more bytes gets no
                // padding.
                String dataHexa = String.format("%040x", new Object[]{new BigInteger(data.getBytes("UTF-8"))});
                String linkQrcode = verificarLink(tipoAmb);
                String qrCode = "";
                // Only 1 and 2 get the hashed parameter URL; 3 is handled below.
                if (tipoAmb == 1 || tipoAmb == 2) {
                    char[] idToken = new char[10];
                    char[] Token = new char[50];
                    String dataEmissao = this.retIde.get(2);
                    String chNFe_str = this.retWS[2];
                    String digVal = this.retWS[0];
                    // The two values are read into fixed char arrays, and trim() removes the
                    // trailing NUL characters that were never filled.
                    retornarValorTag_Nfce("CONFIGURACAO\\IdToken", idToken);
                    retornarValorTag_Nfce("CONFIGURACAO\\Token", Token);
                    String idToken_str = String.valueOf(idToken).trim();
                    String token_str = String.valueOf(Token).trim();
                    // Each non-empty entry overwrites the one before, so the last non-empty
                    // retDest entry wins, unmasked. xmlVenda, by contrast, prints the first
                    // non-null one.
                    if (this.retDest.size() != 0) {
                        for (i = 0; i < this.retDest.size(); i++) {
                            if (!(this.retDest.get(i) == null || this.retDest.get(i).equals(""))) {
                                idenConsu = this.retDest.get(i);
                            }
                        }
                    }
                    String dataSaida = new StringBuilder(String.valueOf(dataEmissao.substring(8, 10))).append("/").append(dataEmissao.substring(5, 7)).append("/").append(dataEmissao.substring(0, 4)).append(" ").append(dataEmissao.substring(11, 19)).toString();
                    // digVal gets the same byte-to-hex treatment as the date. A null retWS[0]
                    // throws here, and the catch below wraps it.
                    String digValHexa = String.format("%040x", new Object[]{new BigInteger(digVal.getBytes("UTF-8"))});
                    String cHashQrCode;
                    StringBuilder stringBuilder;
                    StringBuilder stringBuilder2;
                    if (!idenConsu.equals("")) {
                        // The hashed text ends with cIdToken followed directly by the token, with
                        // no separator. The URL built later carries only the token id, so the
                        // token itself appears only inside the hash.
                        cHashQrCode = new StringBuilder("chNFe=").append(chNFe_str).append("&nVersao=").append("100").append("&tpAmb=").append(tipoAmb).append("&cDest=").append(idenConsu).append("&dhEmi=").append(dataHexa).append("&vNF=").append(vNF).append("&vICMS=").append(vICMS).append("&digVal=").append(digValHexa).append("&cIdToken=").append(idToken_str).append(token_str).toString();
                        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                        sha1.update(cHashQrCode.getBytes("UTF-8"));
                        byte[] output = sha1.digest();
                        cHashQrCode = "";
                        for (i = 0; i < output.length; i++) {
                            // Masking with 255 turns the signed byte into 0 to 255, and a single
                            // hex digit gets a leading zero; 0x0A gives "0a". The 20 SHA-1 bytes
                            // therefore always give 40 hex characters.
                            String hexByte = Integer.toHexString(output[i] & 255);
                            if (hexByte.length() == 1) {
                                hexByte = new StringBuilder("0").append(hexByte).toString();
                            }
                            cHashQrCode = new StringBuilder(String.valueOf(cHashQrCode)).append(hexByte).toString();
                        }
                        stringBuilder = new StringBuilder(String.valueOf(linkQrcode));
                        stringBuilder2 = new StringBuilder("?chNFe=").append(chNFe_str).append("&nVersao=").append("100").append("&tpAmb=").append(tipoAmb).append("&cDest=").append(idenConsu).append("&dhEmi=").append(dataHexa).append("&vNF=").append(vNF).append("&vICMS=").append(vICMS).append("&digVal=").append(digValHexa).append("&cIdToken=").append(idToken_str);
                        qrCode = stringBuilder.append(stringBuilder2.append("&cHashQRCode=").append(cHashQrCode).toString()).toString();
                    } else {
                        // Same construction as the branch above, without the cDest parameter, used
                        // when the note has no identified consumer.
                        cHashQrCode = new StringBuilder("chNFe=").append(chNFe_str).append("&nVersao=").append("100").append("&tpAmb=").append(tipoAmb).append("&dhEmi=").append(dataHexa).append("&vNF=").append(vNF).append("&vICMS=").append(vICMS).append("&digVal=").append(digValHexa).append("&cIdToken=").append(idToken_str).append(token_str).toString();
                        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                        sha1.update(cHashQrCode.getBytes("UTF-8"));
                        byte[] output = sha1.digest();
                        cHashQrCode = "";
                        for (i = 0; i < output.length; i++) {
                            String hexByte = Integer.toHexString(output[i] & 255);
                            if (hexByte.length() == 1) {
                                hexByte = new StringBuilder("0").append(hexByte).toString();
                            }
                            cHashQrCode = new StringBuilder(String.valueOf(cHashQrCode)).append(hexByte).toString();
                        }
                        stringBuilder = new StringBuilder(String.valueOf(linkQrcode));
                        stringBuilder2 = new StringBuilder("?chNFe=").append(chNFe_str).append("&nVersao=").append("100").append("&tpAmb=").append(tipoAmb).append("&dhEmi=").append(dataHexa).append("&vNF=").append(vNF).append("&vICMS=").append(vICMS).append("&digVal=").append(digValHexa).append("&cIdToken=").append(idToken_str);
                        qrCode = stringBuilder.append(stringBuilder2.append("&cHashQRCode=").append(cHashQrCode).toString()).toString();
                    }
                } else if (tipoAmb == 3) {
                    qrCode = linkQrcode;
                }
                this.qrCodeGeral = qrCode;
            }
            // The configuration value is rewritten on every call, including calls that return the
            // cached content.
            RegAlterarValor_NFCe("NFCE\\urlQRCode", this.qrCodeGeral);
            return this.qrCodeGeral;
        } catch (Exception exc) {
            throw new TelleviaException("Erro ao gerar QRCode: " + exc.getMessage());
        }
    }

    /**
     * Appends a cancellation receipt built entirely from configuration and the arguments, so only
     * format has to be set, and either overload does that. With contingencia true, the title names
     * offline contingency and the protocol lines are left out.
     */
    protected void layoutImpressaoCanc(StringBuffer strBufferImpressao, String nNf, String serie, String chaveAcesso, String protocolo, boolean contingencia) {
        String texto;
        new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis()));
        this.format.reiniciarParam(strBufferImpressao);
        strBufferImpressao.append(pesquisarValor("EMIT\\xNome"));
        strBufferImpressao.append("\n");
        strBufferImpressao.append("CNPJ-");
        String cnpj = pesquisarValor("EMIT\\CNPJ");
        // Same 14-digit CNPJ mask as the sale receipt, here applied to the configured value; a
        // shorter value throws StringIndexOutOfBoundsException.
        String cnpjFormatado = new StringBuilder(String.valueOf(cnpj.substring(0, 2))).append(".").append(cnpj.substring(2, 5)).append(".").append(cnpj.substring(5, 8)).append("/").append(cnpj.substring(8, 12)).append("-").append(cnpj.substring(12, 14)).toString();
        strBufferImpressao.append(cnpjFormatado);
        strBufferImpressao.append("   ");
        strBufferImpressao.append("I.E-");
        strBufferImpressao.append(pesquisarValor("EMIT\\IE"));
        strBufferImpressao.append("\n");
        String texto2 = new StringBuilder(String.valueOf(pesquisarValor("EMIT\\ENDEREMIT\\xLgr"))).append(",").append(pesquisarValor("EMIT\\ENDEREMIT\\Nro")).append(",").append(pesquisarValor("EMIT\\ENDEREMIT\\xBairro")).append(",").append(pesquisarValor("EMIT\\ENDEREMIT\\xMun")).append("-").append(pesquisarValor("EMIT\\ENDEREMIT\\UF")).toString();
        strBufferImpressao.append(texto2);
        strBufferImpressao.append("\n");
        strBufferImpressao.append("-----------------------------------------------");
        strBufferImpressao.append("\n");
        if (contingencia) {
            this.format.escreverPadrao("*Cancelamento NFC-e EM CONTINGÊNCIA OFF-LINE*", strBufferImpressao);
        } else {
            this.format.escreverPadrao("*Cancelamento NFC-e*", strBufferImpressao);
        }
        strBufferImpressao.append("-----------------------------------------------");
        strBufferImpressao.append("\n");
        // Integer.valueOf removes leading zeros, so "000123" prints as 123; a non-numeric nNf
        // throws NumberFormatException.
        texto2 = "*Número NFCe Cancelada:" + Integer.valueOf(nNf) + "*Série:" + serie + "*";
        this.format.escreverPadrao(texto2, strBufferImpressao);
        strBufferImpressao.append("\n");
        this.format.escreverPadrao("*CHAVE DE ACESSO NFCe CANCELADA*", strBufferImpressao);
        strBufferImpressao.append("\n");
        this.format.condensado(strBufferImpressao, true, true);
        // chaveAcesso must have at least 44 characters and is split into eleven groups of four,
        // between condensed on and condensed off.
        strBufferImpressao.append("  " + chaveAcesso.substring(0, 4) + " " + chaveAcesso.substring(4, 8) + " " + chaveAcesso.substring(8, 12) + " " + chaveAcesso.substring(12, 16) + " " + chaveAcesso.substring(16, 20) + " " + chaveAcesso.substring(20, 24) + " " + chaveAcesso.substring(24, 28) + " " + chaveAcesso.substring(28, 32) + " " + chaveAcesso.substring(32, 36) + " " + chaveAcesso.substring(36, 40) + " " + chaveAcesso.substring(40, 44));
        this.format.condensado(strBufferImpressao, false, true);
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        // Without contingency, the protocol from the argument is printed below its heading.
        if (!contingencia) {
            texto = "*Protocolo de Autorização cancelamento*";
            this.format.escreverPadrao(texto, strBufferImpressao);
            strBufferImpressao.append("\n");
            this.format.escreverPadrao("*" + protocolo + "*", strBufferImpressao);
        }
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
        strBufferImpressao.append("\n");
    }
}
