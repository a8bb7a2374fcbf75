package com.alibaba.android.dingtalkim.impls;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

final class IMInterfaceImpl$38$1 implements IntentRewriter {
    final IMInterfaceImpl$38 outer;
    final Conversation val$conversation;

    IMInterfaceImpl$38$1(IMInterfaceImpl$38 anonymousClass38, Conversation conversation) {
        this.outer = anonymousClass38;
        this.val$conversation = conversation;
    }

    /**
     * Marks the navigation as going to the chat page from a profile. The conversation is passed
     * both by id and as the object itself.
     */
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("to_page", "to_chat");
        intent.putExtra("conversation_id", this.val$conversation.conversationId());
        intent.putExtra("conversation", this.val$conversation);
        intent.putExtra("im_navigator_from", "profile");
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(67108864);
        return intent;
    }
}
