/*
 * Final step of IMInterfaceImpl.getMessage. It passes the message found in the loaded
 * conversation, or the error from getMessage, to the outer callback's resultListener.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class GetMessageCallback implements Callback<Message> {
    final GetMessageConversationCallback outer;

    GetMessageCallback(GetMessageConversationCallback outer) {
        this.outer = outer;
    }

    public final void onProgress(Message message, int i) {
    }

    public final void onSuccess(Message message) {
        // A null message is passed on as data as well; no check is made here.
        this.outer.resultListener.onDataReceived(message);
    }

    /**
     * Errors from getMessage reach that listener with code and reason unchanged.
     */
    public final void onException(String code, String reason) {
        this.outer.resultListener.onException(code, reason);
    }
}
