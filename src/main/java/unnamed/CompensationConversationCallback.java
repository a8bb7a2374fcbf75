/*
 * Callback for a conversation lookup: success stores the conversation on the plugin and scans its
 * recent messages for the live start message through compensateLiveState, while failures and
 * progress are ignored.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

public final class CompensationConversationCallback implements Callback<Conversation> {
    final GroupBarragePlugin plugin;

    public CompensationConversationCallback(GroupBarragePlugin parent) {
        this.plugin = parent;
    }

    public void onSuccess(Conversation conversation) {
        plugin.conversation = conversation;
        plugin.compensateLiveState(plugin.conversation);
    }

    public void onException(String s, String s1) {
    }

    public void onProgress(Conversation conversation, int progress) {
    }
}
