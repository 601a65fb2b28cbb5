/*
 * On every edit, the watcher strips the field to digits and lays them back into the pattern. It
 * then writes the result back, and a flag on the watcher skips the edit that its own setText
 * causes.
 */
package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Máscara de digitação: cada '#' do padrão recebe um dígito, os outros caracteres são inseridos.
// No EditText usar:
// addTextChangedListener(Mask.insert("##/##/####", edtTxt_a_inserir_mascara));
public abstract class Mask {

    public static String unmask(String s) {
        // Keeps only the digits 0-9: "12/3a" gives "123".
        return s.replaceAll("[^0-9]", "");
    }

    public static TextWatcher insert(final String mask, final EditText ediTxt) {
        return new TextWatcher() {
            boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Evita que o setText abaixo chame o método de novo.
                if (isUpdating) {
                    isUpdating = false;
                    return;
                }
                String str = unmask(s.toString());
                String mascara = "";
                int i = 0;
                // Example: with "##/##/####", "1234" gives "12/34", because the loop stops at the
                // first character after the digits run out. Digits beyond the last '#' are
                // dropped, so "123456789" gives "12/34/5678".
                for (char m : mask.toCharArray()) {
                    if (i >= str.length()) {
                        break;
                    }
                    if (m == '#') {
                        mascara += str.charAt(i);
                        i++;
                    } else {
                        mascara += m;
                    }
                }
                isUpdating = true;
                // setText fires onTextChanged again, and the flag makes that call return. The
                // cursor then goes to the end.
                ediTxt.setText(mascara);
                ediTxt.setSelection(mascara.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
