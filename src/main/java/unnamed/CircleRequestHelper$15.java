/*
 * Runnable that reports a parameter error to the captured listener with the generic message
 * "service is null"; it carries no result data.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$15 implements Runnable {
    final /* synthetic */ CircleRequestHelper this$0;
    final /* synthetic */ ApiEventListener val$listener;

    public CircleRequestHelper$15(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        this.this$0 = circleRequestHelper;
        this.val$listener = apiEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.val$listener.onException("err_parameter", "service is null");
    }
}
