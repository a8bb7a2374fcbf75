/*
 * Fills the navigation intent when a secret chat is tapped outside realm mode. It adds the
 * conversation id, the full conversation, the source tag, a clear-top flag, the burn-chat flag and
 * finally the unread count from SessionFragmentImplV4.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Intent setup for a burn chat. It adds the same extras as the plain chat path, plus
 * intent_is_burn_chat set to true.
 */
final class SecretChatIntentRewriter implements IntentRewriter {
  final ConversationItemClickListener outer;
  final DingtalkConversation conversation;

   SecretChatIntentRewriter(ConversationItemClickListener outer, DingtalkConversation conversation) {
    this.outer = outer;
    this.conversation = conversation;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    // mConversation is dereferenced here, so it must be non-null when the navigator calls this.
    intent.putExtra("conversation_id", this.conversation.mConversation.conversationId());
    intent.putExtra("conversation", this.conversation.mConversation);
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    // Set whatever the URL, unlike the group rewriter, which sets it only for the conversation
    // page URL.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("intent_is_burn_chat", true);
    // Called only after all extras and flags are in place.
    SessionFragmentImplV4.putUnreadCount(this.conversation.mConversation, intent);
    return intent;
  }
}
