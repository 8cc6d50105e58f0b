/*
 * Starts a transition towards stage stageIndex + 1 when the "next stage" dialog button is pressed.
 * NextStageRunnable then switches activities.
 */
package biz.renleria.puzzle;

import android.content.DialogInterface;

/**
 * Implements the next stage button listener.
 */
final class NextStageListener implements DialogInterface.OnClickListener {
    final StageScreen screen;

    NextStageListener(StageScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Transition effect:
        screen.runTransition(screen.stageIndex + 1, new NextStageRunnable(this));
    }
}
