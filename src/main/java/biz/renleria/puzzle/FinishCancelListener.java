/*
 * Finishes the stage activity when the final-stage completion dialog is cancelled, for example
 * with the back key.
 */
package biz.renleria.puzzle;

import android.content.DialogInterface;

final class FinishCancelListener implements DialogInterface.OnCancelListener {
    final StageScreen screen;

    FinishCancelListener(StageScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        screen.activity.finish();
    }
}
