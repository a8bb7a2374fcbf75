/*
 * Reports the result of a request to turn the replay into text. Both callbacks check
 * ActivityStateChecker.isAlive first, and on a live activity they close its loading dialog before
 * anything else. A success then picks a dialog or a toast by the result's status. A failure shows
 * the server's reason.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.widget.Toast;

import com.alibaba.android.avbase.widget.ConfirmDialog;

import unnamed.ActivityStateChecker;
import unnamed.BarrageLog;
import unnamed.FlashMinutesResult;
import unnamed.Res;
import unnamed.SimpleLoadListener;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * Handles the result of converting the replay to text. Nothing is shown if the activity is no
 * longer alive.
 */
final class ReplayVideoToTextListener extends SimpleLoadListener {
    final ReplayActivity activity;

    ReplayVideoToTextListener(ReplayActivity replayActivity) {
        this.activity = replayActivity;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        // The cast expects the loader to deliver a FlashMinutesResult; any other type throws
        // ClassCastException here, before the liveness check.
        FlashMinutesResult result = (FlashMinutesResult) obj;
        if (ActivityStateChecker.isAlive(this.activity)) {
            // The loading dialog is dismissed before the null check, so it closes even when the
            // result is null.
            this.activity.dismissLoadingDialog();
            if (result == null) {
                BarrageLog.info("ReplayActivity-FlashMinutes onLoadSuccess result null");
                return;
            }
            int status = result.status;
            // Status 0 shows a confirm dialog, 1 an in-progress toast and 2 a failure toast. Any
            // other status shows nothing.
            if (status == 0) {
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this.activity);
                builder.title = this.activity.getString(Res.string.dt_common_video_to_text);
                builder.message = this.activity.getString(Res.string.dt_flash_minutes_live_convert_success_tip);
                // The dialog has a single positive button, passed a null listener.
                builder.setPositiveButton(Res.string.dt_common_i_know, null).build().show();
            } else if (status == 1) {
                ToastUtils.show(Res.string.dt_flash_minutes_live_convert_ing_tip);
            } else if (status == 2) {
                ToastUtils.show(Res.string.dt_flash_minutes_request_fail);
            }
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable cause) {
        // The exception is logged even when the activity is gone.
        BarrageLog.info(StringUtils2.concat("LiveReplayActivity: createFlashMinutesFromLiveReplay: ", "onException: ", "code = [", code, "], ", "reason = [", reason, "], ", "cause = [", cause, "]"));
        if (ActivityStateChecker.isAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            // The reason string is shown as is, in a short toast; the code is only written to the
            // log.
            ToastUtils.show(reason, null, Toast.LENGTH_SHORT);
        }
    }
}
