package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityStateChecker;

final class IMInterfaceImpl$62$1 implements Callback<Conversation> {
    final IMInterfaceImpl$62 outer;

    IMInterfaceImpl$62$1(IMInterfaceImpl$62 anonymousClass62) {
        this.outer = anonymousClass62;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    /**
     * Opens the newly created conversation with the original bundle and flag. The title argument
     * is null.
     */
    public final void onSuccess(Conversation conversation) {
        IMInterfaceImpl.navigateToConversation(this.outer.val$activity, conversation, this.outer.val$bundle, null, this.outer.val$flag);
    }

    /**
     * Creation errors are shown to the user with their code and reason.
     */
    public final void onException(String code, String reason) {
        ActivityStateChecker.showError(code, reason);
    }
}
