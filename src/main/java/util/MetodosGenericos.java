/*
 * Static helpers convert dates between the text patterns dd/MM/yyyy, yyyy-MM-dd, MM/dd/yyyy,
 * yyyy/MM/dd and yyyy-MM-dd HH:mm:ss, turn java.util.Date into java.sql.Date, compare dates with
 * each other or with the current instant, and count whole days between two dates. Several methods
 * store their result in the static fields below before returning it, so those fields are shared by
 * every caller and hold whatever the last call left there. Errors are handled per method: some
 * throw ParseException, others return null or false and log. formatoAmericano and
 * formatoBrasileiro(String) go through formataData, so its null-for-empty result reaches them as a
 * caught exception.
 */
package util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MetodosGenericos {

    static String valor = "";
    static String dataFormatoAmericano;
    static String dataFormatoBasileiro;
    /**
     * df is reassigned right before each use, so no method depends on the pattern another call
     * left in it.
     */
    static SimpleDateFormat df;
    static Date dataVerificar = new Date();
    static java.sql.Date dataSql;
    static Date minhaData = new Date();

    /**
     * Reorders yyyy-MM-dd text into dd/MM/yyyy by parsing and reformatting; text that does not
     * parse gives null.
     */
    public static String setData(String data) {

        Date a;
        String dataBanco = null;
        try {
            a = new SimpleDateFormat("yyyy-MM-dd").parse(data);
            dataBanco = new SimpleDateFormat("dd/MM/yyyy").format(a);
        } catch (ParseException e) {

        }

        return dataBanco;


    }

    /**
     * Reorders dd/MM/yyyy into MM/dd/yyyy; a parse failure is thrown to the caller, not caught.
     */
    public static String formataDataParaBanco(String data) throws ParseException {
        String dataBanco;
        String teste;
        Date a = new SimpleDateFormat("dd/MM/yyyy").parse(data);

        dataBanco = new SimpleDateFormat("MM/dd/yyyy").format(a);

        if (!dataBanco.equals("") && !dataBanco.equals(null)) {
            teste = dataBanco;
        } else {
            teste = null;
        }
        return teste;
    }

    /**
     * Parses and reformats with the same dd/MM/yyyy pattern, which validates the text and
     * normalises it, so a single-digit day or month comes back zero-padded.
     */
    public static String formataBancoParaTela(String data) throws ParseException {
        String dataBanco;
        String teste;
        Date a = new SimpleDateFormat("dd/MM/yyyy").parse(data);

        dataBanco = new SimpleDateFormat("dd/MM/yyyy").format(a);

        if (!dataBanco.equals("") && !dataBanco.equals(null)) {
            teste = dataBanco;
        } else {
            teste = null;
        }
        return teste;
    }

    /**
     * Null or empty text gives null; otherwise the parsed date is stored in the shared field
     * minhaData and returned, and a ParseException is rethrown unchanged.
     */
    public static Date formataData(String data) throws Exception {

        if (data == null || data.equals("")) {
            return null;
        } else {


            try {
                DateFormat formatter;

                formatter = new SimpleDateFormat("dd/MM/yyyy");
                minhaData = formatter.parse(data);

            } catch (ParseException e) {

                throw e;
            }
        }
        return minhaData;
    }

    /**
     * Transforma definitivamente uma data java.util.Date para java.sql.Date
     * Se o banco de dados utilizar: java.sql.Date
     *
     * @param data
     * @return data tipada em java.sql
     * @throws Exception
     */


    public static java.sql.Date formataDataSQL(Date data) throws Exception {


        if (data == null) {
            return null;
        } else {


            try {
                // Keeps the full millisecond value of the input, time of day included, and stores
                // it in the shared field dataSql before returning it.
                dataSql = new java.sql.Date(data.getTime());
            } catch (Exception e) {
                throw e;
            }
        }
        return dataSql;

    }


    /**
     * Formats a Date as dd/MM/yyyy through the shared df field.
     */
    public static String formatoBrasileiro(Date data) {
        df = new SimpleDateFormat("dd/MM/yyyy");
        return df.format(data);
    }

    /**
     * Input is dd/MM/yyyy and output is yyyy/MM/dd with slashes. On any failure, null or empty
     * input included, the exception is logged and the method returns null.
     */
    public static String formatoAmericano(String dataFormatar) {
        Date data;
        try {
            data = new Date();
            data = formataData(dataFormatar);
            df = new SimpleDateFormat("yyyy/MM/dd");
            // Stores the result in the shared field dataFormatoAmericano, which is also what the
            // method returns.
            dataFormatoAmericano = df.format(data);
        } catch (Exception ex) {
            dataFormatoAmericano = null;
            Logger.getLogger(MetodosGenericos.class.getName()).log(Level.SEVERE, null, ex);
        }
        return dataFormatoAmericano;
    }

    /**
     * Round-trips dd/MM/yyyy. It returns null after a failure.
     */
    public static String formatoBrasileiro(String dataFormatar) {
        // Logs the raw input under the tag used elsewhere in this class for date messages.
        Log.i("afaLog", "data no formatar" + dataFormatar );
        Date data;
        try {
            data = new Date();
            data = formataData(dataFormatar);
            df = new SimpleDateFormat("dd/MM/yyyy");
            Log.i("afaLog", "data data no formato" + dataFormatar );
            // Because SimpleDateFormat parses leniently by default, an out-of-range day rolls into
            // the next month before being formatted back.
            dataFormatoBasileiro = df.format(data);
        } catch (Exception ex) {
            dataFormatoBasileiro = null;
            Logger.getLogger(MetodosGenericos.class.getName()).log(Level.SEVERE, null, ex);
        }
        return dataFormatoBasileiro;
    }

    /**
     * True only when the parsed date is strictly after the current instant. If parsing fails,
     * it returns false.
     */
    public static boolean verificaSeDataInferioraHoje(String data) {
        df = new SimpleDateFormat("dd/MM/yyyy");
        Date dataHoje = new Date();
        try {
            // The parsed date is midnight of that day, so today's own date is earlier than the
            // current instant and gives false.
            dataVerificar = df.parse(data);
        } catch (Exception e) {
            return false;
        }

        return dataVerificar.after(dataHoje);

    }

    /**
     * True only when data is strictly later than the current instant; a null argument throws
     * NullPointerException.
     */
    public static boolean verificaSeDataInferioraHojeTIPODATE(Date data) {
        df = new SimpleDateFormat("dd/MM/yyyy");
        Date dataHoje = new Date();
        boolean retorno;
        if (data.after(dataHoje)) {
            retorno = true;
        } else {
            retorno = false;
        }

        return retorno;

    }

    /**
     * True when data2 is strictly later than data1; equal dates give false.
     */
    public static boolean verificaSeSEgundaDataeSuperiorAPrimeira(Date data1, Date data2) {
        df = new SimpleDateFormat("dd/MM/yyyy");
        boolean retorno;
        if (data2.after(data1)) {
            retorno = true;
        } else {
            retorno = false;
        }

        return retorno;

    }

    /**
     * True when data1 is strictly later than data2; equal dates give false.
     */
    public static boolean verificaSePrimeiraDataeInferiorASegunda(Date data1, Date data2) {
        df = new SimpleDateFormat("dd/MM/yyyy");
        boolean retorno;
        if (data1.after(data2)) {
            retorno = true;
        } else {
            retorno = false;
        }

        return retorno;

    }

    /**
     * True when data1 is later than data2 or both hold the same millisecond value.
     */
    public static boolean verificaSePrimeiraDataeInferiorOuIgualASegunda(Date data1, Date data2) {
        df = new SimpleDateFormat("dd/MM/yyyy");
        Date dataHoje = new Date();

        boolean retorno;
        if (data1.after(data2) || data1.equals(data2)) {
            retorno = true;
        } else {
            retorno = false;
        }

        return retorno;

    }

    /**
     * Returns the parsed date, or logs and returns null on any exception, including a null
     * argument.
     */
    public static Date stringParaData(String sData) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            date = sdf.parse(sData);
            return date;
        } catch (Exception e) {
            Log.e("afaLog", "Houve um problema ao obter uma data (String para data)");
        }

        return date;
    }

    /**
     * Returns dd/MM/yyyy text, or logs and returns null on any exception, including a null
     * argument.
     */
    public static String dataParaString(Date data) {
        String date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            date = sdf.format(data);
            return date;
        } catch (Exception e) {
            Log.e("afaLog", "Houve um problema ao obter uma data (data para string)");
        }
        return date;
    }

    public static Date dataSistemaFormatoDate() {
        DateFormat dateFormatData = new SimpleDateFormat("dd/MM/yyyy");
        Date sysdtake = null;
        Date systoday = new Date();
        // Formatting and reparsing drops the time of day, so a call at 14:30 returns today at
        // 00:00:00.000 local time; the pattern has no space, so the split always gives one
        // element.
        String[] systoday1 = dateFormatData.format(systoday).split(" ");
        try {
            sysdtake = dateFormatData.parse(systoday1[0]);

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return sysdtake;

    }

    public static String difereDatas(String dataini, String datafin) {

        DateFormat dfsql = new SimpleDateFormat("yyyy-MM-dd");
        // Stays null, and is returned as null, when either string does not parse as yyyy-MM-dd;
        // otherwise it holds the signed day count as decimal text, positive when datafin is later.
        String validade = null;
        try {
            Date d1 = dfsql.parse(dataini);
            Date d2 = dfsql.parse(datafin);
            // The extra hour (3600000 ms) absorbs a daylight-saving day of 23 hours. With d2 one
            // such day after d1: (82800000 + 3600000) / 86400000 = 1, where 0 would come out
            // without it. Rounding down keeps negative days exact, so d2 one day before d1 gives
            // floor((-86400000 + 3600000) / 86400000) = -1.
            validade = String.valueOf((long) Math.floor((d2.getTime() - d1.getTime() + 3600000) / 86400000.0));

        } catch (ParseException e) {
        }

        return validade;

    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss; on failure the stack trace is printed and null is returned.
     */
    public static Date convertStringToDate(String date) {
        Date result = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            result = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String pegaHoraAtual() {
        // Pega a hora atual
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        // Uses the 24-hour clock in the default time zone.
        return dateFormat.format(new Date());
    }

    /**
     * Returns today at midnight local time by formatting the current instant as dd/MM/yyyy and
     * parsing it back.
     */
    public static Date pegaDataAtual() {
        DateFormat dateFormatData = new SimpleDateFormat("dd/MM/yyyy");
        Date sysdtake = null;
        Date systoday = new Date();
        String[] systoday1 = dateFormatData.format(systoday).split(" ");
        try {
            sysdtake = dateFormatData.parse(systoday1[0]);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return sysdtake;

    }

}
