package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/** Remembers which conversation's messages the scene animations were last bound to. */
public final class SceneUtils {
    public static volatile String boundConversationId;
    public static volatile int boundCount;

    private SceneUtils() {
    }

    public static void init() {
    }

    public static void bind(List<Message> messages, Conversation conversation) {
        boundConversationId = conversation == null ? null : conversation.conversationId();
        boundCount = messages == null ? 0 : messages.size();
    }
}
