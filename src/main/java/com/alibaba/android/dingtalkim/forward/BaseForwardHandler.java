/*
 * A template for forwarding one item: subclasses say what to send (buildForward) and where it came
 * from (source), and share2SingleConversation runs the realm check before sending. The message is
 * built only inside the check's callback, so nothing is built unless the check calls back.
 * callback is handed to sendTo, so it hears the outcome of the send itself.
 */
package com.alibaba.android.dingtalkim.forward;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.utils.IMRealmUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;

/**
 * Shares one item into a conversation, once the realm rules allow it.
 */
public abstract class BaseForwardHandler {
    /** Realm message types: 1 message forward, 2 file. */
    protected final int realmMessageType;
    /** Hears the sent copy; may be null. */
    public Callback<Message> callback;

    protected BaseForwardHandler(int realmMessageType) {
        this.realmMessageType = realmMessageType;
    }

    /** The message to send into the target; null when there is nothing to forward. */
    protected abstract Message buildForward();

    /** The conversation the item comes from, or null. */
    protected abstract Conversation source();

    public void share2SingleConversation(Activity activity, DingtalkConversation target, Object extra) {
        // A missing target, or one without an engine conversation, returns quietly.
        if (target == null || target.mConversation == null) {
            return;
        }
        IMRealmUtils.checkRealmShareMessage(activity, realmMessageType, source(), target.mConversation, () -> {
            Message message = buildForward();
            if (message != null) {
                message.sendTo(target.mConversation, callback);
            }
        });
    }

    /** A copy of message's content, ready to send elsewhere. */
    protected static Message copyOf(Message message) {
        if (message == null || message.messageContent() == null) {
            return null;
        }
        MessageService service = IMEngine.getIMService(MessageService.class);
        String text = message.messageContent().text();
        // Content with text becomes a new text message. Any other content is rebuilt as an image
        // message from its url, so it carries over only as an image.
        return text != null ? service.buildTextMessage(text, null)
                : service.buildImageMessage(message.messageContent().url());
    }
}
