/*
 * Fills the intent for the false branch of RealmSecretChatCallback: the id, the full conversation,
 * the source tag, a clear-top flag, the burn-chat flag and finally the unread count.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Same setup as the burn chat rewriter, but it reads the conversation from the enclosing callback.
 * It is used when that callback's result is false.
 */
final class RealmSecretChatIntentRewriter implements IntentRewriter {
  final RealmSecretChatCallback outer;

   RealmSecretChatIntentRewriter(RealmSecretChatCallback outer) {
    this.outer = outer;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    // Every value is read through outer, so the conversation is the one the callback captured.
    intent.putExtra("conversation_id", this.outer.conversation.mConversation.conversationId());
    intent.putExtra("conversation", this.outer.conversation.mConversation);
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    // Clear-top is added whatever the URL, unlike the group rewriter, which checks the URL first.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("intent_is_burn_chat", true);
    SessionFragmentImplV4.putUnreadCount(this.outer.conversation.mConversation, intent);
    return intent;
  }
}
