package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.ResourceIds;

final class IMRealmUtils$5 implements Runnable {
    final Activity val$activity;
    final int val$messageRes;

    IMRealmUtils$5(Activity activity, int i) {
        this.val$activity = activity;
        this.val$messageRes = i;
    }

    public void run() {
        if (this.val$activity != null && !this.val$activity.isFinishing()) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.val$activity);
            builder.setMessage(this.val$messageRes);
            builder.setNegativeButton(ResourceIds.string.dt_common_i_know, null).show();
        }
    }
}
