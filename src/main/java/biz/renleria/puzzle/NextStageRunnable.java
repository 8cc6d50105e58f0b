package biz.renleria.puzzle;

import android.content.Intent;

final class NextStageRunnable implements Runnable {
    final NextStageListener lstnr;

    NextStageRunnable(NextStageListener lstnr) {
        this.lstnr = lstnr;
    }

    @Override
    public final void run() {
        // End current activity, and start next:
        lstnr.screen.activity.finish();
        Intent intent = lstnr.screen.createIntent("stage");
        intent.putExtra("stage", lstnr.screen.stageIndex + 1);
        lstnr.screen.activity.startActivity(intent);
    }
}
