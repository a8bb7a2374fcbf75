/*
 * Reply hook tied to a ReplyOriginListener, whose mid it reads. It is called with the original
 * message and the reply before sending, and it only ever changes the reply.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkim.chat.combine.model.GroupRenderType;
import com.alibaba.android.dingtalkim.chat.combine.model.GroupTemplateType;
import com.alibaba.android.dingtalkim.chat.combine.model.MergeObject;
import com.alibaba.android.dingtalkim.chat.combine.model.RuleType;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Message;

import unnamed.JsonUtils;
import unnamed.MessageUtils;

/**
 * Runs just before a reply is sent. If the quoted original is a merge message, the reply gets a
 * local "merge" extension built from mid and the waterfall, inner-page and quote-text types.
 */
final class MergeReplyBeforeSendListener implements ChatMessageSender.ChatSenderReplyBeforeListener {
    final ReplyOriginListener outer;

    MergeReplyBeforeSendListener(ReplyOriginListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onBeforeSend(Message originMsg, Message replyMsg) {
        if (MessageUtils.isMergeMessage(originMsg)) {
            // The extension holds one MergeObject as JSON, with the mid as its decimal string. A
            // non-merge original leaves the reply untouched.
            replyMsg.updateLocalExtension("merge", JsonUtils.toJson(new MergeObject(GroupRenderType.VERTICAL_WATERFALL.typeValue(), String.valueOf(this.outer.mid), RuleType.INNER_PAGE.typeValue(), GroupTemplateType.QUOTE_TEXT.typeValue())));
        }
    }
}
