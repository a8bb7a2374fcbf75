/*
 * Logs at info level, joining all parts into one message and using the tag im when none is given.
 */
package unnamed;

import android.util.Log;

/**
 * IM log: the first argument is the tag, the rest are joined into the message.
 */
public final class ImLogger {
    private ImLogger() {
    }

    public static void log(String tag, Object... parts) {
        Log.i(tag == null ? "im" : tag, StringUtils2.concat(parts));
    }
}
