/*
 * Maps "stage" to a StageScreen; any other name, null included, gives a CoverScreen.
 */
package biz.renleria.puzzle;

/**
 * Create a screen object.
 */
public final class ScreenFactory {
    public static BaseActivity createScreen(String name) {
        return "stage".equals(name) ? new StageScreen() : new CoverScreen();
    }
}
