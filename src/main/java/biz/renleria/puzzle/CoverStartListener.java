package biz.renleria.puzzle;

import android.view.View;

/**
 * Listen to events of the start button on cover screen.
 */
final class CoverStartListener implements View.OnClickListener {
    final CoverScreen screen;

    CoverStartListener(CoverScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        // Transition effect:
        screen.runTransition(0, new StartStageRunnable(this.screen));
    }

}
