/*
 * Callback for the lookup that getCommentList makes when no conversation is cached: success caches
 * the conversation on the plugin and loads its history into the barrage list, while failure is
 * only logged and leaves historyComplete unchanged.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ConversationLoadCallback implements Callback<Conversation> {
    final GroupBarragePlugin plugin;

    ConversationLoadCallback(GroupBarragePlugin parent) {
        this.plugin = parent;
    }

    public void onSuccess(Conversation conversation) {
        plugin.conversation = conversation;
        plugin.loadHistoryMessages(plugin.conversation);
    }

    public void onException(String errorCode, String reason) {
        BarrageLog.log("getConversation failed, errorCode=", errorCode, ", reason=", reason);
    }

    public void onProgress(Conversation conversation, int progress) {

    }
}
