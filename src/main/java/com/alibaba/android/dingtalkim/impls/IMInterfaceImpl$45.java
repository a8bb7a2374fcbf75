package com.alibaba.android.dingtalkim.impls;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class IMInterfaceImpl$45 implements IntentRewriter {
    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
    final int val$flags = 268468224;
    final Bundle val$mExtras;
    final IMInterfaceImpl this$0;

    IMInterfaceImpl$45(IMInterfaceImpl iMInterfaceImpl, Bundle bundle) {
        this.this$0 = iMInterfaceImpl;
        this.val$mExtras = bundle;
    }

    public final Intent onIntentRewrite(Intent intent) {
        // The flags are added rather than set, so flags already on the intent are kept.
        intent.addFlags(this.val$flags);
        // Null extras are allowed and are simply skipped.
        if (this.val$mExtras != null) {
            intent.putExtras(this.val$mExtras);
        }
        return intent;
    }
}
