/*
 * Callback for action-point responses. It maps the raw CCDoActionPointResponse to a
 * CCDoActionPointResponseObject and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionPointResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCDoActionPointResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$50 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$50(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return CCDoActionPointResponseObject.fromIdl((CCDoActionPointResponse) obj);
    }
}
