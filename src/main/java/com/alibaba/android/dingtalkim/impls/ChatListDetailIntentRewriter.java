/*
 * Fills the intent for the chat list detail page with three extras, title, intent_key_time_stamp
 * and conversation, and returns that same intent.
 */
package com.alibaba.android.dingtalkim.impls;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

final class ChatListDetailIntentRewriter implements IntentRewriter {
    final ChatListDetailCallback outer;
    final Conversation conversation;
    final long timeStamp;

    ChatListDetailIntentRewriter(ChatListDetailCallback outer, long timeStamp, Conversation conversation) {
        this.outer = outer;
        this.timeStamp = timeStamp;
        this.conversation = conversation;
    }

    /**
     * The title comes from the enclosing callback. The timestamp was resolved from the id list
     * before this rewriter was built.
     */
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("title", this.outer.title);
        intent.putExtra("intent_key_time_stamp", this.timeStamp);
        // Intent's putExtra overloads take objects only as Serializable or Parcelable, so the
        // conversation is passed as one of those.
        intent.putExtra("conversation", this.conversation);
        return intent;
    }
}
