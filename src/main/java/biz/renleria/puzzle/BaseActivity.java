/*
 * Base for every screen. The host activity assigns the activity field first and then calls the
 * hooks, and the screen reaches assets, pixel sizes and a lazily built ViewBinder through that
 * activity. The hook defaults report no options menu, portrait orientation and unhandled menu
 * events, so a subclass overrides only what it uses. Every helper dereferences activity, so none
 * of them works before the host has set it.
 */
package biz.renleria.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen, shown by the host activity.
 */
public abstract class BaseActivity implements ResourceProvider {
    /**
     * The host activity; set before any other call.
     */
    Activity activity;

    /**
     * Built on first use by getViewBinder and then kept, so each screen has one binder and its
     * loaded JSON files are cached for the screen's lifetime.
     */
    private ViewBinder viewBinder;

    public abstract void createView();

    public void onHide() {
    }

    public boolean onMenuItem(int itemId) {
        return false;
    }

    public boolean onMenuKey() {
        return false;
    }

    public int getMenuResId() {
        return 0;
    }

    public boolean hasOptionsMenu() {
        return false;
    }

    public boolean isLandscape() {
        return false;
    }

    /**
     * Parse assets {@code name + ".json"}.
     * 
     * @return the object, or {@code null} when the file is missing or invalid.
     */
    protected final JSONObject loadJson(String name) {
        // The whole asset is read as UTF-8 text; e.g. loadJson("sg") opens sg.json.
        try (InputStream in = activity.getAssets().open(name + ".json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    @Override
    public final Bitmap loadBitmap(String name) {
        return ImageLoader.decodeAsset(activity, name);
    }

    protected final ViewBinder getViewBinder() {
        if (viewBinder == null) {
            viewBinder = new ViewBinder(this);
        }
        return viewBinder;
    }

    protected final int dipToPx(float dip) {
        return DisplayUtil.dipToPx(activity, dip);
    }

    /**
     * Create an intent that opens the named screen in a new host activity.
     */
    final Intent createIntent(String screenName) {
        return new Intent(activity, ScreenActivity.class).putExtra(ScreenActivity.EXTRA_SCREEN,
                screenName);
    }

    /**
     * Fade out the current content, then run next on the main thread.
     */
    final void runTransition(int stage, Runnable next) {
        // The end action runs only after the 300 ms fade finishes, and nothing here fades the
        // content back in.
        activity.findViewById(android.R.id.content).animate().alpha(0.0F).setDuration(300)
                .withEndAction(next);
    }

}
