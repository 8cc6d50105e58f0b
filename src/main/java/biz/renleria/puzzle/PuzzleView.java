package biz.renleria.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.security.SecureRandom;

/**
 * Puzzle game using sliding tiles over a grid of a picture image.
 */
public final class PuzzleView extends View {
    /**
     * Number of rows and columns of the grid.
     */
    final int gridSize;

    final String picName;

    final Runnable onSolved;

    final ResourceProvider resources;

    /**
     * The grid tiles.
     */
    final int[] tiles;

    /**
     * Index of the selected tile.
     */
    int focusIndex;

    /**
     * Rectangle of the grid.
     */
    Rect gridRect;

    /**
     * Rectangle of the non-grid area at the left or top.
     */
    Rect leftRect;

    /**
     * Rectangle of the non-grid area at the right or bottom.
     */
    Rect rightRect;

    int offsetX;

    int offsetY;

    PuzzleGestureListener touchHandler;

    Bitmap scaledBitmap;

    public PuzzleView(Context context, ResourceProvider resources, String picName, int gridSize,
            Runnable onSolved) {
        super(context);
        this.resources = resources;
        this.picName = picName;
        this.onSolved = onSolved;
        // The size is raised to at least 2. A 1x1 grid is always solved, so the reshuffle loop in
        // shuffle() would never end.
        this.gridSize = Math.max(2, gridSize);
        // tiles[i] is the source tile drawn at cell i; the puzzle is solved when tiles[i] == i for
        // every cell.
        tiles = new int[this.gridSize * this.gridSize];
        shuffle();
        touchHandler = new PuzzleGestureListener(this, context);
        setOnTouchListener(touchHandler);
    }

    private static Rect offsetRect(Rect rect, int dx, int dy) {
        return new Rect(rect.left + dx, rect.top + dy, rect.right + dx, rect.bottom + dy);
    }

    /**
     * Calculate tile rectangle.
     * 
     * @param index the index of the tile in the 1D grid coordinate.
     * @return the rectangle in pixels.
     */
    private RectF tileRect(int index) {
        // Cells are numbered row by row: with gridSize 3, index 5 is row 1, column 2.
        int row = index / gridSize;
        int col = index % gridSize;
        // The size is a float so the tiles span a width that gridSize does not divide; e.g. 100 px
        // / 3 = 33.33 px.
        float tileSize = gridRect.width() / (float) gridSize;
        // offsetX and offsetY move bitmap coordinates into view coordinates.
        float left = col * tileSize + gridRect.left + offsetX;
        float top = row * tileSize + gridRect.top + offsetY;
        return new RectF(left, top, left + tileSize, top + tileSize);
    }

    /**
     * Check if the puzzle is solved.
     * 
     * @return whether the puzzle is solved.
     */
    private boolean isSolved() {
        for (int i = gridSize * gridSize - 1; i >= 0; --i) {
            if (tiles[i] != i) {
                return false;
            }
        }
        return true;
    }

    /**
     * Re-arrange the tiles.
     */
    final void shuffle() {
        SecureRandom random = new SecureRandom();
        int total = gridSize * gridSize;
        // The focus cell is chosen at random and does not depend on where the tiles go.
        focusIndex = random.nextInt(total);
        for (int i = total - 1; i >= 0; --i) {
            tiles[i] = i;
        }
        // Shuffle again until the order differs from the solved order, so a new game never starts
        // solved. This ends because the grid always has at least 4 tiles.
        do {
            ArrayShuffler.shuffle(tiles, random);
        } while (isSolved());
        invalidate();
    }

    /**
     * Move the selected tile.
     * 
     * @param dx 1D delta of X.
     * @param dy 1D delta of Y.
     */
    final void moveFocus(int dx, int dy) {
        // Moves the focus by one cell and swaps the two tiles. Moves that would leave the grid are
        // ignored.
        int focusX = focusIndex % gridSize;
        int focusY = focusIndex / gridSize;
        int x = focusX + dx;
        int y = focusY + dy;
        if (x >= 0 && x < gridSize && y >= 0 && y < gridSize) {
            int targetIndex = x + y * gridSize;
            int temp = tiles[focusIndex];
            tiles[focusIndex] = tiles[targetIndex];
            tiles[targetIndex] = temp;

            // The focus moves with the tile it carried.
            focusIndex = targetIndex;
            invalidate();

            // Check if the puzzle is solved:
            if (isSolved()) {
                // Well done!
                onSolved.run();
            }
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Draw left and right non-grid area:
        canvas.drawBitmap(scaledBitmap, leftRect, offsetRect(leftRect, offsetX, offsetY), null);
        canvas.drawBitmap(scaledBitmap, rightRect, offsetRect(rightRect, offsetX, offsetY), null);

        // Draw tile images:
        for (int i = 0; i < tiles.length; ++i) {
            // The source is taken from the bitmap without the view offset; the target from
            // tileRect includes it.
            int tile = tiles[i];
            int row = tile / gridSize;
            int col = tile % gridSize;
            float tileSize = gridRect.width() / (float) gridSize;
            float left = col * tileSize + gridRect.left;
            float top = row * tileSize + gridRect.top;
            // The source rectangle is cut to whole pixels, so a tile edge can lose up to one
            // pixel.
            canvas.drawBitmap(scaledBitmap, new Rect((int) left, (int) top, (int) (left + tileSize),
                    (int) (top + tileSize)), tileRect(i), null);
        }

        // Draw grid border:
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(0); // hairline
        gridPaint.setColor(Color.WHITE);
        Rect lineRect = offsetRect(gridRect, offsetX, offsetY);
        // Right and bottom are exclusive, so shrinking by one keeps the hairline inside the grid.
        --lineRect.right; // compensate for right side
        --lineRect.bottom; // compensate for bottom side
        canvas.drawRect(lineRect, gridPaint);

        // Draw focus rectangle:
        gridPaint.setStrokeWidth(DisplayUtil.dipToPx(getContext(), 2.0F));
        gridPaint.setColor(Color.RED);
        // The focus frame is drawn last so it sits over both the tiles and the border.
        canvas.drawRect(tileRect(focusIndex), gridPaint);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bitmap is loaded again on every size change.
        Bitmap bitmap = resources.loadBitmap(picName);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int availableWidth = right - left;
        int availableHeight = bottom - top;

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // Uniform scale to fit the padded area; e.g. an 800x600 bitmap in 400x400 gives 0.5, so
        // 400x300.
        float scale = Math.min(((float) availableWidth) / bmpWidth, ((float) availableHeight)
                / bmpHeight);
        int scaledWidth = (int) (bmpWidth * scale);
        int scaledHeight = (int) (bmpHeight * scale);
        // The scaled copy is skipped when the size already matches.
        scaledBitmap = (scaledWidth != bmpWidth || scaledHeight != bmpHeight) ? Bitmap
                .createScaledBitmap(bitmap, scaledWidth, scaledHeight, true) : bitmap;
        // Center in the area; for 400x300 in 400x400, offsetY = 50 + top.
        offsetX = (availableWidth - scaledWidth) / 2 + left;
        offsetY = (availableHeight - scaledHeight) / 2 + top;

        // Calculate rectangles:
        int scaledbmpWidth = scaledBitmap.getWidth();
        int scaledbmpHeight = scaledBitmap.getHeight();
        // The grid is the largest centered square, and the rest becomes two side strips. E.g. for
        // 400x300, x = 50: grid 50..350, left 0..50, right 350..400.
        if (scaledbmpWidth > scaledbmpHeight) {
            int x = (scaledbmpWidth - scaledbmpHeight) / 2;
            gridRect = new Rect(x, 0, x + scaledbmpHeight, scaledbmpHeight);
            leftRect = new Rect(0, 0, x, scaledbmpHeight);
            rightRect = new Rect(x + scaledbmpHeight, 0, scaledbmpWidth, scaledbmpHeight);
        } else {
            int y = (scaledbmpHeight - scaledbmpWidth) / 2;
            gridRect = new Rect(0, y, scaledbmpWidth, y + scaledbmpWidth);
            leftRect = new Rect(0, 0, scaledbmpWidth, y);
            rightRect = new Rect(0, y + scaledbmpWidth, scaledbmpWidth, scaledbmpHeight);
        }
    }

}
