/*
 * A dialog button listener that closes its dialog whichever button was pressed.
 */
package biz.renleria.puzzle;

import android.content.DialogInterface;

/**
 * Dismisses its dialog.
 */
final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
