/*
 * Callback for comment responses. It maps the raw CommentModel to an FVCommentObject and passes
 * the supplied listener to ConvertingCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.object.FVCommentObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$145 extends ConvertingCallback {
    final /* synthetic */ CircleRequestHelper this$0;

    public CircleRequestHelper$145(CircleRequestHelper circleRequestHelper, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.this$0 = circleRequestHelper;
    }

    @Override
    public final Object convert(Object obj) {
        return FVCommentObject.fromIdl((CommentModel) obj);
    }
}
