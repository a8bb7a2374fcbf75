package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class IMInterfaceImpl$37$1 implements Callback<Message> {
    final IMInterfaceImpl$37 outer;

    IMInterfaceImpl$37$1(IMInterfaceImpl$37 imInterfaceImpl$37) {
        this.outer = imInterfaceImpl$37;
    }

    public final void onProgress(Message message, int i) {
    }

    /**
     * Forwards the message found by id to the listener captured by the enclosing conversation
     * callback.
     */
    public final void onSuccess(Message message) {
        Message message2 = message;
        this.outer.val$resultListener.onDataReceived(message2);
    }

    /**
     * Errors from getMessage pass through with code and reason unchanged.
     */
    public final void onException(String code, String reason) {
        this.outer.val$resultListener.onException(code, reason);
    }
}
