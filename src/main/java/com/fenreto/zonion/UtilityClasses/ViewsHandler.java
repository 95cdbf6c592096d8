package com.fenreto.zonion.UtilityClasses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Field checks and the network check. The field checks set the given error on the field
 * themselves, because their callers only act on true.
 */
public class ViewsHandler {

    public static boolean isEmailValid(EditText editText, String errorMessage) {
        if (Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches()) {
            return true;
        }
        editText.setError(errorMessage);
        editText.requestFocus();
        return false;
    }

    /**
     * Returns true when the field holds text.
     */
    public static boolean hasText(EditText editText, String errorMessage) {
        if (editText.getText().toString().trim().length() > 0) {
            return true;
        }
        editText.setError(errorMessage);
        editText.requestFocus();
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
