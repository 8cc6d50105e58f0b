package biz.renleria.puzzle;

import org.json.JSONObject;

/**
 * Base class of an activity to show a screen.
 */
abstract class StageActivityBase extends BaseActivity {

    private JSONObject stageConfig;

    @Override
    public boolean onMenuItem(int itemId) {
        boolean result = true;
        switch (itemId) {
        case R.id.menu_exit:
            activity.finish();
            break;
        default:
            result = super.onMenuItem(itemId);
        }
        return result;
    }

    /**
     * Get the configuration of all stages.
     * 
     * @return the configuration of all stages.
     */
    protected final JSONObject getStageConfig() {
        // Loaded on first use and then cached. A null result is loaded again on the next call.
        if (stageConfig == null) {
            stageConfig = loadJson("sg");
        }
        return stageConfig;
    }

}
