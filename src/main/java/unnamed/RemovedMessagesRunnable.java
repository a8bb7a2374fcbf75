/*
 * Runs on the UI thread for a removal batch from GroupMessageListener.onRemoved; only messages
 * whose status is DELETED are taken off the views and the barrage list, and the rest stay shown.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.List;

final class RemovedMessagesRunnable implements Runnable {
    final List<Message> messages;

    final GroupMessageListener parent;

    RemovedMessagesRunnable(GroupMessageListener parent, List<Message> messageList) {
        this.parent = parent;
        this.messages = messageList;
    }

    public void run() {
        for (Message msg : messages) {
            if (msg.status() == Message.MessageStatus.DELETED) {
                GroupMessageListener.removeBarrage(parent, msg);
            }
        }
    }
}
