/*
 * Plays one stage. The stage index comes from the intent's "stage" extra, and the stage object
 * comes from the "stages" array of the shared config; both are cached on the first load.
 * createView builds a PuzzleView from the stage's "pz_pic" picture and "pz_rows" size, then shows
 * the preview dialog over it. The menu can show the preview again or reshuffle the tiles, and
 * other items go to the base class. isLandscape is decided by the picture's width and height.
 */
package biz.renleria.puzzle;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen to play a stage.
 */
public final class StageScreen extends StageActivityBase {
    JSONObject currentStage;
    PuzzleView puzzleView;

    int stageCount;

    int stageIndex;

    PictureSpec picture;

    /**
     * Does nothing when no picture was loaded. The dialog cannot be cancelled, and its negative
     * button finishes the activity.
     */
    private void showPreview(String acceptButtonText) {
        if (picture != null) {
            ImageView previewImageView = new ImageView(activity);
            previewImageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            new ImageLoader(previewImageView).load("assets:" + picture.path);
            new AlertDialog.Builder(activity)
                    .setTitle("预览图片")
                    .setView(previewImageView)
                    .setCancelable(false)
                    .setPositiveButton(acceptButtonText, new DismissListener())
                    .setNegativeButton("退出", new PreviewQuitListener(this)).show();
        }
    }

    /**
     * The intent and config are read only until a stage is cached. stageCount is set before the
     * lookup, so it is kept even if the index is out of range. For example, index 5 of 3 stages
     * makes getJSONObject throw, the exception is swallowed, and null is returned.
     */
    private JSONObject loadCurrentStage() {
        if (currentStage == null) {
            try {
                stageIndex = activity.getIntent()
                        .getIntExtra("stage", 0);
                JSONObject config = getStageConfig();
                JSONArray stages = config.getJSONArray("stages");
                if (stages != null) {
                    stageCount = stages.length();
                    currentStage = stages.getJSONObject(stageIndex);
                }
            } catch (JSONException e) {
            }
        }
        return currentStage;
    }

    @Override
    public final void createView() {
        final JSONObject stage = loadCurrentStage();
        // Without a stage or a picture, no content view is set.
        if (stage != null) {
            picture = PictureSpec.fromJson(stage, "pz_pic");
            if (picture != null) {
                // Defaults to 3. PuzzleView raises any value below 2 to 2, so 1 gives a 2 × 2
                // grid.
                int gridSize = stage.optInt("pz_rows", 3);
                puzzleView = new PuzzleView(activity, this, picture.path, gridSize,
                        new StageCompleteRunnable(this));
                activity.setContentView(puzzleView);

                // The preview is shown after setContentView, so it appears over the shuffled
                // puzzle.
                showPreview("开始拼图");
            }
        }
    }

    @Override
    public final boolean onMenuItem(int itemId) {
        boolean result = true;
        switch (itemId) {
        case R.id.menu_preview:
            showPreview("继续拼图");
            break;
        // Shuffle is ignored until createView has made the puzzle view.
        case R.id.menu_shuffle:
            if (puzzleView != null) {
                puzzleView.shuffle();
            }
            break;
        default:
            result = super.onMenuItem(itemId);
        }
        return result;
    }

    @Override
    public final boolean onMenuKey() {
        // Allow to open the options menu:
        activity.openOptionsMenu();
        // Returning true marks the menu key as handled.
        return true;
    }

    @Override
    public final int getMenuResId() {
        return R.menu.stage;
    }

    @Override
    public final boolean hasOptionsMenu() {
        return true;
    }

    @Override
    public final boolean isLandscape() {
        // This can run before createView; it shares the cached stage but parses the picture spec
        // again. An 800 × 600 picture is landscape, and a square one is not.
        JSONObject s = loadCurrentStage();
        if (s != null) {
            PictureSpec spec = PictureSpec.fromJson(s, "pz_pic");
            if (spec != null) {
                return spec.width > spec.height;
            }
        }
        return false;
    }

}
