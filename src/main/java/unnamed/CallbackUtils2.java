package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;

public final class CallbackUtils2 {
    private CallbackUtils2() {
    }

    @SuppressWarnings("unchecked")
    public static void dispatchResult(SingleCallback callback, Object result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
