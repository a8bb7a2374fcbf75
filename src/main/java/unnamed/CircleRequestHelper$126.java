/*
 * Callback for user-identity responses. It maps the raw CCGetUserIdentityResponse to a
 * CCGetUserIdentityResponseObject and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetUserIdentityResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetUserIdentityResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$126 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$126(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return CCGetUserIdentityResponseObject.fromIdl((CCGetUserIdentityResponse) obj);
    }
}
