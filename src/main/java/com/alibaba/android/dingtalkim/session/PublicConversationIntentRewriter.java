/*
 * Used by ConversationItemClickListener for conversations tagged TAG_PUBLIC. Unlike the group and
 * secret rewriters, it adds no conversation id extra, no clear-top flag and no unread count.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Adds the conversation object and the launch source tag to the navigation intent. The intent
 * passed in is changed and returned.
 */
final class PublicConversationIntentRewriter implements IntentRewriter {
  final ConversationItemClickListener outer;
  final DingtalkConversation conversation;

   PublicConversationIntentRewriter(ConversationItemClickListener outer, DingtalkConversation conversation) {
    this.outer = outer;
    this.conversation = conversation;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    // mConversation is stored as an extra as it stands, so its type must be one an intent can
    // carry.
    intent.putExtra("conversation", this.conversation.mConversation);
    // The same list source tag that the other rewriters from ConversationItemClickListener add.
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    return intent;
  }
}
