/*
 * Callback for action-bar responses. It maps the raw CCDoActionBarResponse to a
 * CCDoActionBarResponseObject and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCDoActionBarResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$49 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$49(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return CCDoActionBarResponseObject.fromIdl((CCDoActionBarResponse) obj);
    }
}
