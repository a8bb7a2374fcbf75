/*
 * Callback for emotion responses. It maps the raw CCGetEmotionsResponse to a ContentEmotionsObject
 * and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$36 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$36(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return ContentEmotionsObject.fromIdl((CCGetEmotionsResponse) obj);
    }
}
