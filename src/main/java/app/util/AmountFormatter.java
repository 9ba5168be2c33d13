/*
 * Reformats a numeric string to at most two decimals without trailing zeros: "12.50" becomes
 * "12.5".
 */
package app.util;

import java.text.DecimalFormat;

public class AmountFormatter {
    public static String formatAmount(String amount) {
        double numberAmount = Double.parseDouble(amount);
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(numberAmount);
    }
}
