package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.ResourceIds;

final class IMRealmUtils$6 implements Runnable {
    final Activity val$activity;
    final Runnable val$runnable;

    IMRealmUtils$6(Activity activity, Runnable runnable) {
        this.val$activity = activity;
        this.val$runnable = runnable;
    }

    public void run() {
        if (this.val$activity != null && !this.val$activity.isFinishing()) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.val$activity);
            builder.setMessage(ResourceIds.string.dt_file_realm_transfer_warning_tips);
            builder.setPositiveButton(ResourceIds.string.dt_common_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    IMRealmUtils$6.this.val$runnable.run();
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton(ResourceIds.string.cancel, null).show();
        }
    }
}
