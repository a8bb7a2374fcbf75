/*
 * Listens for the broadcast sent after contacts are picked and hands the chosen users, with the
 * delegate's current at-target, to the delegate's result listener.
 */
package com.alibaba.android.dingtalk.circle.profession.create;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import unnamed.IntentExtras;
import unnamed.Logs;

public final class AtUserDelegateReceiver extends BroadcastReceiver {
    final AtUserDelegate delegate;

    public AtUserDelegateReceiver(AtUserDelegate atUserDelegate) {
        this.delegate = atUserDelegate;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing or empty action only reports a failed check through Logs and dispatches
        // nothing.
        if (TextUtils.isEmpty(action)) {
            Logs.check(false, "no action");
        } else if ("com.workapp.choose.people.from.contact".equals(action) && "Circle_At_User_Choose_Contact_Identity_flag".equals(IntentExtras.getString(intent, "activity_identify"))) {
            ArrayList users = intent.getParcelableArrayListExtra("choose_user_identities");
            // With no listener set, the selection is silently dropped.
            if (this.delegate.resultListener != null) {
                this.delegate.resultListener.onSelectedResult(this.delegate.atTarget, users);
            }
        }
    }
}
