package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.ErrorInfo;
import unnamed.ReplayQueryResult;

/**
 * Passes the query result or failure on to the wrapped callback.
 */
final class ReplayActivity$24 implements DDCallback {
    final DDCallback val$callback;
    final ReplayActivity activity;

    ReplayActivity$24(ReplayActivity replayActivity, DDCallback dDCallback) {
        this.activity = replayActivity;
        this.val$callback = dDCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        ReplayQueryResult result = (ReplayQueryResult) obj;
        // A null wrapped callback silently drops the result.
        if (this.val$callback != null) {
            this.val$callback.onSuccess(result);
        }
    }

    @Override
    public final void onFail(ErrorInfo errorInfo) {
        if (this.val$callback != null) {
            this.val$callback.onFail(errorInfo);
        }
    }
}
