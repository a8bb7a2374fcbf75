/*
 * Callback for forecast responses. It maps the raw CCLoadForecastsResponse to a
 * CCLoadForecastsResponseObject and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCLoadForecastsResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$53 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$53(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return CCLoadForecastsResponseObject.fromIdl((CCLoadForecastsResponse) obj);
    }
}
