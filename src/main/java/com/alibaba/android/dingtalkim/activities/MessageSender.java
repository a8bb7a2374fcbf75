/*
 * Turns text, mentions, images, videos, links and domain objects into IM messages and sends them
 * to the conversation given at construction. Every send reports to the same callback. Typed
 * messages are built by kind, which adds only the extension pairs whose value is non-null. send
 * dispatches by runtime type and calls itself again once it has a Message. isValid only checks
 * that a conversation was given.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageService;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends what the chat screen sends into its conversation through the IM client, each kind (name
 * card, drive file, mail, video, link) as a message of that kind. Other objects go as their text.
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
        sendTextWithDisplay(text, null, flag);
    }

    /** Text that the chat shows as display (extension "display"); a non-zero flag goes with it. */
    public void sendTextWithDisplay(String text, String display, int flag) {
        // A zero flag becomes null and is left out; flag 3 is stored as extension flag with value
        // "3".
        send(kind(MessageContent.TYPE_TEXT, text, null, "display", display,
                "flag", flag == 0 ? null : String.valueOf(flag)));
    }

    /** Text with its @s: uid (as text) to name. */
    public void sendText(String text, Map<String, String> atUidMap) {
        send(buildText(text, atUidMap));
    }

    /** The text message with its @s: uid (as text) to name. */
    public Message buildText(String text, Map<String, String> atUidMap) {
        // Stays null when there are no mentions, so the built message carries no @ map.
        Map<Long, String> at = null;
        if (atUidMap != null && !atUidMap.isEmpty()) {
            at = new HashMap<>();
            for (Map.Entry<String, String> e : atUidMap.entrySet()) {
                try {
                    // A key like "123" becomes 123L. A non-numeric key is dropped while the other
                    // entries are kept.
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

    public void sendVideo(String path) {
        // The path goes in as the url, with no text.
        send(kind(MessageContent.TYPE_VIDEO, null, path));
    }

    public void sendLink(String url, String title, String description, String icon) {
        // The title becomes the message text, and the url is passed as its url.
        send(kind(MessageContent.TYPE_LINK, title, url, "description", description, "icon", icon));
    }

    /** A message of the kind with its text and url, and each key's value that is set as extension. */
    private Message kind(int type, String text, String url, String... extension) {
        Message message = service().buildMessage(type, text, url);
        // extension is read as key, value pairs, so it must have an even length. For example, the
        // pair icon with null adds nothing.
        for (int i = 0; i < extension.length; i += 2) {
            if (extension[i + 1] != null) {
                message.extension().put(extension[i], extension[i + 1]);
            }
        }
        return message;
    }

    public void sendObject(Object object) {
        send(object);
    }

    public void send(Object object) {
        // Message is checked first because each domain branch builds a Message and calls send
        // again.
        if (object instanceof Message) {
            ((Message) object).sendTo(conversation, callback);
        } else if (object instanceof NamecardDo) {
            NamecardDo card = (NamecardDo) object;
            // The card's uid travels as text in the uid extension.
            send(kind(MessageContent.TYPE_NAME_CARD, card.name, null, "uid", String.valueOf(card.uid)));
        } else if (object instanceof SpaceDo) {
            SpaceDo file = (SpaceDo) object;
            send(kind(MessageContent.TYPE_FILE, file.spaceId, null, "space_org_id", file.orgId));
        } else if (object instanceof MailDo) {
            send(kind(MessageContent.TYPE_MAIL, ((MailDo) object).subject, null));
        } else if (object != null) {
            // Any other non-null object is sent as its string form with flag 0. Null is ignored.
            sendText(String.valueOf(object), 0);
        }
    }
}
