package unnamed;

import com.alibaba.wukong.Callback;

public final class ResultCallbacks {
    private ResultCallbacks() {
    }

    @SuppressWarnings("unchecked")
    public static void success(Callback callback, Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void error(Callback callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
