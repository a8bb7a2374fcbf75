/*
 * Stand-in for the IM SDK's error reporting service: reports are kept in memory, one line each,
 * instead of being uploaded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImErrorReporter {
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    private ImErrorReporter() {
    }

    public static void report(Object source, int code, String message, int bizCode, Throwable error) {
        report(source, code, message, bizCode, error, false);
    }

    public static void report(Object source, int code, String message, int bizCode, Throwable error, boolean alarm) {
        reports.add(code + "/" + bizCode + " " + message + (error == null ? "" : " " + error) + (alarm ? " alarm" : ""));
    }
}
