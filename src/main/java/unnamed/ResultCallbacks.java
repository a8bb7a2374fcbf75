/*
 * Both methods skip a null callback and otherwise hand the call to CallbackUtils.runOnUiThread;
 * the unchecked warning is suppressed because Callback is used as a raw type.
 */
package unnamed;

import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.wukong.Callback;

/** Hands a result or an error to its callback on the main thread. */
public final class ResultCallbacks {
    private ResultCallbacks() {
    }

    @SuppressWarnings("unchecked")
    public static void success(Callback callback, Object result) {
        if (callback != null) {
            CallbackUtils.runOnUiThread(() -> callback.onSuccess(result));
        }
    }

    public static void error(Callback callback, String code, String reason) {
        if (callback != null) {
            CallbackUtils.runOnUiThread(() -> callback.onException(code, reason));
        }
    }
}
