/*
 * Result callback typed to Void that only passes the listener to ResultCallback and stores the
 * enclosing helper.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$46 extends ResultCallback<Void> {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$46(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }
}
