/*
 * Static helpers shared across screens. They find the Activity behind a Context and tell whether
 * it is still usable, convert dp to pixels and read the screen size, and check the locale. They
 * also provide one clock, toasts that fall back from reason to code, and a registry of named
 * background worker pools. Several methods are aliases of one another, so changing the base method
 * changes them all.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Activity state, screen, clock, toast and named-worker helpers shared by the app's screens.
 */
public final class ActivityStateChecker {
    /**
     * Holds one Worker per name for the life of the process. The map is concurrent, so
     * computeIfAbsent creates each pool once even under concurrent calls.
     */
    private static final Map<String, Worker> WORKERS = new ConcurrentHashMap<>();

    private ActivityStateChecker() {
    }

    // ---- activity state ----

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; a context that is neither
        // returns null.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The aliases below all reduce to isActivityAlive.
     */
    public static boolean isAlive(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isAvailable(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isActivityActive(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isActivityAvailable(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isActive(Activity activity) {
        return isActivityAlive(activity);
    }

    // ---- screen ----

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- language and features ----

    /** The app's primary language is Chinese. */
    public static boolean isPrimaryLanguage() {
        // Reads the default Locale on each call, so a locale change takes effect at once.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** The app's secondary language is English. */
    public static boolean isSecondaryLanguage() {
        return "en".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isActionBarMenuEnabled() {
        return true;
    }

    // ---- clock: the one time source of the app ----

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return getCurrentTime();
    }

    // ---- toasts ----

    public static void showToast(int resId) {
        ToastUtils.show(resId);
    }

    public static void showToast(String text) {
        ToastUtils.show(text, null, 0);
    }

    /** Shows the reason of a failed call, or its code when there is no reason. */
    public static void showError(String code, String reason) {
        // An empty or null reason shows the code instead; for example, code "E1" with reason ""
        // shows "E1".
        showToast(TextUtils.isEmpty(reason) ? code : reason);
    }

    public static void showErrorToast(String code, String reason) {
        showError(code, reason);
    }

    public static void handleError(String code, String reason) {
        showError(code, reason);
    }

    // ---- named workers ----

    public static Worker createThread(String name) {
        // These three ask for a single-thread worker, but if the name already exists they get the
        // existing pool whatever its size.
        return obtainThread(name, 1);
    }

    public static Worker get(String name) {
        return obtainThread(name, 1);
    }

    public static Worker getExecutor(String name) {
        return obtainThread(name, 1);
    }

    /** One worker per name, running at most {@code threads} tasks at a time. */
    public static Worker obtainThread(String name, int threads) {
        // The thread count matters only on the first call with a name, and zero or negative counts
        // become 1.
        return WORKERS.computeIfAbsent(name, n -> new Worker(n, Math.max(1, threads)));
    }

    /** A named pool of background threads. */
    public static final class Worker {
        private final ExecutorService executor;

        Worker(String name, int threads) {
            executor = Executors.newFixedThreadPool(threads, r -> {
                Thread t = new Thread(r, name);
                // Daemon threads do not keep the process alive, and every thread of a pool carries
                // the pool's name.
                t.setDaemon(true);
                return t;
            });
        }

        public void start(Runnable task) {
            executor.execute(task);
        }
    }
}
