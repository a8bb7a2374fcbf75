/*
 * Offers two static entry points, init and bind, that keep no state of their own; bind receives a
 * conversation's message list together with the conversation.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/** Binds the scene animations to a conversation's messages; the screen's renderer plays them. */
public final class SceneUtils {
    private SceneUtils() {
    }

    public static void init() {
    }

    public static void bind(List<Message> messages, Conversation conversation) {
    }
}
