/*
 * Builds reply quotes. canReply decides whether a message may be quoted, generate picks the quoted
 * text and puts the title in front of it, and applyAtUidMap merges @ entries into the result. The
 * text comes from the partial selection first, then the rendered markdown cached on the message,
 * then the raw content.
 */
package com.alibaba.android.dingtalkim.imtools.reply;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashMap;

/** Builds the quote of a reply from the replied message. */
public final class MarkdownReplyUtils {
    /** Memory-cache key of a markdown message's rendered text. */
    public static final String KEY_MARKDOWN_TEXT = "NormalMarkdownText";

    private MarkdownReplyUtils() {
    }

    /** A message can be replied to once it is sent and its sender has a name. */
    public static boolean canReply(Message message, String userName) {
        // All four checks must pass: a non-empty userName, a positive messageId, a status other
        // than DELETED, and a recallStatus of 0.
        return message != null && !TextUtils.isEmpty(userName) && message.messageId() > 0
                && message.status() != Message.MessageStatus.DELETED && message.recallStatus() == 0;
    }

    /** "title: text", quoting the chosen part of the text if any; null without a message. */
    public static MarkdownReplyInfo generate(MarkdownReplyGenerateParam param) {
        if (param == null || param.message == null) {
            return null;
        }
        String text = param.partialReply != null && !TextUtils.isEmpty(param.partialReply.text)
                ? param.partialReply.text : textOf(param.message);
        MarkdownReplyInfo info = new MarkdownReplyInfo();
        info.message = param.message;
        // For example, title "Team" and text "hi" give "Team: hi". When no text is found, content
        // stays null and the info is not valid.
        info.content = TextUtils.isEmpty(text) ? null : param.title + ": " + text;
        return info;
    }

    /** Adds the @s that the reply carries to the reply. */
    public static void applyAtUidMap(MarkdownReplyInfo info, HashMap<String, String> atUidMap, Message message) {
        // Keys already in atInfoMap are overwritten. A null info or a null map does nothing.
        if (info != null && atUidMap != null) {
            info.atInfoMap.putAll(atUidMap);
        }
    }

    public static String getMarkdownText(Message message) {
        // Only a CharSequence value counts. Any other cached value, or a null message, gives null.
        Object cached = message == null ? null : message.getMemoryCache(KEY_MARKDOWN_TEXT);
        return cached instanceof CharSequence ? cached.toString() : null;
    }

    private static String textOf(Message message) {
        String markdown = getMarkdownText(message);
        if (markdown != null) {
            return markdown;
        }
        MessageContent content = message.messageContent();
        if (content == null) {
            return null;
        }
        // An image has no text, so it is quoted as the fixed label "[image]". Other types use
        // content.text().
        return content.type() == MessageContent.TYPE_IMAGE ? "[image]" : content.text();
    }
}
