/*
 * Carries a pending reply from MarkdownReplyUtils to the input area: the message, the quote text,
 * the @ entries and a close listener.
 */
package com.alibaba.android.dingtalkim.imtools.reply;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/** A reply being written: the quote shown above the input, and the @s it carries. */
public class MarkdownReplyInfo {
    public Message message;
    public String content;
    public Map<String, String> atInfoMap = new HashMap<>();
    public ReplyCloseListener closeListener;

    /**
     * generate sets content to null when it finds no text, so such a reply is not valid.
     */
    public boolean isValid() {
        return message != null && !TextUtils.isEmpty(content);
    }

    public interface ReplyCloseListener {
        void onClose();
    }
}
