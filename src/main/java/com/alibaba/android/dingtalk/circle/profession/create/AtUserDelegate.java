/*
 * Registers a local broadcast receiver for the contact-picker result action and removes it again.
 * The receiver is built with this delegate, whose package-visible atTarget and resultListener stay
 * reachable from the same package. Calls are meant to come in register and unregister pairs;
 * either one repeated has no further effect.
 */
package com.alibaba.android.dingtalk.circle.profession.create;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;

/**
 * @-mentions in a circle post: while registered, the users chosen in the contact picker go to the
 * result listener together with the view the mention is for.
 */
public class AtUserDelegate {

    public interface OnAtUserResultListener {
        void onSelectedResult(View atTarget, ArrayList<UserIdentityObject> users);
    }

    OnAtUserResultListener resultListener;
    View atTarget;

    private final Context context;
    private AtUserDelegateReceiver receiver;

    public AtUserDelegate(Context context, View atTarget, OnAtUserResultListener resultListener) {
        this.context = context;
        this.atTarget = atTarget;
        this.resultListener = resultListener;
    }

    public void register() {
        // The guard makes register idempotent: a second call while registered adds no second
        // receiver, so one pick is not delivered twice.
        if (receiver == null) {
            receiver = new AtUserDelegateReceiver(this);
            // Uses the process-local broadcast bus, so only broadcasts sent through
            // LocalBroadcastManager with exactly this action reach the receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                    new IntentFilter("com.workapp.choose.people.from.contact"));
        }
    }

    public void unregister() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            // Cleared so a later register creates a fresh receiver and a repeated unregister does
            // nothing.
            receiver = null;
        }
    }
}
