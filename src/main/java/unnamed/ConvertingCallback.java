/*
 * Passes a successful server answer through convert, which subclasses override and which by
 * default returns it unchanged, then hands the result to the listener held by ResultCallback.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Turns a circle server's answer into the app's object form before the listener gets it. An
 * answer of another type than the converter expects fails the call.
 */
public abstract class ConvertingCallback extends ResultCallback<Object> {

    public ConvertingCallback(ApiEventListener listener) {
        super(listener);
    }

    public Object convert(Object response) {
        return response;
    }

    @Override
    public void onSuccess(Object response) {
        Object converted;
        try {
            converted = convert(response);
        } catch (ClassCastException e) {
            // A ClassCastException becomes an error with code "err_response", and onDataReceived
            // is skipped for that answer.
            listener.onException("err_response", String.valueOf(e.getMessage()));
            return;
        }
        listener.onDataReceived(converted);
    }
}
