/*
 * Static helpers for the Android screens: a network check, rounded image loading through Picasso,
 * a rough screen-size class, conversions of date and time text, checkbox states stored as Long
 * codes, and conversions of money values between BigDecimal, Double and display text. The database
 * helpers build SQL text by concatenation, run it through DroidDao.executaQueryInt and turn the
 * count into a Boolean. Currency labels come from the R.string.moeda resource, and several
 * formatters pick comma or dot decimals from it or from the default locale. The class holds no
 * mutable state, only string constants.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.dao.EmpresaDao;
import br.com.beldadex.dao.UsuarioDao;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import droidpersistence.dao.DroidDao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewMG {

    public static final String REC_DELIVERY = "gourmetdelivery";
    public static final String REC_EMAIL = "gourmetemail";
    public static final String REC_IMPRESSORA = "gourmetimpressao";
    public static final String REC_PREMIUM = "premium";
    public static final String REC_HISTPED = "gourmetdelivery";
    public static final String REC_RELATORIO = "grelatorios";


    /**
     * True only when an active network exists and reports itself both available and connected;
     * getActiveNetworkInfo is called up to three times.
     */
    public static boolean verificaConexao(Context context) {

        boolean conectado;
        ConnectivityManager conectivtyManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conectivtyManager.getActiveNetworkInfo() != null && conectivtyManager.getActiveNetworkInfo().isAvailable() && conectivtyManager.getActiveNetworkInfo().isConnected()) {
            conectado = true;
        } else {
            conectado = false;
        }
        return conectado;
    }

    public static void arredondaImagemUrl(Context c, String url, ImageView iv) {
        // Builds a transformation with 50 dp rounded corners and no visible border, then Picasso
        // loads the URL, fits it to the ImageView's bounds and applies the rounding.
        Transformation transformation = new RoundedTransformationBuilder().borderColor(Color.BLACK).borderWidthDp(0).cornerRadiusDp(50).oval(false).build();
        Picasso.with(c).load(url).fit().transform(transformation).into(iv);
    }

    /**
     * Classifies the screen by its smallest width in density-independent pixels and returns 10, 7
     * or 5.
     */
    public static Integer pegaPolegadasDisp(WindowManager windowManager) {

        DisplayMetrics metrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;


        float scaleFactor = metrics.density;


        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);


        // Both thresholds are strict: a 1200 x 1920 px screen at density 2.0 is 600 dp wide, fails
        // > 600 and returns 5, while 1600 x 2560 px at 2.0 gives 800 dp and returns 10.
        if (smallestWidth > 720) {
            return 10;
        } else if (smallestWidth > 600) {
            return 7;
        } else return 5;

    }

    /**
     * Splits an ISO-style text at 'T', reverses the yyyy-MM-dd part into dd/MM/yyyy and keeps the
     * first eight time characters, so 10:20:30.000-03:00 becomes 10:20:30; text without 'T' or
     * with a shorter time part throws.
     */
    public static String dtStrToStrBrComHora(String dateTimeWTz) {
        String[] dataHora = dateTimeWTz.split("T");
        String[] data = dataHora[0].split("-");

        String ret = (data[2] + "/" + data[1] + "/" + data[0] + " " + dataHora[1].substring(0, 8));
        System.out.println("dtStrToStrBrComHora " + ret);
        return ret;
    }

    /**
     * Checked maps to 21 and unchecked to 20.
     */
    public static Long checkBoxIsCheckedLong(CheckBox cb) {
        return cb.isChecked() ? 21L : 20L;
    }

    public static Boolean checkBoxIsCheckedBool(CheckBox cb) {
        return cb.isChecked() ? true : false;
    }

    /**
     * Accepts both 21 and 11 as checked; a null argument throws NullPointerException when unboxed.
     */
    public static Boolean setCheckBoxLong(Long l) {
        return l == 21L || l == 11L ? true : false;
    }

    /**
     * Returns the code of the first stored user, or null when there are none; getAll is called
     * twice, and a null code in that first record makes the logging call throw.
     */
    public static Long getFirstUsu(UsuarioDao usuDao) {
        Long codusu = null;
        if (!usuDao.getAll().isEmpty()) {
            codusu = usuDao.getAll().get(0).getCodusu();
            Log.i("infotostring", codusu.toString());
        }
        return codusu;
    }

    public static Long getFirstEmp(EmpresaDao empDao) {
        Long codigo = null;
        if (!empDao.getAll().isEmpty()) {
            codigo = empDao.getAll().get(0).getCodigo();
            Log.i("infotostring", codigo.toString());
        }
        return codigo;
    }

    /**
     * Empty text gives BigDecimal.ZERO; otherwise the double's shortest text is rounded half-up to
     * two places, so "2.345" gives 2.35; null throws, and non-numeric text throws
     * NumberFormatException.
     */
    public static BigDecimal stringParaBigDecimal(String s) {

        return s.equals("") ? BigDecimal.ZERO : BigDecimal.valueOf(Double.valueOf(s)).setScale(2, RoundingMode.HALF_UP);

    }

    /**
     * Only an unscaled zero prints as "0", so BigDecimal.ZERO gives an empty string while 0.00
     * gives "0.00"; other values are truncated, so 1.999 gives "1.99".
     */
    public static String bigDecimalParaString(BigDecimal bd) {
        return (bd.toString().equals("0")) ? "" : bd.setScale(2, RoundingMode.DOWN).toString();
    }

    public static String bigDecimalParaStringTextMoney(BigDecimal bd) {
        // Same rule as bigDecimalParaString, but the zero case gives "0,00" and the decimal point
        // becomes a comma.
        return (bd.toString().equals("0")) ? "0,00" : bd.setScale(2, RoundingMode.DOWN).toString().replace(".", ",");
    }

    public static String doubleParaStringTextMoney(Context c, Double db) {

        // new BigDecimal(double) keeps the exact binary value, so 0.1 expands to many digits
        // before half-even rounding brings it to 0.10, shown as the currency label, a space and
        // 0,10.
        BigDecimal bd = new BigDecimal(db);

        return (bd.toString().equals("0")) ? c.getString(R.string.moeda) + " " + "0,00" : c.getString(R.string.moeda) + " " + bd.setScale(2, RoundingMode.HALF_EVEN).toString().replace(".", ",");

    }

    public static String doubleParaStringTextMoney(Double db) {

        BigDecimal bd = new BigDecimal(db);

        return (bd.toString().equals("0")) ? "0,00" : bd.setScale(2, RoundingMode.HALF_EVEN).toString().replace(".", ",");

    }

    /**
     * Both values must be positive, or the result is "0.00%"; otherwise 1 of 3 gives 33.33%, with
     * a dot decimal separator, unlike the comma used by the money formatters.
     */
    public static String calculaPorcentagemTextMoney(Double menorValor, Double totalValor) {
        String s;
        if (menorValor > 0 && totalValor > 0) {
            BigDecimal bd = new BigDecimal((menorValor / totalValor) * 100);
            s = bd.setScale(2, RoundingMode.HALF_EVEN).toString() + "%";
        } else {
            s = "0.00" + "%";
        }

        return s;

    }

    public static String doubleParaStringText(Double db) {

        BigDecimal bd = new BigDecimal(db);

        // The zero case returns " 0,00" with a leading space.
        return (bd.toString().equals("0")) ? " 0,00" : bd.setScale(2, RoundingMode.HALF_EVEN).toString().replace(".", ",");

    }

    /**
     * Turns displayed money text back into a Double, choosing separator rules by the default
     * locale's language; empty text gives 0.0.
     */
    public static Double removeTextMoney(TextView textView) {
        String s = textView.getText().toString();

        // For "pt", R and $ go, dots are taken as thousands separators and the comma becomes the
        // decimal point, so "R$ 1.234,56" reaches Double.valueOf as " 1234.56", whose surrounding
        // spaces it ignores; parentheses are dropped, so a bracketed amount comes back positive.
        return !s.equals("") ?
                (Locale.getDefault().getLanguage().equals("pt")) ? Double.valueOf(s.replaceAll("[R$]", "").replaceAll("[.]", "").replaceAll("[,]", ".").replaceAll("[(]", "").replaceAll("[)]", "")) :
                        (Locale.getDefault().getLanguage().equals("en")) ? Double.valueOf(s.replaceAll("[$]", "").replaceAll("[,]", "").replaceAll("[(]", "").replaceAll("[)]", "")) :
                                Double.valueOf(s.replaceAll("[$]", "").replaceAll("[.]", "").replaceAll("[,]", ".").replaceAll("[(]", "").replaceAll("[)]", ""))
                : Double.valueOf(0D);
    }

    public static String bigDecimalParaStringMaskMoney(BigDecimal bd) {

        // Multiplies by 100.00 and truncates to two places, so 12.34 gives "1234.00".
        bd = bd.multiply(NewMG.stringParaBigDecimal("100"));
        return bd.setScale(2, RoundingMode.DOWN).toString();
    }

    public static String doubleParaStringMaskMoney(Double db) {
        // The exact binary expansion is kept before truncation, so 0.29, stored as
        // 0.28999999999999998..., gives "28.99" instead of "29.00".
        BigDecimal bd = new BigDecimal(db);
        bd = bd.multiply(NewMG.stringParaBigDecimal("100"));
        return bd.setScale(2, RoundingMode.DOWN).toString();
    }

    /**
     * Any character counts, whitespace included; only an empty field gives false.
     */
    public static Boolean getLenghtObrigatorio(EditText editText) {

        return editText.getText().toString().length() == 0 ? false : true;
    }

    public static Boolean getEstrangeiroObrigatorio(AutoCompleteTextView ac, Long cod) {


        // The result depends only on cod: 0 gives false and any other value true; a null cod
        // throws on unboxing.
        return cod == 0 ? false : true;

    }

    // Transforma uma String dd/MM/yyyy em uma Date
    public static Date converteData(String data) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // With leniency off, a day or month outside its range throws ParseException instead of
        // rolling over into the next month.
        sdf.setLenient(false);
        return sdf.parse(data);
    }

    public static String dataHoraImp(Context c, Date data) {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dfT = new SimpleDateFormat("HH:mm:ss");
        String dataFinal;
        String horaFinal;
        dataFinal = df.format(data);
        horaFinal = dfT.format(data);

        // Joins the date and time parts with two spaces, each preceded by its label from the
        // string resources.
        return c.getString(R.string.data) + " " + dataFinal + "  " + c.getString(R.string.horapp) + " " + horaFinal;
    }

    public static String dataHoraTraco(Date data) {
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        return df.format(data);
    }

    public static String dataHoraTracoEUA(Date data) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return df.format(data);
    }

    public static Boolean getVerificaExiste(Context context, DroidDao dao, String tabela, String where, String valor, String status) {

        // Escapa aspas simples para o valor não sair do literal SQL
        String valorSeguro = valor == null ? null : valor.replace("'", "''");

        // Rows whose status column is 22 or 12 are not counted; the method returns true only when
        // no remaining row holds the value.
        String sql = "SELECT COUNT(_ID) FROM " + tabela + " WHERE " + where + " = '" + valorSeguro + "' AND " + status + " != 22 AND " + status + " != 12";

        int count = dao.executaQueryInt(sql);

        return count > 0 ? false : true;
    }

    public static Boolean getVerificaExiste(Context context, DroidDao dao, String tabela, String where, String valor, String status, String cod, Long valCod) {

        // Escapa aspas simples para o valor não sair do literal SQL
        String valorSeguro = valor == null ? null : valor.replace("'", "''");

        // Also leaves out the row whose cod column equals valCod, so the record being edited does
        // not count as a duplicate of itself.
        String sql = "SELECT COUNT(_ID) FROM " + tabela + " WHERE " + where + " = '" + valorSeguro + "' AND " + status + " != 22 AND " + status + " != 12 AND " + cod + " != " + valCod;

        int count = dao.executaQueryInt(sql);

        return count > 0 ? false : true;
    }

    public static Boolean getVerificaUso(Context context, DroidDao dao, String tabela, String where, Long valor, String where2) {

        // Returns true when no row with a status other than 12 or 22 refers to valor; a null valor
        // becomes "= null", which no SQL row satisfies, so it also gives true.
        String sql = "SELECT COUNT(_ID) FROM " + tabela + " WHERE " + where + " = " + valor + " AND " + where2 + " != 12 AND " + where2 + " != 22";

        return dao.executaQueryInt(sql) == 0 ? true : false;
    }

    public static Boolean getVerificaUso(Context context, DroidDao dao, String tabela, String where, Long valor, String where2, Long valor2, String where3) {

        // Same count as the overload above, with a second equality condition on where2 and the
        // status test moved to where3.
        String sql = "SELECT COUNT(_ID) FROM " + tabela + " WHERE " + where + " = " + valor + " AND " + where2 + " = " + valor2 + " AND " + where3 + " != 12 AND " + where3 + " != 22";

        return dao.executaQueryInt(sql) == 0 ? true : false;
    }

    /**
     * Keeps only the text before the first space and reverses its yyyy-MM-dd fields into
     * dd/MM/yyyy, dropping any time part.
     */
    public static String dataParaFormatoBr(String data) {

        String[] dataTexto = data.split(" ");
        String[] s = dataTexto[0].split("-");

        return s[2] + "/" + s[1] + "/" + s[0];
    }

    /**
     * Swaps the first two slash-separated fields, so the same call turns MM/dd/yyyy into
     * dd/MM/yyyy and back again.
     */
    public static String dataMesDiaToDiaMes(String data) {
        String[] d = data.split("/"); // MM/dd/yyyy

        return d[1] + "/" + d[0] + "/" + d[2];
    }

    public static String pegaHoraData(Date data) {
        DateFormat df = new SimpleDateFormat("HH:mm:ss");

        return df.format(data);
    }

    public static String pegaHoraDataString(String data) {

        // Returns the second space-separated token; text without a space throws
        // ArrayIndexOutOfBoundsException.
        return data.split(" ")[1];
    }

    public static String valorToTvBr(Context context, BigDecimal v) {
        // Rounds half-up to two places and uses a comma decimal only when the currency label is
        // exactly "R$", so 1234.5 shows as "R$ 1234,50", with no thousands separator.
        return context.getString(R.string.moeda).equals("R$") ? context.getString(R.string.moeda) + " " + v.setScale(2, RoundingMode.HALF_UP).toString().replace(".", ",") : context.getString(R.string.moeda) + " " + v.setScale(2, RoundingMode.HALF_UP).toString();
    }

    public static BigDecimal tvMoneyToBigDec(Context context, String s) {
        // Reverses valorToTvBr: for "R$" the comma becomes a dot and R, $ and spaces are removed,
        // so "R$ 12,50" gives 12.5; for other labels only $ is removed and Double.valueOf ignores
        // the spaces left around the number.
        return s.equals("") ? BigDecimal.ZERO : context.getString(R.string.moeda).equals("R$") ? BigDecimal.valueOf(Double.valueOf(s.replace(",", ".").replace("R", "").replace("$", "").replace(" ", ""))) : BigDecimal.valueOf(Double.valueOf(s.replace("$", "")));
    }

    public static String getChavePublica() {
        String chave="YOUR_BASE64_PUBLIC_KEY";
        return chave;
    }

    public static boolean statusCaixa(DroidDao dao){
        // Compares the highest CODMOVCAIXA among rows of movement type 41 with the highest among
        // rows of type 40.
        String querySelectABRE = "SELECT MAX(CODMOVCAIXA) FROM CAIXA WHERE TIPOMOVCAIXA = 41";
        Integer codAbre = dao.executaQueryInt(querySelectABRE);
        String querySelectFECHA = "SELECT MAX(CODMOVCAIXA) FROM CAIXA WHERE TIPOMOVCAIXA = 40";
        Integer codFecha = dao.executaQueryInt(querySelectFECHA);
        // A tie counts as true; both counts are unboxed from Integer here.
        return codAbre >= codFecha ? true : false;
    }
}
