package biz.renleria.puzzle;

import android.view.View;

/**
 * Listen to events of the exit button on cover screen.
 */
final class CoverExitListener implements View.OnClickListener {
    final CoverScreen screen;

    CoverExitListener(CoverScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        // Exit closes the hosting activity directly, with no transition.
        screen.activity.finish();
    }

}
