/*
 * Finishes the stage activity from the negative button of the preview dialog.
 */
package biz.renleria.puzzle;

import android.content.DialogInterface;

final class PreviewQuitListener implements DialogInterface.OnClickListener {
    final StageScreen screen;

    PreviewQuitListener(StageScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        screen.activity.finish();
    }
}
