/*
 * Adapts an IdlCallback to an ApiEventListener: a result goes to onDataReceived and an error's
 * code and reason to onException, on whatever thread the callback runs.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.service.IdlCallback;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Hands a circle server's answer to the caller's listener unchanged.
 */
public class ResultCallback<T> implements IdlCallback<T> {
    protected final ApiEventListener listener;

    public ResultCallback(ApiEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T result) {
        listener.onDataReceived(result);
    }

    @Override
    public void onException(String code, String reason) {
        listener.onException(code, reason);
    }
}
