package unnamed;

/**
 * A failure reported to a DDCallback: a code and a reason.
 */
public class ErrorInfo {
    public final int code;
    public final String reason;

    public ErrorInfo(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public static ErrorInfo create(int code, String reason) {
        return new ErrorInfo(code, reason);
    }

    public static String describe(ErrorInfo info) {
        return info == null ? "null" : "code=" + info.code + ", reason=" + info.reason;
    }
}
