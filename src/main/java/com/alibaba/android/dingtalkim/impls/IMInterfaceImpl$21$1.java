package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class IMInterfaceImpl$21$1 implements Callback<Message> {
    final IMInterfaceImpl$21 outer;

    IMInterfaceImpl$21$1(IMInterfaceImpl$21 imInterfaceImpl$21) {
        this.outer = imInterfaceImpl$21;
    }

    public final void onProgress(Message message, int i) {
    }

    public final void onSuccess(Message message) {
        Message message2 = message;
        this.outer.val$resultListener.onDataReceived(message2);
    }

    /**
     * Errors from getMessage reach that listener with code and reason unchanged.
     */
    public final void onException(String code, String reason) {
        this.outer.val$resultListener.onException(code, reason);
    }
}
