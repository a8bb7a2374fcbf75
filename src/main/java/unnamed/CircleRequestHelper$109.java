/*
 * Callback for content-category responses. It turns the raw result into a ContentCategoryObject
 * and passes the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$109 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$109(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return ContentCategoryObject.fromIdl((ContentCategoryModel) obj);
    }
}
