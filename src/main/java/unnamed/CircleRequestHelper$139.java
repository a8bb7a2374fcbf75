/*
 * Callback that passes its listener to ConvertingCallback but discards every response body.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$139 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$139(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return null;
    }
}
