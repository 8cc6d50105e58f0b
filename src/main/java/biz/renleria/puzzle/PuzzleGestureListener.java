/*
 * Turns touches on a PuzzleView into focus changes. onTouch passes every event to a
 * GestureDetector that calls back into this listener. A fling swaps the focused tile with its
 * neighbour through moveFocus, and a tap moves the focus to the tile under the finger. It reads
 * the view's gridRect, offsets, gridSize and tiles directly, so it depends on onSizeChanged having
 * set them.
 */
package biz.renleria.puzzle;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Implements {@link GestureDetector.OnGestureListener} specific to the puzzle view.
 */
final class PuzzleGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    final PuzzleView puzzle;

    GestureDetector detector;

    PuzzleGestureListener(PuzzleView puzzle, Context context) {
        this.puzzle = puzzle;
        detector = new GestureDetector(context, this);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true; // must return true to get further events
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The larger of the two deltas picks the axis. A move needs more than 50 px of travel and
        // more than 100 px/s of speed along that axis. For example, dx = -80, dy = 20 and
        // velocityX = -300 moves the focus left.
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) > Math.abs(dy)) { // horizontal
            if (dx < -50 && Math.abs(velocityX) > 100)
                puzzle.moveFocus(-1, 0);
            else if (dx > 50 && Math.abs(velocityX) > 100)
                puzzle.moveFocus(1, 0);
        } else {// vertical
            if (dy < -50 && Math.abs(velocityY) > 100)
                puzzle.moveFocus(0, -1);
            else if (dy > 50 && Math.abs(velocityY) > 100)
                puzzle.moveFocus(0, 1);
        }
        // Returns false even when a move was made.
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // gridRect is in scaled-bitmap coordinates, without the centring offset that tileRect
        // adds. So the offset is removed from the touch point first.
        float x = e.getX() - puzzle.offsetX;
        float y = e.getY() - puzzle.offsetY;
        if (puzzle.gridRect.contains((int) x, (int) y)) {
            // With a 300 px grid and gridSize 3, tiles are 100 px wide. A tap at (250, 120) gives
            // column 2 plus row 1 × 3, which is index 5.
            float tileSize = puzzle.gridRect.width() / (float) puzzle.gridSize;
            int index = (int) ((x - puzzle.gridRect.left) / tileSize)
                    + (int) ((y - puzzle.gridRect.top) / tileSize) * puzzle.gridSize;
            if (index >= 0 && index < puzzle.tiles.length) {
                puzzle.focusIndex = index;
                puzzle.invalidate();
                return true;
            }
        }
        // Taps outside the grid or out of range fall back to the default handling.
        return super.onSingleTapUp(e);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned as this listener's answer to whether the touch was
        // consumed.
        return detector.onTouchEvent(event);
    }

}
