/*
 * Receives the outcome of the addGroupMemberBySearch call started by JoinGroupCardCallback and
 * reports it to that callback's optional resultCallback.
 */
package com.alibaba.android.dingtalkim.impls;

import unnamed.SimpleLoadListener;

final class JoinGroupLoadListener extends SimpleLoadListener {
    /**
     * Read on each event, so the resultCallback used is always the one given to joinGroupByCard.
     */
    final JoinGroupCardCallback outer;

    JoinGroupLoadListener(JoinGroupCardCallback outer) {
        this.outer = outer;
    }

    /**
     * The loaded result is dropped, so callers only learn that joining succeeded, through
     * onSuccess(null).
     */
    public final void onLoadSuccess(Object obj) {
        if (this.outer.resultCallback != null) {
            this.outer.resultCallback.onSuccess(null);
        }
    }

    /**
     * Only code and reason are forwarded; the throwable is not.
     */
    public final void onException(String code, String reason, Throwable throwable) {
        if (this.outer.resultCallback != null) {
            this.outer.resultCallback.onException(code, reason);
        }
    }
}
