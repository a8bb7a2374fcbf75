/*
 * Thin static forwards to ActivityStateChecker under another class name, so callers of either
 * class get the same results.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Screen, activity, worker and clock helpers; the same behaviour as {@link ActivityStateChecker}.
 */
public final class CommonUtils2 {
    private CommonUtils2() {
    }

    /**
     * dp stays a float here, so fractional values such as 0.5 reach dp2px unrounded.
     */
    public static int dpToPx(Context context, float dp) {
        return ActivityStateChecker.dp2px(context, dp);
    }

    public static Activity getActivity(Context context) {
        return ActivityStateChecker.getActivity(context);
    }

    public static boolean isActivityAlive(Activity activity) {
        return ActivityStateChecker.isActivityAlive(activity);
    }

    /**
     * The returned worker is ActivityStateChecker's own type, so callers depend on that class as
     * well.
     */
    public static ActivityStateChecker.Worker getExecutor(String name) {
        return ActivityStateChecker.getExecutor(name);
    }

    public static long now() {
        return ActivityStateChecker.now();
    }
}
