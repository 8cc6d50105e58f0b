package biz.renleria.puzzle;

import android.content.DialogInterface;

/**
 * Finishes the stage activity from the button of the final dialog.
 */
final class FinishDialogListener implements DialogInterface.OnClickListener {
    final StageScreen ss;

    FinishDialogListener(StageScreen ss) {
        this.ss = ss;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ss.activity.finish();
    }
}
