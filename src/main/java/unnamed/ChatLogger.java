/*
 * Writes chat-screen text to the Android info log under the caller's tag; String.valueOf makes a
 * null text print as "null".
 */
package unnamed;

import android.util.Log;

/** The chat screen's log. */
public final class ChatLogger {
    private ChatLogger() {
    }

    public static void log(String tag, String text) {
        Log.i(tag, String.valueOf(text));
    }
}
