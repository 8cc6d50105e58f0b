package biz.renleria.puzzle;

import android.content.DialogInterface;

/**
 * Quit on the stage-complete dialog closes the stage activity.
 */
final class QuitDialogListener implements DialogInterface.OnClickListener {
    final StageScreen ss;

    QuitDialogListener(StageScreen ss) {
        this.ss = ss;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ss.activity.finish();
    }
}
