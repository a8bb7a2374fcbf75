/*
 * Filters a batch of IM messages down to text barrages, copying each kept message's id, sender,
 * text and creation time into a new BarrageMessage in input order.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the text messages of the live's group (or of its linked groups) into barrages; other
 * conversations' messages, system messages and non-text messages are left out.
 */
public final class BarrageMessageConverter {
    private BarrageMessageConverter() {
    }

    public static List<BarrageMessage> convert(String cid, List<String> linkCids, List<Message> messages) {
        List<BarrageMessage> list = new ArrayList<>();
        // A null list gives an empty result, not null.
        if (messages == null) {
            return list;
        }
        for (Message message : messages) {
            // Null messages and messages without a conversation get a null id and are skipped
            // below.
            Conversation conversation = message == null ? null : message.conversation();
            String from = conversation == null ? null : conversation.conversationId();
            // A message is kept when its conversation is cid or one listed in linkCids; a null
            // linkCids means only cid counts.
            if (from == null || !(from.equals(cid) || linkCids != null && linkCids.contains(from))) {
                continue;
            }
            MessageContent content = message.messageContent();
            if (message.creatorType() == Message.CreatorType.SYSTEM || content == null
                    || content.type() != MessageContent.TYPE_TEXT || message.recallStatus() == 1) {
                continue;
            }
            BarrageMessage barrage = new BarrageMessage();
            barrage.messageId = message.messageId();
            barrage.senderId = message.senderId();
            barrage.content = content.text();
            barrage.timestamp = message.createdAt();
            list.add(barrage);
        }
        return list;
    }
}
