/*
 * Finishes the current stage activity, then starts a new "stage" activity with stageIndex + 1 as
 * its extra. StageScreen reads that extra as its stage index.
 */
package biz.renleria.puzzle;

import android.content.Intent;

final class NextStageRunnable implements Runnable {
    final NextStageListener listener;

    NextStageRunnable(NextStageListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // End current activity, and start next:
        listener.screen.activity.finish();
        Intent intent = listener.screen.createIntent("stage");
        intent.putExtra("stage", listener.screen.stageIndex + 1);
        listener.screen.activity.startActivity(intent);
    }
}
