/*
 * Shows a tip dialog with a single dismiss button. It never runs any action, so a blocked share
 * ends here.
 */
package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.ResourceIds;

final class RealmTipDialogRunnable implements Runnable {
    final Activity activity;
    final int messageRes;

    RealmTipDialogRunnable(Activity activity, int messageRes) {
        this.activity = activity;
        this.messageRes = messageRes;
    }

    public void run() {
        // Skipped when the activity is null or finishing, so no dialog attaches to a closing
        // window.
        if (this.activity != null && !this.activity.isFinishing()) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.activity);
            builder.setMessage(this.messageRes);
            builder.setNegativeButton(ResourceIds.string.dt_common_i_know, null).show();
        }
    }
}
