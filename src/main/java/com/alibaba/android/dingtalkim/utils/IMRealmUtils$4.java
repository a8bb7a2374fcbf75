package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;

import unnamed.IMLogger;
import unnamed.MainThreadHandler;
import unnamed.ResourceIds;
import unnamed.StringUtils2;

final class IMRealmUtils$4 implements Callback<Boolean> {
    final Activity val$activity;
    final int val$messageType;
    final Runnable val$runnable;

    IMRealmUtils$4(Runnable runnable, int i, Activity activity) {
        this.val$runnable = runnable;
        this.val$messageType = i;
        this.val$activity = activity;
    }

    public void onSuccess(Boolean result) {
        if (result != null && !result.booleanValue()) {
            if (RealmInterface.getInstance().getSwitch("file_transfer", true) && (this.val$messageType == 2 || this.val$messageType == 6)) {
                MainThreadHandler.get().post(new IMRealmUtils$6(this.val$activity, this.val$runnable));
                return;
            }
            int tipsResId = ResourceIds.string.dt_realm_msg_transfer_dialog_tips;
            if (this.val$messageType == 2 || this.val$messageType == 6) {
                tipsResId = ResourceIds.string.dt_file_descrpt_dialog_tips;
            } else if (this.val$messageType == 3) {
                tipsResId = ResourceIds.string.dt_realm_favorite_trasnfer_tips;
            }
            MainThreadHandler.get().post(new IMRealmUtils$5(this.val$activity, tipsResId));
        } else if (this.val$runnable != null) {
            this.val$runnable.run();
        }
    }

    public void onProgress(Boolean result, int progress) {
    }

    public void onException(String code, String reason) {
        if (this.val$runnable != null) {
            this.val$runnable.run();
        }
        IMLogger.log("realm", StringUtils2.concat(new String[]{" checkRealmShareMessage failed:", code}));
    }
}
