/*
 * Immutable pair of an error code and a reason, built through create and turned into log text by
 * describe.
 */
package unnamed;

/**
 * An error code and its reason, as the SDK callbacks report them.
 */
public final class ErrorInfo {
    public final int code;
    public final String reason;

    private ErrorInfo(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public static ErrorInfo create(int code, String reason) {
        return new ErrorInfo(code, reason);
    }

    public static String describe(ErrorInfo info) {
        // Example: code 5 with reason "timeout" reads "code=5, reason=timeout".
        return info == null ? "null" : "code=" + info.code + ", reason=" + info.reason;
    }
}
