/*
 * Makes a failed condition either an AssertionError or an error log line, chosen by the Doraemon
 * running mode set in App.onCreate.
 */
package unnamed;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;

/**
 * Engine assertions: a failed check throws in debug builds and is logged otherwise.
 */
public final class AssertHelper {

    private AssertHelper() {
    }

    public static void check(boolean cond, String msg) {
        if (cond) {
            return;
        }
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            throw new AssertionError(msg);
        }
        // String.valueOf lets a null message log as "null" instead of failing.
        Log.e("AssertHelper", String.valueOf(msg));
    }
}
