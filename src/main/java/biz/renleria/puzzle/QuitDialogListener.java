/*
 * Finishes the stage activity from the completion dialog's quit button, without moving on to the
 * next stage.
 */
package biz.renleria.puzzle;

import android.content.DialogInterface;

final class QuitDialogListener implements DialogInterface.OnClickListener {
    final StageScreen screen;

    QuitDialogListener(StageScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        screen.activity.finish();
    }
}
