/*
 * Fills in the intent that opens a chat from a list row. It adds the conversation id, the
 * conversation object itself, the source tag and CLEAR_TOP, then the unread count through the
 * fragment's shared step.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Plain chat intent with the id, the full conversation, the source tag and the flag, and the
 * shared step last.
 */
final class SingleChatIntentRewriter implements IntentRewriter {
  final ConversationItemClickListener outer;
  final DingtalkConversation conversation;

   SingleChatIntentRewriter(ConversationItemClickListener outer, DingtalkConversation conversation) {
    this.outer = outer;
    this.conversation = conversation;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    // mConversation must not be null, as conversationId() is called on it.
    intent.putExtra("conversation_id", this.conversation.mConversation.conversationId());
    // The conversation goes in whole as an extra, so its type must be one that putExtra accepts.
    intent.putExtra("conversation", this.conversation.mConversation);
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    // CLEAR_TOP reuses a matching chat activity already in the task and closes the activities
    // above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    SessionFragmentImplV4.putUnreadCount(this.conversation.mConversation, intent);
    return intent;
  }
}
