/*
 * Converts dp to whole pixels using the system display metrics, dropping the fraction; for example
 * 10 dp at density 2.75 gives 27.5, returned as 27.
 */
package app.dimens;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class DimensionUtils {
    private static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();


    public static int dipToPx(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, displayMetrics);
    }

    public static int intDipToPx(int dpVal) {
        return dipToPx((float) dpVal);
    }
}
