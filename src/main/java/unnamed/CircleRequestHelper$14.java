/*
 * Callback for likes responses. It maps the raw CCGetLikesResponse to a CCGetLikesResponseObject
 * and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetLikesResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$14 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$14(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return CCGetLikesResponseObject.fromIdl((CCGetLikesResponse) obj);
    }
}
