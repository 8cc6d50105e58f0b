/*
 * Converts density-independent pixels to whole pixels at the display's density, rounding to
 * nearest; e.g. 48 dip at density 2.0 gives 96.
 */
package biz.renleria.puzzle;

import android.content.Context;
import android.util.TypedValue;

final class DisplayUtil {
    static int dipToPx(Context context, float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }
}
