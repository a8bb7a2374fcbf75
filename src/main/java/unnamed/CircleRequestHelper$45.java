package unnamed;

import com.alibaba.android.dingtalk.circle.profession.monitor.events.GroupSubscribeEvent;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Listener for subscribing to a group conversation; it keeps the conversation id and uid for the
 * event and the log.
 */
public final class CircleRequestHelper$45 implements ApiEventListener {
    final /* synthetic */ CircleRequestHelper this$0;
    final /* synthetic */ String val$conversationId;
    final /* synthetic */ long val$uid;

    public CircleRequestHelper$45(CircleRequestHelper circleRequestHelper, String str, long j) {
        this.this$0 = circleRequestHelper;
        this.val$conversationId = str;
        this.val$uid = j;
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onDataReceived(Object obj) {
        // The response body is ignored; true marks a subscribe, the counterpart of the false sent
        // on unsubscribe.
        GroupSubscribeEvent groupSubscribeEvent = new GroupSubscribeEvent(this.val$conversationId, this.val$uid, true);
        CircleEventCenter.getDefault().post(groupSubscribeEvent);
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onException(String str, String str2) {
        // Logs the conversation, uid, error code and message before ActivityStateChecker deals
        // with the error.
        CircleLog.log("subscribeForGroup failed : conversationId ", this.val$conversationId, ", uid ", Long.toString(this.val$uid), str, str2);
        ActivityStateChecker.handleError(str, str2);
    }

    /**
     * Progress is ignored.
     */
    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onProgress(Object obj, int i) {
    }
}
