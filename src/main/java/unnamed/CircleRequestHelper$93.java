/*
 * Callback for custom-keyword query responses. It maps the raw CCUserCustomKeywordQueryResponse to
 * a CCUserCustomKeywordQueryObject and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCUserCustomKeywordQueryResponse;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.object.CCUserCustomKeywordQueryObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$93 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$93(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return CCUserCustomKeywordQueryObject.fromIdl((CCUserCustomKeywordQueryResponse) obj);
    }
}
