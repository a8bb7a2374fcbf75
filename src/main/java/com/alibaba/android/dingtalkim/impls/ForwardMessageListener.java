/*
 * Second stage of a forward. When the lookup of the original message by mid ends, either outcome
 * hands control back to forwardToConversation with the target conversation kept from the first
 * stage.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Message;

import unnamed.ImLogger;

/**
 * Relays the result of fetching the original message by id back to forwardToConversation on the
 * outer callback.
 */
final class ForwardMessageListener implements ApiEventListener {
    final ForwardConversationCallback outer;
    /**
     * Display form of the target conversation, fixed when the fetch is started. Both outcomes
     * reuse it.
     */
    final DingtalkConversation conversation;

    ForwardMessageListener(ForwardConversationCallback outer, DingtalkConversation conversation) {
        this.outer = outer;
        this.conversation = conversation;
    }

    @Override
    public final void onDataReceived(Object data) {
        // The cast assumes the lookup delivers a Message or null. A null simply reaches
        // forwardToConversation, as on the failure path.
        Message forwardMsg = (Message) data;
        this.outer.forwardToConversation(forwardMsg, this.conversation);
    }

    @Override
    public final void onException(String code, String reason) {
        // A failed fetch does not cancel the forward. forwardToConversation is still called, with
        // a null message.
        ImLogger.log("im", null, "forwardMsg forwardMsg null");
        this.outer.forwardToConversation(null, this.conversation);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
