/*
 * Finishes the stage activity when the positive button of the final-stage completion dialog is
 * pressed.
 */
package biz.renleria.puzzle;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final StageScreen screen;

    FinishDialogListener(StageScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        screen.activity.finish();
    }
}
