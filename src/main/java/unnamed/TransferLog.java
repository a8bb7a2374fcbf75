/*
 * Writes the transfer code's messages through android.util.Log at info level.
 */
package unnamed;

import android.util.Log;

/**
 * Log of the message transfer. The format takes the arguments when it has any %; a Throwable as
 * the last argument is logged with its stack.
 */
public final class TransferLog {
    private TransferLog() {
    }

    public static void log(String tag, String fmt, Object... args) {
        Throwable error = args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        String text = fmt;
        // A format call that throws falls back to the raw text. The Throwable stays in args, so it
        // may also be formatted into the text.
        if (fmt != null && fmt.contains("%") && args.length > 0) {
            try {
                text = String.format(fmt, args);
            } catch (RuntimeException e) {
                text = fmt;
            }
        }
        // String.valueOf turns a null fmt into the text null; a null error logs no stack.
        Log.i(tag, String.valueOf(text), error);
    }
}
