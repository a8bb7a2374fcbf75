/*
 * Compares a message's content type with the merge type. A null message or null content gives
 * false instead of throwing.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Kinds of messages.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    /** A merge message bundles forwarded messages into one. */
    public static boolean isMergeMessage(Message message) {
        return message != null && message.messageContent() != null
                && message.messageContent().type() == MessageContent.TYPE_MERGE;
    }
}
