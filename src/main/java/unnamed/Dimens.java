/*
 * Converts each margin from dp to pixels once, when the class is initialized, using the app
 * context held in AppHolder.
 */
package unnamed;

/**
 * Margins of the circle video pages, in pixels.
 */
public final class Dimens {
    public static int marginLarge = ActivityStateChecker.dp2px(AppHolder.appContext, 16f);
    public static int marginSmall = ActivityStateChecker.dp2px(AppHolder.appContext, 8f);
    public static int muteTipsGap = ActivityStateChecker.dp2px(AppHolder.appContext, 6f);

    private Dimens() {
    }
}
