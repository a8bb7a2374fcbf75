/*
 * Both look-ups go through the static appContext, which must be assigned before the first call;
 * Context.getColor needs API level 23 or later.
 */
package unnamed;

import android.content.Context;

/**
 * Resource look-ups through the application context (set by App.onCreate).
 */
public final class ResourceUtils {
    public static Context appContext;

    private ResourceUtils() {
    }

    public static int getColor(int resId) {
        return appContext.getColor(resId);
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }
}
