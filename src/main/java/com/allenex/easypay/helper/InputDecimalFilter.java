/*
 * Rejects edits to a text field unless the field's current text fits a decimal pattern whose
 * lengths come from the two digit counts.
 */
package com.allenex.easypay.helper;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputDecimalFilter implements InputFilter {

    Pattern pattern;

    public InputDecimalFilter(int digitsBeforeZero,int digitsAfterZero) {
        // Each bound is one less than its argument, so (5, 3) yields {0,4} digits before the point
        // and {0,2} after it.
        pattern = Pattern.compile("[0-9]{0,"+(digitsBeforeZero-1)+"}+((\\.[0-9]{0,"+(digitsAfterZero-1)+"})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // The test runs on dest, the text already in the field, not on source; returning "" drops
        // the incoming characters and returning null keeps them.
        Matcher matcher = pattern.matcher(dest);
        if (!matcher.matches())
            return "";
        return null;
    }
}
