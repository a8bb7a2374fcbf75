/*
 * Builds the forwarded copy with copyOf and tags its extension with the source message id, plus
 * the business type and media id when they were set. The setters must be called before
 * share2SingleConversation, because buildForward reads them only once the realm check passes.
 * source() is the original message's conversation, or null without a message.
 */
package com.alibaba.android.dingtalkim.forward;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Forwards a message: a copy of its content, marked with where it came from.
 */
public class MessageForwardHandler extends BaseForwardHandler {
    protected final String mid;
    protected final Message message;
    private String forwardBizType;
    private String mediaId;

    public MessageForwardHandler(String mid, Object selection, int menuSeed, Message message, int count,
            String fromCid, int source) {
        super(1);
        this.mid = mid;
        this.message = message;
    }

    /** No page is finished here after a forward. */
    public void setFinishPageOnForward(boolean finish) {
    }

    public void setForwardBizType(String bizType) {
        this.forwardBizType = bizType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    protected Message buildForward() {
        Message copy = copyOf(message);
        // A null copy, from no message or no content, is returned as it is, so nothing gets sent.
        if (copy != null) {
            copy.extension().put("forward_mid", mid);
            if (forwardBizType != null) {
                copy.extension().put("forward_biz_type", forwardBizType);
            }
            if (mediaId != null) {
                copy.extension().put("forward_media_id", mediaId);
            }
        }
        return copy;
    }

    @Override
    protected Conversation source() {
        return message == null ? null : message.conversation();
    }
}
