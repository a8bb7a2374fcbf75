/*
 * Recognises combined-card messages by their content type.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

/** Combined cards: messages that merge several forwarded messages (content type 1300). */
public final class CombinedCardUtils {
    public static final int TYPE_COMBINED = 1300;

    private CombinedCardUtils() {
    }

    public static boolean isCombinedCard(Message message) {
        // Null-safe at both steps: a null message or null content is never a combined card, and
        // only type 1300 matches.
        return message != null && message.messageContent() != null && message.messageContent().type() == TYPE_COMBINED;
    }
}
