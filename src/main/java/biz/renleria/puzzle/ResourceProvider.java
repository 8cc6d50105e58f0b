/*
 * Lets a view ask its screen for a decoded picture by asset name.
 */
package biz.renleria.puzzle;

import android.graphics.Bitmap;

/**
 * Gives pictures to a view.
 */
public interface ResourceProvider {
    Bitmap loadBitmap(String name);
}
