/*
 * Callback for the conversation lookup made by GroupBarragePlugin.sendComment on its plain IM
 * path; once the conversation arrives, it sends the stored comment text as an IM text message.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ConversationSendCallback implements Callback<Conversation> {
    final GroupBarragePlugin plugin;
    final String content;

    ConversationSendCallback(GroupBarragePlugin parent, String content) {
        this.plugin = parent;
        this.content = content;
    }

    public void onSuccess(Conversation conversation) {
        // A null conversation sends nothing and gives no feedback.
        if (conversation != null) {
            IMInterface.getInstance().sendTextMessage(conversation, content);
        }
    }

    /**
     * Failures are only logged, and the comment is dropped.
     */
    public void onException(String code, String reason) {
        BarrageLog.log(StringUtils3.concat(new String[]{"getConversation failed, code=", code, ", reason="
                + reason}));
    }

    public void onProgress(Conversation conversation, int progress) {
    }
}
