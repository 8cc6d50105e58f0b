/*
 * Builds layout params that make a view fill its parent in both directions.
 */
package biz.renleria.puzzle;

import android.view.ViewGroup;

final class ViewLayouts {
    static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
