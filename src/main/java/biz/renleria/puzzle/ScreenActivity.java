/*
 * Hosts one screen object. It builds the screen from the intent's screen extra, sets itself as the
 * screen's activity, and then forwards menu, key and stop events to that screen.
 */
package biz.renleria.puzzle;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The host activity: shows the screen named by its intent, the cover screen at launch.
 */
public final class ScreenActivity extends Activity {
    static final String EXTRA_SCREEN = "screen";

    BaseActivity screen;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = ScreenFactory.createScreen(getIntent().getStringExtra(EXTRA_SCREEN));
        // This must come before every other screen call, since all of the screen's helpers go
        // through this field.
        screen.activity = this;
        setRequestedOrientation(screen.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        screen.createView();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (screen.hasOptionsMenu()) {
            getMenuInflater().inflate(screen.getMenuResId(), menu);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The screen sees the item first; the framework's default handling runs only when the
        // screen declines it.
        return screen.onMenuItem(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the menu key is offered to the screen; anything it declines gets the default
        // handling.
        return (keyCode == KeyEvent.KEYCODE_MENU && screen.onMenuKey()) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onStop() {
        super.onStop();
        screen.onHide();
    }

}
