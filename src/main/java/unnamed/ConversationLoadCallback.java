package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ConversationLoadCallback implements Callback {
    final GroupBarragePlugin plugin;

    ConversationLoadCallback(GroupBarragePlugin parent) {
        this.plugin = parent;
    }

    /**
     * Caches the conversation so the next getCommentList skips the lookup, then loads history.
     */
    public void onSuccess(Object o) {
        plugin.conversation = (Conversation) o;
        plugin.loadHistoryMessages(plugin.conversation);
    }

    /**
     * Only logs; historyComplete is left unchanged.
     */
    public void onException(String s, String s1) {
        BarrageLog.log("getConversation failed, errorCode=", s, ", reason=", s1);
    }

    public void onProgress(Object o, int i) {

    }
}
