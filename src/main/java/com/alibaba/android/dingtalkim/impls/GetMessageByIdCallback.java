/*
 * Last step of IMInterfaceImpl.getMessageById. It receives the message fetched from the loaded
 * conversation and hands the outcome to the outer callback's resultListener without changing it.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class GetMessageByIdCallback implements Callback<Message> {
    /**
     * Holds the resultListener given to getMessageById. It is read on each event, not copied.
     */
    final GetMessageByIdConversationCallback outer;

    GetMessageByIdCallback(GetMessageByIdConversationCallback outer) {
        this.outer = outer;
    }

    public final void onProgress(Message message, int i) {
    }

    /**
     * Forwards the message found by id to the listener captured by the enclosing conversation
     * callback.
     */
    public final void onSuccess(Message message) {
        this.outer.resultListener.onDataReceived(message);
    }

    /**
     * Errors from getMessage pass through with code and reason unchanged.
     */
    public final void onException(String code, String reason) {
        this.outer.resultListener.onException(code, reason);
    }
}
