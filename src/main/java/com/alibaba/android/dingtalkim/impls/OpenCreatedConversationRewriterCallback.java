/*
 * Callback for creating a conversation and then opening it through
 * IMInterfaceImpl.openConversation. It uses the context, bundle and intent rewriter held by the
 * enclosing OpenConversationRewriterCallback, and shows the error code and reason on failure.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityStateChecker;

final class OpenCreatedConversationRewriterCallback implements Callback<Conversation> {
    /**
     * Source of the context, bundle and intentRewriter. They are read through this reference at
     * success time, not copied at construction.
     */
    final OpenConversationRewriterCallback outer;

    OpenCreatedConversationRewriterCallback(OpenConversationRewriterCallback outer) {
        this.outer = outer;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    /**
     * Opens the created conversation with the enclosing bundle and rewriter. The final flag is always false
     * here.
     */
    public final void onSuccess(Conversation conversation) {
        IMInterfaceImpl.openConversation(this.outer.context, conversation, this.outer.bundle, this.outer.intentRewriter, false);
    }

    /**
     * Errors are shown to the user with their code and reason.
     */
    public final void onException(String code, String reason) {
        ActivityStateChecker.showError(code, reason);
    }
}
