/*
 * Sets a view's layout direction and converts dp to pixels for the current screen density.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /**
     * Despite the name, true selects left-to-right and false right-to-left.
     */
    public static void setRtlLayout(boolean ltr,  ViewGroup view) {
        if (ltr) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        else {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static void setViewRtlLayout(boolean ltr,  View view) {
        if (ltr) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        else {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static int dpToPx(int dp, Context context) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, giving 26.
        return Math.round(px);
    }
}
