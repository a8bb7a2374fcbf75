/*
 * Callback for IMInterfaceImpl.openConversationById with a Context and an IntentRewriter. A found
 * conversation opens through the static openConversation with the stored bundle and rewriter. A
 * missing single chat is created with the peer id taken from the cid and handed to
 * OpenCreatedConversationRewriterCallback.
 */
package com.alibaba.android.dingtalkim.impls;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ActivityStateChecker;
import unnamed.ImLogger;
import unnamed.ResourceIds;

/**
 * Callback for looking up a conversation by cid. A found conversation is opened, and a missing one
 * is either reported or created, depending on the cid.
 */
final class OpenConversationRewriterCallback implements Callback {
    final IMInterfaceImpl impl;
    final Context context;
    final Bundle bundle;
    final IntentRewriter intentRewriter;
    /**
     * Used only when the lookup finds nothing, to choose between the toast and creating the chat.
     */
    final String cid;

    OpenConversationRewriterCallback(IMInterfaceImpl impl, Context context, Bundle bundle, IntentRewriter intentRewriter, String cid) {
        this.impl = impl;
        this.context = context;
        this.bundle = bundle;
        this.intentRewriter = intentRewriter;
        this.cid = cid;
    }

    @Override
    public final void onSuccess(Object conversation) {
        // The lookup delivers an untyped Object, and the cast assumes it is a Conversation or
        // null.
        final Conversation gotoSubConversation = (Conversation) conversation;
        // The create path passes an empty title and icon, no first message, type 1 and the peer id
        // from getPeerOpenId, and unlike OpenConversationByIdCallback it sets no self-chat
        // extension. For example, "abc" reaches the toast and "1:2" reaches creation.
        if (gotoSubConversation != null) {
            // newTask is passed as false, so any task flags must come from the caller's rewriter.
            IMInterfaceImpl.openConversation(this.context, gotoSubConversation, this.bundle, this.intentRewriter, false);
        } else if (!this.cid.contains(":")) {
            // With no conversation and no ':' in the cid, the user is told the group chat does not
            // exist and nothing is created.
            ActivityStateChecker.showToast(ResourceIds.string.and_ding_conversation_not_exist);
            ImLogger.log("im", "", "nav to a group chat which is not exist");
        } else {
            // a cid containing ':' denotes a single chat, which is created on demand
            IMEngine.getIMService(ConversationService.class).createConversation(new OpenCreatedConversationRewriterCallback(this),
                    "", "", null, 1, Long.valueOf(ConversationUtils.getPeerOpenId(this.cid)));
        }
    }

    @Override
    public final void onException(String code, String reason) {
        // Lookup failures are only shown to the user; no creation is attempted on this path.
        ActivityStateChecker.showError(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
