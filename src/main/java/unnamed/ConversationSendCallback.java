package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * Second step of the conversation send path: sends the captured text into the conversation fetched
 * by cid. A null conversation drops the text silently.
 */
final class ConversationSendCallback implements Callback {
    final GroupBarragePlugin plugin;
    final String content;

    ConversationSendCallback(GroupBarragePlugin parent, String s) {
        this.plugin = parent;
        this.content = s;
    }

    public void onSuccess(Object o) {
        final Conversation conversation = (Conversation) o;
        if (conversation != null) {
            IMInterface.getInstance().sendTextMessage(conversation, content);
        }
    }

    /**
     * The text is not resent after a failed lookup.
     */
    public void onException(String s, String s1) {
        BarrageLog.log(StringUtils3.concat(new String[]{"getConversation failed, code=", s, ", reason="
                + s1}));
    }

    public void onProgress(Object o, int i) {
    }
}
