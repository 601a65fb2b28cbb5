/*
 * Formats typed digits as currency by treating them as cents. This happens live in an EditText
 * through a TextWatcher, or once for a given string, and unmask strips the formatting back out.
 * insert and inserirTexto pick a currency NumberFormat from the default locale's language, remove
 * any symbols and separators already present, divide the remaining number by 100 and format the
 * result. unmask is independent of them and only removes characters.
 */
package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

// Máscara monetária automática de digitação.
// No EditText usar:
// addTextChangedListener(MaskMonetary.insert(edtTxt_a_inserir_mascara));
public abstract class MaskMonetary {

    /**
     * Which removal chain runs depends on the default language. The first drops dots and turns
     * commas into points, so "1.234,50" becomes "1234.50". The last drops dollar signs, commas and
     * parentheses, so "($1,234.50)" becomes "1234.50".
     */
    public static String unmask(String s) {
        return Locale.getDefault().getLanguage().equals("")?
                s.replaceAll("", "")
                        .replaceAll("[.]", "")
                        .replaceAll("[,]", ".")
                        .replaceAll("[(]", "")
                        .replaceAll("[)]", ""):

                (Locale.getDefault().getLanguage().equals("")
                        ? s.replaceAll("", "")
                        .replaceAll("", "")
                        .replaceAll("", "")
                        .replaceAll("[,]", "")
                        .replaceAll("[(]", "")
                        .replaceAll("[)]", "")
                        : s.replaceAll("[$]", "")
                        .replaceAll("", "")
                        .replaceAll("", "")
                        .replaceAll("[,]", "")
                        .replaceAll("[(]", "")
                        .replaceAll("[)]", ""));
    }

    public static TextWatcher insert(final EditText ediTxt) {
        String monet = Locale.getDefault().getLanguage();
        // The last two branches both fall back to US currency formatting.
        final NumberFormat format =
                monet.equals("")
                        ? NumberFormat
                        .getCurrencyInstance(new Locale("", ""))
                        : monet.equals("")
                        ? NumberFormat
                        .getCurrencyInstance(Locale.US)
                        : NumberFormat
                        .getCurrencyInstance(Locale.US);

        return new TextWatcher() {
            // isUpdating marks the callback that this watcher's own setText triggers.
            boolean isUpdating;
            String old = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Evita que o método seja executado varias vezes.
                // Se tirar ele entre em loop
                if (isUpdating) {
                    isUpdating = false;
                    return;
                }

                // Set before setText, which fires onTextChanged again. That nested call sees the
                // flag, clears it and returns, so each keystroke is formatted once.
                isUpdating = true;
                String str = s.toString();
                // Verifica se já existe a máscara no texto.
                boolean hasMask =
                        ((str.indexOf("") > -1 || str.indexOf("$") > -1) &&
                                (str.indexOf(".") > -1 ||
                                        str.indexOf(",") > -1));
                // Verificar se tem mascara
                if (hasMask) {
                    // Retira a mascara.
                    str = str.replaceAll("", "")
                            .replaceAll("[$]", "")
                            .replaceAll("", "")
                            .replaceAll("", "")
                            .replaceAll("[,]", "")
                            .replaceAll("[.]", "");
                }

                // Digits are read as cents. With US formatting, "$1.23" plus a typed 4 becomes
                // "$1.234", which is stripped to "1234" and shown as "$12.34".
                try {
                    // Transforma o número que está escrito no EditText em
                    // monetário.
                    str = format.format(Double.parseDouble(str) / 100);
                    ediTxt.setText(str);
                    // Keeps the caret at the end so the next digit is appended after the formatted
                    // text.
                    ediTxt.setSelection(ediTxt.getText().length());
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        };

    }


    /**
     * Applies the same cents conversion once to a string and returns the result; for example,
     * "500" becomes "$5.00" with US formatting. Unparseable input returns an empty string, and a
     * null s throws on toString.
     */
    public static String inserirTexto(final String s) {
        String monet = Locale.getDefault().getLanguage();
        final NumberFormat format =
                monet.equals("")
                        ? NumberFormat
                        .getCurrencyInstance(new Locale("", ""))
                        : monet.equals("")
                        ? NumberFormat
                        .getCurrencyInstance(Locale.US)
                        : NumberFormat
                        .getCurrencyInstance(Locale.US);


        boolean isUpdating = true;
        String str = s.toString();
        // Verifica se já existe a máscara no texto.
        boolean hasMask =
                ((str.indexOf("") > -1 || str.indexOf("$") > -1) &&
                        (str.indexOf(".") > -1 ||
                                str.indexOf(",") > -1));
        // Verificar se tem mascara
        if (hasMask) {
            // Retira a mascara.
            str = str.replaceAll("", "")
                    .replaceAll("[$]", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("[,]", "")
                    .replaceAll("[.]", "");
        }

        try {
            // Formata o número como valor monetário.
            str = format.format(Double.parseDouble(str) / 100);

        } catch (NumberFormatException e) {
            str = "";
        }

        return str;

    }
}
