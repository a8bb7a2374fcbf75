/*
 * Listener for a group unsubscribe call, keyed by the captured conversation id and uid. Success
 * posts a GroupSubscribeEvent flagged false on the default CircleEventCenter; failure logs the ids
 * and passes the error on.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.monitor.events.GroupSubscribeEvent;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleRequestHelper$47 implements ApiEventListener {
    final /* synthetic */ CircleRequestHelper this$0;
    final /* synthetic */ String val$conversationId;
    final /* synthetic */ long val$uid;

    public CircleRequestHelper$47(CircleRequestHelper circleRequestHelper, String conversationId, long uid) {
        this.this$0 = circleRequestHelper;
        this.val$conversationId = conversationId;
        this.val$uid = uid;
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onDataReceived(Object obj) {
        CircleEventCenter.getDefault().post(new GroupSubscribeEvent(this.val$conversationId, this.val$uid, false));
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onException(String code, String reason) {
        CircleLogger.log("unSubscribeForGroup failed : conversationId ", this.val$conversationId, ", uid ", Long.toString(this.val$uid), code, reason);
        ActivityStateChecker.handleError(code, reason);
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onProgress(Object obj, int i) {
    }
}
