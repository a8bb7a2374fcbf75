package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends what the chat screen sends into its conversation through the IM client. Objects that
 * are not messages go as a text line that names them.
 */
public class MessageSender {
    private final Conversation conversation;
    private final Callback<Message> callback;

    public MessageSender(Conversation conversation, Callback<Message> callback) {
        this.conversation = conversation;
        this.callback = callback;
    }

    public boolean isValid() {
        return conversation != null;
    }

    private MessageService service() {
        return IMEngine.getIMService(MessageService.class);
    }

    public void sendText(String text, int flag) {
        sendText(text, null);
    }

    public void sendTextWithDisplay(String text, String display, int flag) {
        sendText(text, null);
    }

    /** Text with its @s: uid (as text) to name. */
    public void sendText(String text, Map<String, String> atUidMap) {
        send(buildText(text, atUidMap));
    }

    /** The text message with its @s: uid (as text) to name. */
    public Message buildText(String text, Map<String, String> atUidMap) {
        Map<Long, String> at = null;
        if (atUidMap != null && !atUidMap.isEmpty()) {
            at = new HashMap<>();
            for (Map.Entry<String, String> e : atUidMap.entrySet()) {
                try {
                    at.put(Long.parseLong(e.getKey()), e.getValue());
                } catch (NumberFormatException ignored) {
                    // role or "all" mentions carry no uid
                }
            }
        }
        return service().buildTextMessage(text, at);
    }

    public void sendImage(String url) {
        send(service().buildImageMessage(url));
    }

    public void sendLink(String url, String title, String description, String icon) {
        sendText(title + "\n" + (description == null ? "" : description + "\n") + url, 0);
    }

    public void sendObject(Object object) {
        send(object);
    }

    public void send(Object object) {
        if (object instanceof Message) {
            ((Message) object).sendTo(conversation, callback);
        } else if (object instanceof NamecardDo) {
            sendText("[name card] " + ((NamecardDo) object).name, 0);
        } else if (object instanceof SpaceDo) {
            sendText("[file] " + ((SpaceDo) object).spaceId, 0);
        } else if (object instanceof MailDo) {
            sendText("[mail] " + ((MailDo) object).subject, 0);
        } else if (object != null) {
            sendText(String.valueOf(object), 0);
        }
    }
}
