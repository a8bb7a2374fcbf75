/*
 * Callback for action-sheet query responses. It maps the raw CCQueryActionSheetsResponse to a
 * CCQueryActionSheetsResponseObject and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCQueryActionSheetsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCQueryActionSheetsResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$52 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$52(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return CCQueryActionSheetsResponseObject.fromIdl((CCQueryActionSheetsResponse) obj);
    }
}
