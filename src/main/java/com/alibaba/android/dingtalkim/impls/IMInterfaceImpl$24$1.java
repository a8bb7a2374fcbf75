package com.alibaba.android.dingtalkim.impls;

import unnamed.SimpleLoadListener;

final class IMInterfaceImpl$24$1 extends SimpleLoadListener {
    final IMInterfaceImpl$24 outer;

    IMInterfaceImpl$24$1(IMInterfaceImpl$24 imInterfaceImpl$24) {
        this.outer = imInterfaceImpl$24;
    }

    /**
     * The loaded result is dropped, so callers only learn that joining succeeded, through
     * onSuccess(null).
     */
    public final void onLoadSuccess(Object obj) {
        if (this.outer.val$resultCallback != null) {
            this.outer.val$resultCallback.onSuccess(null);
        }
    }

    /**
     * Only code and reason are forwarded; the throwable is not.
     */
    public final void onException(String code, String reason, Throwable throwable) {
        if (this.outer.val$resultCallback != null) {
            this.outer.val$resultCallback.onException(code, reason);
        }
    }
}
