/*
 * Intent rewriter used by ProfileChatCallback's navigation. It adds the extras that tell the
 * target page to open the chat for the captured conversation.
 */
package com.alibaba.android.dingtalkim.impls;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

final class ProfileChatIntentRewriter implements IntentRewriter {
    final ProfileChatCallback outer;
    final Conversation conversation;

    ProfileChatIntentRewriter(ProfileChatCallback outer, Conversation conversation) {
        this.outer = outer;
        this.conversation = conversation;
    }

    /**
     * Marks the navigation as going to the chat page from a profile. The conversation is passed
     * both by id and as the object itself.
     */
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("to_page", "to_chat");
        intent.putExtra("conversation_id", this.conversation.conversationId());
        intent.putExtra("conversation", this.conversation);
        intent.putExtra("im_navigator_from", "profile");
        // With CLEAR_TOP, an existing instance of the target activity in the task is reused and
        // the activities above it are finished, instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
