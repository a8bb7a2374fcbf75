/*
 * Holds the inputs for a reply quote. Callers fill the public fields of Builder and call build,
 * which copies only the message, the partial reply and the title into a new param.
 * MarkdownReplyUtils.generate reads that param.
 */
package com.alibaba.android.dingtalkim.imtools.reply;

import android.content.Context;

import com.alibaba.wukong.im.Message;

import java.io.Serializable;

import unnamed.SvcGroupAnswer;

/** What a reply to a message is built from. */
public class MarkdownReplyGenerateParam {
    public Message message;
    public PartialReplyObject partialReply;
    public String title;

    public static class Builder {
        public Context context;
        public Message message;
        public PartialReplyObject partialReply;
        public String userName;
        public String title;
        public int sourceType;
        public SvcGroupAnswer.Answer svcGroupAnswer;
        public Serializable replyContextExtra;

        /**
         * Each call returns a new object, but the fields hold the same references, so later
         * changes to the message or the partial reply show through.
         */
        public MarkdownReplyGenerateParam build() {
            MarkdownReplyGenerateParam p = new MarkdownReplyGenerateParam();
            p.message = message;
            p.partialReply = partialReply;
            p.title = title;
            return p;
        }
    }
}
