/*
 * Robolectric tests that drive the real app from its launcher intent through the cover, stage,
 * dialog and menu flows. Host activities are built from the intents the app itself creates. Views
 * are found by their text across every window and then clicked, tapped or flung, and puzzle tiles
 * are rigged directly to reach solved states. start and click idle the main looper afterwards, so
 * posted work such as fades, started activities and dialogs has happened before the assertions
 * run.
 */
package biz.renleria.puzzle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher intent, as Android does, and clicks through each job.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    static ScreenActivity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the launcher intent starts whatever host
        // class the package resolves to; asSubclass fails at once if that class is not a
        // ScreenActivity.
        Class<? extends ScreenActivity> host = Class.forName(intent.getComponent().getClassName())
                .asSubclass(ScreenActivity.class);
        // setup drives the activity through create, start, resume and visible, so createView has
        // run and the window is attached.
        ScreenActivity activity = Robolectric.buildActivity(host, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static ScreenActivity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("biz.renleria.puzzle"));
    }

    static ScreenActivity stage(int index) throws Exception {
        // Opens a stage the way the app does, through a cover screen's createIntent plus a stage
        // extra; e.g. stage(1) launches the cover, then starts a host showing stage 1.
        return start(launch().screen.createIntent("stage").putExtra("stage", index));
    }

    static PuzzleView puzzle(ScreenActivity activity) {
        return ((StageScreen) activity.screen).puzzleView;
    }

    /** The view showing this text in any window, or null. */
    static View shown(String text) {
        // Walks every root view the window manager knows, so views inside dialogs and other
        // windows are found as well as the activity's content.
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View found = find(wm.getRootView(name), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); ++i) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(View view) {
        view.performClick();
        // One second of idle time is enough for the 300 ms fade and its end action to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the button of the latest dialog that shows this text. */
    static void clickDialog(String text) {
        // Searches only the latest dialog's window, so a view with the same text elsewhere is not
        // clicked.
        click(find(dialog().getWindow().getDecorView(), text));
    }

    static void touch(View view, float x, float y, float dx, float dy) {
        // When dx and dy are both zero, only a down and an up at the same point are sent, which
        // reads as a tap; otherwise a move to the midpoint makes it a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static void fling(PuzzleView view, float dx, float dy) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f, dx, dy);
    }

    /** Lays the tiles in solved order but for cells 0 and 1, with the focus on cell 0. */
    static void oneMoveFromSolved(PuzzleView view) {
        // With tiles 1 and 0 in cells 0 and 1, a single rightward fling from cell 0 solves the
        // grid, which is how the solved-stage tests use this.
        Arrays.setAll(view.tiles, i -> i);
        view.tiles[0] = 1;
        view.tiles[1] = 0;
        view.focusIndex = 0;
    }

    static boolean solved(PuzzleView view) {
        for (int i = 0; i < view.tiles.length; ++i) {
            if (view.tiles[i] != i) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void launchShowsCoverPictureAndConfiguredButtons() throws Exception {
        ScreenActivity cover = launch();
        assertTrue(cover.screen instanceof CoverScreen);
        ViewGroup content = cover.findViewById(android.R.id.content);
        // The picture is the first child of the content view's first child, so this test depends
        // on that layout shape.
        ImageView picture = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertNotNull(picture.getDrawable());
        for (String text : new String[] { "开始游戏", "退出游戏" }) {
            TextView button = (TextView) shown(text);
            // Comparing against the screen's own dipToPx keeps the check valid at any density; 160
            // by 48 dip and these colours are what the configuration is expected to give.
            assertEquals(cover.screen.dipToPx(160), button.getWidth());
            assertEquals(cover.screen.dipToPx(48), button.getHeight());
            assertEquals(Color.parseColor("#FFFFFF"), ((ColorDrawable) button.getBackground()).getColor());
            assertEquals(Color.parseColor("#1A1A1A"), button.getCurrentTextColor());
        }
    }

    @Test
    public void startOpensStageZeroAfterTransition() throws Exception {
        ScreenActivity cover = launch();
        shown("开始游戏").performClick();
        // No activity starts on the click itself; the start waits for the fade's end action.
        assertNull(shadowOf(cover).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScreenActivity stage = start(shadowOf(cover).getNextStartedActivity());
        assertEquals(0, ((StageScreen) stage.screen).stageIndex);
        assertNotNull(puzzle(stage));
    }

    @Test
    public void exitFinishesCover() throws Exception {
        ScreenActivity cover = launch();
        click(shown("退出游戏"));
        assertTrue(cover.isFinishing());
    }

    @Test
    public void stageOpensShuffledWithOrientationAndPreview() throws Exception {
        ScreenActivity stage = stage(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, stage.getRequestedOrientation());
        // Stage 0 requests landscape and stage 1 portrait, so orientation is chosen per stage.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, stage(0).getRequestedOrientation());
        PuzzleView view = puzzle(stage);
        assertEquals(9, view.tiles.length);
        // The 3 by 3 grid opens shuffled, and the dialog shown is the preview. Its start button
        // only closes it, while its exit button finishes the stage.
        assertFalse(solved(view));

        AlertDialog preview = dialog();
        assertEquals("预览图片", shadowOf(preview).getTitle());
        clickDialog("开始拼图");
        assertFalse(preview.isShowing());
        assertFalse(stage.isFinishing());

        stage = stage(1);
        clickDialog("退出");
        assertTrue(stage.isFinishing());
    }

    @Test
    public void stageIndexOutOfRangeShowsNothing() throws Exception {
        ScreenActivity stage = stage(3);
        // Index 3 is past the last stage, so neither a puzzle view nor a dialog is created.
        assertNull(puzzle(stage));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void flingSwapsFocusedTileWithNeighbourAndTapMovesFocus() throws Exception {
        PuzzleView view = puzzle(stage(0));
        // Focus starts at the centre cell 4 of the 3 by 3 grid, with cells numbered row by row.
        view.focusIndex = 4;
        int[] before = view.tiles.clone();
        // A left fling moves the focus from 4 to 3 and swaps their tiles. Then a down fling goes
        // from 3 to 6, a right fling from 6 to 7, and an up fling from 7 back to 4.
        fling(view, -200, 0);
        assertEquals(3, view.focusIndex);
        assertEquals(before[4], view.tiles[3]);
        assertEquals(before[3], view.tiles[4]);
        fling(view, 0, 200);
        assertEquals(6, view.focusIndex);
        fling(view, 200, 0);
        fling(view, 0, -200);
        assertEquals(4, view.focusIndex);

        // A move off the grid changes nothing.
        view.focusIndex = 0;
        before = view.tiles.clone();
        fling(view, 0, -200);
        fling(view, -200, 0);
        assertEquals(0, view.focusIndex);
        assertArrayEquals(before, view.tiles);

        // The tap lands in the middle of column 2, row 1 of the grid, so cell 1*3+2 = 5 takes the
        // focus without moving any tile.
        float tile = view.gridRect.width() / 3f;
        touch(view, view.offsetX + view.gridRect.left + tile * 2.5f,
                view.offsetY + view.gridRect.top + tile * 1.5f, 0, 0);
        assertEquals(5, view.focusIndex);
        assertArrayEquals(before, view.tiles);
    }

    @Test
    public void solvedStageOffersNextStageOrQuit() throws Exception {
        ScreenActivity stage = stage(0);
        oneMoveFromSolved(puzzle(stage));
        fling(puzzle(stage), 200, 0);
        AlertDialog done = dialog();
        assertEquals("恭喜你！本关卡已顺利通过！", shadowOf(done).getTitle());
        // Pressing back leaves this dialog showing, so the player has to choose one of its
        // buttons.
        done.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(done.isShowing());
        clickDialog("下一关");
        assertTrue(stage.isFinishing());
        ScreenActivity next = start(shadowOf(stage).getNextStartedActivity());
        assertEquals(1, ((StageScreen) next.screen).stageIndex);

        oneMoveFromSolved(puzzle(next));
        fling(puzzle(next), 200, 0);
        clickDialog("退出");
        assertTrue(next.isFinishing());
    }

    @Test
    public void lastStageDialogFinishesOnButtonOrCancel() throws Exception {
        // Runs once with the finish button and once with back; on the last stage, both must finish
        // the host.
        for (boolean cancel : new boolean[] { false, true }) {
            ScreenActivity stage = stage(2);
            oneMoveFromSolved(puzzle(stage));
            fling(puzzle(stage), 200, 0);
            AlertDialog done = dialog();
            assertEquals("恭喜你！所有关卡已顺利通过！", shadowOf(done).getTitle());
            if (cancel) {
                done.onBackPressed();
                shadowOf(getMainLooper()).idle();
            } else {
                clickDialog("完成");
            }
            assertTrue(stage.isFinishing());
        }
    }

    @Test
    public void optionsMenuPreviewsReshufflesAndExits() throws Exception {
        ScreenActivity stage = stage(0);
        clickDialog("开始拼图");
        // The menu items appear only after the menu key, which the screen must report as handled.
        assertNull(shown("重排"));
        assertTrue(stage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        shadowOf(getMainLooper()).idle();
        assertNotNull(shown("预览"));
        assertNotNull(shown("重排"));

        assertTrue(shadowOf(stage).clickMenuItem(R.id.menu_preview));
        assertEquals("预览图片", shadowOf(dialog()).getTitle());
        // The preview opened from the menu has a different button label, and that button only
        // closes the dialog.
        clickDialog("继续拼图");
        assertFalse(dialog().isShowing());

        PuzzleView view = puzzle(stage);
        Arrays.setAll(view.tiles, i -> i);
        assertTrue(shadowOf(stage).clickMenuItem(R.id.menu_shuffle));
        assertFalse(solved(view));

        assertTrue(shadowOf(stage).clickMenuItem(R.id.menu_exit));
        assertTrue(stage.isFinishing());
    }
}
