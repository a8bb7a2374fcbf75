/*
 * Static access to the application context for reading strings and colours.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context for code that has no Context at hand. Set by App.onCreate;
 * context and appContext are the same value under the two names its callers read.
 */
public final class AppHolder {
    public static Context context;
    public static Context appContext;

    private AppHolder() {
    }

    public static void setContext(Context ctx) {
        // Prefers the application context, so holding it statically does not keep an Activity
        // alive.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = app;
        appContext = app;
    }

    public static String getString(int resId) {
        // Throws NullPointerException if called before setContext.
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return context.getColor(resId);
    }
}
