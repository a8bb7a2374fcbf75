/*
 * Handles a batch of changed IM messages on the thread GroupMessageListener.onChanged posts it to.
 * Messages whose recallStatus() is 1 are taken off every view and the plugin's barrage list.
 * Messages held in the listener's pending list that have now reached SENT are released and
 * converted, then added to the plugin unsorted.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

final class ChangedMessagesRunnable implements Runnable {
    final List<Message> messages;

    final GroupMessageListener parent;

    ChangedMessagesRunnable(GroupMessageListener parent, List<Message> messageList) {
        this.parent = parent;
        this.messages = messageList;
    }

    public void run() {
        List<Message> sentMessages = new ArrayList<>();
        for (Message msg : messages) {
            if (msg.recallStatus() == 1) {
                GroupMessageListener.removeBarrage(parent, msg);
            } else {
                // Only messages that onAdded held back while SENDING qualify; a SENT change for
                // any other message is ignored here.
                if (parent.pendingMessages.contains(msg) &&
                        msg.status() == Message.MessageStatus.SENT) {
                    parent.pendingMessages.remove(msg);
                    sentMessages.add(msg);
                    BarrageLog.log("GroupBarragePlugin-run: id =", msg.messageId());
                }
            }
        }
        // One addMessages call per batch, with sort false, so views append the released messages
        // in arrival order.
        if (!ListUtils.isEmpty(sentMessages)) {
            parent.plugin.addMessages(BarrageMessageConverter.convert(parent.plugin.cid, parent.plugin.linkCids,
                    sentMessages), false);
        }
    }
}
