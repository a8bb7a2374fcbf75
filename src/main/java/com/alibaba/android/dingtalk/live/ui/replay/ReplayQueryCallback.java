/*
 * Wraps a query callback so that success and failure reach it unchanged; a null wrapped callback
 * drops both. The activity reference is stored, but no method here uses it.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.ErrorInfo;
import unnamed.ReplayQueryResult;

/**
 * Passes the query result or failure on to the wrapped callback.
 */
final class ReplayQueryCallback implements DDCallback<ReplayQueryResult> {
    final DDCallback<ReplayQueryResult> callback;
    final ReplayActivity activity;

    ReplayQueryCallback(ReplayActivity replayActivity, DDCallback<ReplayQueryResult> callback) {
        this.activity = replayActivity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ReplayQueryResult result) {
        // A null wrapped callback silently drops the result.
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }

    @Override
    public final void onFail(ErrorInfo errorInfo) {
        // Failures are dropped the same way as results when no callback was given.
        if (this.callback != null) {
            this.callback.onFail(errorInfo);
        }
    }
}
