/*
 * Callback that maps a raw ResultMsg response to a ResultMsgObject and passes the supplied
 * listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.ResultMsg;
import com.alibaba.android.dingtalk.circle.idl.concircle.object.ResultMsgObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$136 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$136(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return ResultMsgObject.fromIdl((ResultMsg) obj);
    }
}
