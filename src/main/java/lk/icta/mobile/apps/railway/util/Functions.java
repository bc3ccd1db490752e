/*
 * Offers static helpers for title-casing text and showing a spinner progress dialog.
 */
package lk.icta.mobile.apps.railway.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class Functions {

    /**
     * Lowercases the text, then uppercases the first character and every character after a
     * non-letter-or-digit, so "COLOMBO FORT" becomes "Colombo Fort" when the space at index 7
     * uppercases the f. An empty string comes back unchanged, and a null text throws
     * NullPointerException at toLowerCase.
     */
    public static String capitalizeFirstLetters(String text) {
        text = text.toLowerCase();
        for (int i = 0; i < text.length(); i++) {
            if (i == 0)
                text = String.format("%s%s", Character.toUpperCase(text
                        .charAt(0)), text.substring(1));
            if (!Character.isLetterOrDigit(text.charAt(i))) {
                if (i + 1 < text.length())
                    text = String.format("%s%s%s", text.subSequence(0, i + 1),
                            Character.toUpperCase(text.charAt(i + 1)),
                            text.substring(i + 2));
            }

        }
        return text;
    }

    /**
     * Returns the dialog already showing, and the caller dismisses it.
     */
    public static ProgressDialog getProgressDialog(Activity activity, String message)
    {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }


}
