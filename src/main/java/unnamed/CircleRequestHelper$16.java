/*
 * Callback that passes its listener to ConvertingCallback and hands back the notice-setting query
 * response without converting it.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.QueryNoticeReceiveSettingResponse;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$16 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$16(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return (QueryNoticeReceiveSettingResponse) obj;
    }
}
