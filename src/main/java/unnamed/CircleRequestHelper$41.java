/*
 * Callback for recent-content responses. It maps the raw CCGetUserRecentContentResponse to a
 * CCGetUserRecentContentObject and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circlebase.idl.model.CCGetUserRecentContentResponse;
import com.alibaba.android.dingtalk.circlebase.idl.object.CCGetUserRecentContentObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$41 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$41(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return CCGetUserRecentContentObject.fromIdl((CCGetUserRecentContentResponse) obj);
    }
}
