/*
 * Callback that passes its listener to ConvertingCallback and hands back the notice-setting update
 * response without converting it.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.UpdateNoticeReceiveSettingResponse;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$18 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$18(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return (UpdateNoticeReceiveSettingResponse) obj;
    }
}
