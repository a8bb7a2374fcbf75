/*
 * Every report overload writes one error-level log line under the ErrorReporter tag. The string
 * forms join their parts with StringUtils2.concat.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Reports errors to the log (the error upload channel is not part of this app).
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void report(String module, String code, String message) {
        Log.e(TAG, StringUtils2.concat(module, " code=", code, " ", message));
    }

    public static void report(int code, String message, Map<String, String> params) {
        // The code is turned into text first, and the params map is handed to concat as it is.
        Log.e(TAG, StringUtils2.concat(String.valueOf(code), " ", message, " ", params));
    }
}
