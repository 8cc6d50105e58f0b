/*
 * Loads pictures from the app's assets, either decoded directly for a caller or set straight into
 * the image view an instance holds.
 */
package biz.renleria.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Show a picture in an image view; "assets:NAME" names a picture in assets.
 */
final class ImageLoader {
    private static final String ASSETS = "assets:";

    final ImageView view;

    ImageLoader(ImageView view) {
        this.view = view;
    }

    /**
     * Decode a picture in assets.
     * 
     * @return the picture, or {@code null} when it is missing.
     */
    static Bitmap decodeAsset(Context context, String name) {
        // Try-with-resources closes the stream even when decoding fails, and a missing asset
        // yields null instead of an exception.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    final void load(String uri) {
        // Only assets: URIs are handled, and any other URI leaves the view unchanged; e.g.
        // "assets:bg.png" opens bg.png.
        if (uri.startsWith(ASSETS)) {
            view.setImageBitmap(decodeAsset(view.getContext(), uri.substring(ASSETS.length())));
        }
    }
}
