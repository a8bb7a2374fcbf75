/*
 * Callback for creating a conversation and then opening it. On success it hands the new
 * conversation to IMInterfaceImpl.navigateToConversation with the activity, bundle and flag held
 * by the enclosing OpenConversationByIdCallback, and on failure it shows the error.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityStateChecker;

final class OpenCreatedConversationCallback implements Callback<Conversation> {
    /**
     * Source of the activity, bundle and flag for navigation. They are read through this reference
     * when onSuccess runs, not copied at construction.
     */
    final OpenConversationByIdCallback outer;

    OpenCreatedConversationCallback(OpenConversationByIdCallback outer) {
        this.outer = outer;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    /**
     * Opens the newly created conversation with the original bundle and flag. The title argument
     * is null.
     */
    public final void onSuccess(Conversation conversation) {
        IMInterfaceImpl.navigateToConversation(this.outer.activity, conversation, this.outer.bundle, null, this.outer.flag);
    }

    /**
     * Creation errors are shown to the user with their code and reason.
     */
    public final void onException(String code, String reason) {
        ActivityStateChecker.showError(code, reason);
    }
}
