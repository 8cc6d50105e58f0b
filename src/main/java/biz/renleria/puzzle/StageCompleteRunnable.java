/*
 * Run as the PuzzleView's onSolved callback. It shows a dialog with the full stage picture. On the
 * last stage the dialog can be cancelled and offers one button, and both cancel and the button
 * finish the activity. Earlier stages get a dialog that cannot be cancelled, with "next stage" and
 * "quit" buttons.
 */
package biz.renleria.puzzle;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;

final class StageCompleteRunnable implements Runnable {
    final StageScreen screen;

    StageCompleteRunnable(StageScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        ImageView completeImageView = new ImageView(screen.activity);
        completeImageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        new ImageLoader(completeImageView).load("assets:" + screen.picture.path);
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.activity).setView(completeImageView);
        // A stage is the last one when its index is at least stageCount - 1. With 5 stages, index
        // 4 is the last.
        if (screen.stageIndex >= screen.stageCount - 1) {
            builder.setTitle("恭喜你！所有关卡已顺利通过！")
                    .setCancelable(true)
                    .setOnCancelListener(new FinishCancelListener(screen))
                    .setPositiveButton("完成", new FinishDialogListener(screen));
        } else {
            builder.setTitle("恭喜你！本关卡已顺利通过！")
                    .setCancelable(false)
                    .setPositiveButton("下一关", new NextStageListener(screen))
                    .setNegativeButton("退出", new QuitDialogListener(screen));
        }
        builder.show();
    }
}
