/*
 * Callback for mate-info responses. It maps the raw MateInfoResponse to a MateInfoResponseObject
 * and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.MateInfoResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.MateInfoResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$5 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$5(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return MateInfoResponseObject.fromIdl((MateInfoResponse) obj);
    }
}
