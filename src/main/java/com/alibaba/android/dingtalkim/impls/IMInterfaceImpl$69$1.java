package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.CallbackUtils;

final class IMInterfaceImpl$69$1 implements Runnable {
    final IMInterfaceImpl$69 outer;
    final String val$path;

    IMInterfaceImpl$69$1(IMInterfaceImpl$69 anonymousClass69, String str) {
        this.outer = anonymousClass69;
        this.val$path = str;
    }

    /**
     * Runs on a worker thread. The callback gets the key only after the cache has been filled.
     */
    public final void run() {
        this.outer.val$magician.fillImage2Cache(this.outer.val$key, this.val$path);
        CallbackUtils.onSuccess(this.outer.val$callback, this.outer.val$key);
    }
}
