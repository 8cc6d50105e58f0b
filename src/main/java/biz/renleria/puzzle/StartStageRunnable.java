/*
 * Starts a "stage" activity at index 0 from the cover screen. Unlike NextStageRunnable, it leaves
 * the cover activity running.
 */
package biz.renleria.puzzle;

import android.content.Intent;

final class StartStageRunnable implements Runnable {
    final CoverScreen screen;

    final int stageIndex;

    StartStageRunnable(CoverScreen screen) {
        this.screen = screen;
        stageIndex = 0;
    }

    @Override
    public final void run() {
        // Start the first stage:
        Intent intent = this.screen.createIntent("stage");
        intent.putExtra("stage", stageIndex);
        this.screen.activity.startActivity(intent);
    }

}
