/*
 * Lifecycle callbacks that keep the most recently resumed Activity in a static weak reference, so
 * it can be looked up without keeping it alive. Two static helpers sit alongside: one formats
 * durations and one logs view clicks through ActionTracker. register must run once for
 * getTopActivity to return anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Keeps the resumed Activity (registered by the Application), formats play times and traces
 * clicks.
 */
public final class TopActivityHolder implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts empty and is replaced rather than updated; because the reference is weak, a collected
     * activity reads as null.
     */
    private static WeakReference<Activity> top = new WeakReference<>(null);

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new TopActivityHolder());
    }

    public static Activity getTopActivity() {
        return top.get();
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour on; negative as 0:00. */
    public static String formatTime(int millis) {
        // Example: 3725000 ms is 3725 s, so h=1, m=2 and s=5, giving 1:02:05; 65000 ms gives 1:05.
        // Locale.US keeps the digits ASCII.
        int seconds = Math.max(0, millis) / 1000;
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    public static void traceClick(View view) {
        // A view without an id is traced under the name view; otherwise the id's resource entry
        // name is used.
        String name = view.getId() == View.NO_ID ? "view" : view.getResources().getResourceEntryName(view.getId());
        ActionTracker.track("Click", "view", name);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one, so destroying a background
        // activity leaves the top in place.
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }
}
