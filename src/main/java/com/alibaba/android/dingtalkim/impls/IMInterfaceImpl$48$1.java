package com.alibaba.android.dingtalkim.impls;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

final class IMInterfaceImpl$48$1 implements IntentRewriter {
    final IMInterfaceImpl$48 outer;
    final Conversation val$conversation;
    final long val$timeStamp;

    IMInterfaceImpl$48$1(IMInterfaceImpl$48 anonymousClass48, long j, Conversation conversation) {
        this.outer = anonymousClass48;
        this.val$timeStamp = j;
        this.val$conversation = conversation;
    }

    /**
     * The title comes from the enclosing callback. The timestamp was resolved from the id list
     * before this rewriter was built.
     */
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("title", this.outer.val$title);
        intent.putExtra("intent_key_time_stamp", this.val$timeStamp);
        intent.putExtra("conversation", this.val$conversation);
        return intent;
    }
}
