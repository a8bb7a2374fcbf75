/*
 * Rewriter used by navigateToConversation when newTask is set. It adds the task flags and the
 * prepared extras to the chat page intent and returns that same intent.
 */
package com.alibaba.android.dingtalkim.impls;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class NewTaskIntentRewriter implements IntentRewriter {
    /**
     * NEW_TASK together with CLEAR_TASK starts the chat page in a task whose earlier activities
     * are cleared.
     */
    final int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    final Bundle mExtras;
    final IMInterfaceImpl impl;

    NewTaskIntentRewriter(IMInterfaceImpl impl, Bundle mExtras) {
        this.impl = impl;
        this.mExtras = mExtras;
    }

    public final Intent onIntentRewrite(Intent intent) {
        // The flags are added rather than set, so flags already on the intent are kept.
        intent.addFlags(this.flags);
        // Null extras are allowed and are simply skipped.
        if (this.mExtras != null) {
            intent.putExtras(this.mExtras);
        }
        return intent;
    }
}
