/*
 * Posted by RealmTargetCheckCallback when the realm check fails for message type 2 or 6 and the
 * file_transfer switch is on. It shows a warning dialog whose confirm button runs the pending
 * action, while cancel drops the action.
 */
package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.ResourceIds;

final class RealmFileTransferDialogRunnable implements Runnable {
    final Activity activity;
    final Runnable runnable;

    RealmFileTransferDialogRunnable(Activity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    public void run() {
        // With a null or finishing activity there is no dialog, and the action never runs.
        if (this.activity != null && !this.activity.isFinishing()) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.activity);
            builder.setMessage(ResourceIds.string.dt_file_realm_transfer_warning_tips);
            builder.setPositiveButton(ResourceIds.string.dt_common_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The action runs before the dialog is dismissed.
                    RealmFileTransferDialogRunnable.this.runnable.run();
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton(ResourceIds.string.cancel, null).show();
        }
    }
}
