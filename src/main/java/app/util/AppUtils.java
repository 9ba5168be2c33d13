/*
 * Static helpers for Android screens and data: hiding the keyboard, checking connectivity,
 * full-screen setup, a centered custom toast, timestamps, and a check-digit test for 14-digit
 * account numbers. The methods hold no state and do not call each other.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

public class AppUtils {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Epoch milliseconds as a decimal string; PushPaymentFactory sends this as the transaction
     * date.
     */
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as available; no active network, or any
            // exception, yields false.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static void setFullScreen(Activity currentActivity) {
        // Both calls must run before the activity sets its content view, since requesting a window
        // feature afterwards throws.
        currentActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The text only appears if toastMessage sits inside toastContent, because only toastContent is
     * shown.
     */
    public static void showToast(Context context, View toastContent, TextView toastMessage, String message) {
        toastMessage.setText(message);
        toastMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastContent);
        toast.show();
    }

    /**
     * Returns false unless the length is 14; a non-digit then makes parseInt throw
     * NumberFormatException. Example: "00000000000124" gives 2×2 + 1×3 = 7, remainder 7, check 11
     * − 7 = 4, so it passes.
     */
    public static boolean validateChecksum(String primaryAccount) {
        // ensure correct length
        int length = primaryAccount.length();
        if (length != 14) {
            return false;
        }

        // isolate check digit and other digits
        String checkDigit = primaryAccount.substring(13, 14);
        String otherDigits = primaryAccount.substring(0, 13);

        // calculate check value: 11 minus the weighted sum modulo 11, weights 2..7 from the right
        long sum = 0;
        int weight = 2;
        for (int i = otherDigits.length() - 1; i >= 0; i--) {
            // Weights wrap after 7, so the 13 digits get 2,3,4,5,6,7,2,3,4,5,6,7,2 from the right.
            if (weight == 8) weight = 2;
            int mult = weight * Integer.parseInt(otherDigits.substring(i, i + 1));
            sum += mult;
            ++weight;
        }
        long strippedDecimals = sum / 11;
        long remainder = sum - (strippedDecimals * 11);
        long result = 11 - remainder;
        // Remainder 0 gives 11 and remainder 1 gives 10, which map to check digits 1 and 0.
        if (result > 9) {
            result -= 10;
        }
        long calcCheck = result;

        return (Integer.parseInt(checkDigit) == calcCheck);
    }
}
