/*
 * Holds ready-made patterns and returns a TextWatcher that rewrites an EditText on every change.
 * '#' takes the next unmasked character and any other pattern character is inserted as a literal.
 * The watcher unmasks the current text, rebuilds it against the pattern, then sets it back and
 * moves the cursor to the end.
 */
package com.calviria.connectmobile.bean;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Metodo Mascara EditText
 */

public abstract class MaskEditUtil {

    public static final String FORMAT_DATE = "##/##/####";
    public static final String FORMAT_CPF = "###.###.###-##";
    public static final String FORMAT_CNPJ = "##.###.###/####-##";
    public static final String FORMAT_HOUR = "##:##";
    public static final String FORMAT_CEP = "#####-###";
    public static final String FORMAT_FONE = "(##)####-#####";

    public static TextWatcher mask(final EditText ediTxt, final String mask) {
        return new TextWatcher() {
            boolean isUpdating;
            String old = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = MaskEditUtil.unmask(s.toString());
                String mascara = "";
                // Skips the change caused by its own setText, only storing the unmasked text so
                // the next comparison has a baseline.
                if (isUpdating) {
                    old = str;
                    isUpdating = false;
                    return;
                }
                int i = 0;
                for (char m : mask.toCharArray()) {
                    // Literals appear only while the unmasked text grows. Typing 0930 with
                    // FORMAT_HOUR gives 09:30, while deleting leaves separators out.
                    if (m != '#' && str.length() > old.length()) {
                        mascara += m;
                        continue;
                    }
                    try {
                        mascara += str.charAt(i);
                    } catch (Exception e) {
                        break;
                    }
                    i++;
                }
                isUpdating = true;
                ediTxt.setText(mascara);
                ediTxt.setSelection(mascara.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

    }

    /**
     * METODO QUE RETIRA A MASCARA.
     *
     * @param s texto com a mascara a ser removida.
     */
    public static String unmask(String s) {
        // Also strips spaces and colons, so FORMAT_FONE and FORMAT_HOUR literals are removed
        // before the text is rebuilt.
        return s.replaceAll("[.]", "").replaceAll("[-]", "")
                .replaceAll("[/]", "").replaceAll("[(]", "").replaceAll("[ ]", "")
                .replaceAll("[:]", "").replaceAll("[)]", "");
    }

}
