/*
 * Calls a DDCallback's success or failure method, doing nothing when the callback is null.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;

/**
 * Null-safe delivery of a DDCallback's result.
 */
public final class CallbackUtils {

    private CallbackUtils() {
    }

    /**
     * DDCallback is used as a raw type, so passing an Object result needs the unchecked
     * suppression.
     */
    @SuppressWarnings("unchecked")
    public static void invoke(DDCallback callback, Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void invokeError(DDCallback callback, ErrorInfo info) {
        if (callback != null) {
            callback.onFail(info);
        }
    }
}
