package biz.renleria.puzzle;

import android.content.DialogInterface;

/**
 * Cancelling the final dialog finishes the activity, the same as its button.
 */
final class FinishCancelListener implements DialogInterface.OnCancelListener {
    final StageScreen ss;

    FinishCancelListener(StageScreen ss) {
        this.ss = ss;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ss.activity.finish();
    }
}
