/*
 * Acts on the realm verdict for a share. True, null or an exception runs the pending action, while
 * false shows a dialog on the main thread instead. With the file_transfer switch on, types 2 and 6
 * get a confirm dialog that can still run the action. Every other false case gets a tip dialog
 * whose text depends on the type.
 */
package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;

import unnamed.IMLogger;
import unnamed.MainThreadHandler;
import unnamed.ResourceIds;
import unnamed.StringUtils2;

final class RealmTargetCheckCallback implements Callback<Boolean> {
    final Activity activity;
    final int messageType;
    final Runnable runnable;

    RealmTargetCheckCallback(Runnable runnable, int messageType, Activity activity) {
        this.runnable = runnable;
        this.messageType = messageType;
        this.activity = activity;
    }

    public void onSuccess(Boolean result) {
        // Only an explicit false blocks; null falls through to the else branch and runs the
        // action.
        if (result != null && !result.booleanValue()) {
            if (RealmInterface.getInstance().getSwitch("file_transfer", true) && (this.messageType == 2 || this.messageType == 6)) {
                MainThreadHandler.get().post(new RealmFileTransferDialogRunnable(this.activity, this.runnable));
                return;
            }
            // The default text; types 2 and 6 get here only with the switch off, and type 3 has
            // its own text.
            int tipsResId = ResourceIds.string.dt_realm_msg_transfer_dialog_tips;
            if (this.messageType == 2 || this.messageType == 6) {
                tipsResId = ResourceIds.string.dt_file_descrpt_dialog_tips;
            } else if (this.messageType == 3) {
                tipsResId = ResourceIds.string.dt_realm_favorite_trasnfer_tips;
            }
            MainThreadHandler.get().post(new RealmTipDialogRunnable(this.activity, tipsResId));
        } else if (this.runnable != null) {
            this.runnable.run();
        }
    }

    public void onProgress(Boolean result, int progress) {
    }

    public void onException(String code, String reason) {
        if (this.runnable != null) {
            this.runnable.run();
        }
        IMLogger.log("realm", StringUtils2.concat(" checkRealmShareMessage failed:", code));
    }
}
