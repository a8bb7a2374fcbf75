/*
 * Fills the navigation intent for a group chat opened from the list: the id, the full conversation
 * if asked for, the source tag, a clear-top flag when the URL is the conversation page, and the
 * unread count.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * ConversationItemClickListener builds this with includeConversation set to true and the
 * conversation page URL.
 */
final class GroupConversationIntentRewriter implements IntentRewriter {
  final ConversationItemClickListener outer;
  final DingtalkConversation conversation;
  /**
   * When false, the target receives only the conversation id.
   */
  final boolean includeConversation;
  final String url;

   GroupConversationIntentRewriter(ConversationItemClickListener outer, DingtalkConversation conversation, boolean includeConversation, String url) {
    this.outer = outer;
    this.conversation = conversation;
    this.includeConversation = includeConversation;
    this.url = url;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    // mConversation must not be null here, because conversationId() is called on it. The id is
    // always added.
    intent.putExtra("conversation_id", this.conversation.mConversation.conversationId());
    // The full conversation object is added only when the captured flag is set.
    if (this.includeConversation) {
      intent.putExtra("conversation", this.conversation.mConversation);
    }
    // The same source tag that the other list rewriters add.
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    // The extra flag is added only when the target URL equals this conversation page URL exactly.
    // Any other URL leaves the flags unchanged.
    if ("https://qr.messenger.example/page/conversation".equals(this.url)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    // Runs last, after all extras are set, so it sees the finished intent.
    SessionFragmentImplV4.putUnreadCount(this.conversation.mConversation, intent);
    // The intent passed in is changed and returned, not copied.
    return intent;
  }
}
