/*
 * Posts a SingleCallback's result to the UI thread through the doraemon CallbackUtils. A null
 * callback is dropped.
 */
package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.doraemon.utils.CallbackUtils;

/** Hands a result to its callback on the main thread, as the app's other callbacks come back. */
public final class CallbackUtils2 {
    private CallbackUtils2() {
    }

    @SuppressWarnings("unchecked")
    public static void dispatchResult(SingleCallback callback, Object result) {
        if (callback != null) {
            // The result is captured when this is called and delivered later, when the UI thread
            // runs the posted task.
            CallbackUtils.runOnUiThread(() -> callback.onResult(result));
        }
    }
}
