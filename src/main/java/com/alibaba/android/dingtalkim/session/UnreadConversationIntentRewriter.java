/*
 * Fills in a chat intent that also carries a load-statistics object. It adds the id, the source
 * tag, the stats and CLEAR_TOP, then the unread count. When the presenter's remote switch asks for
 * it, it also adds an anchor at the latest message and turns show_msg_recall off. The presenter is
 * reached through the click listener's fragment.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.ut.ChatActivityStatObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class UnreadConversationIntentRewriter implements IntentRewriter {
  final ConversationItemClickListener outer;
  final DingtalkConversation conversation;
  /**
   * Serializable, so putExtra stores it as one value.
   */
  final ChatActivityStatObject statObject;

   UnreadConversationIntentRewriter(ConversationItemClickListener outer, DingtalkConversation conversation, ChatActivityStatObject statObject) {
    this.outer = outer;
    this.conversation = conversation;
    this.statObject = statObject;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    // Unlike SingleChatIntentRewriter, this one does not add the conversation object itself.
    intent.putExtra("conversation_id", this.conversation.mConversation.conversationId());
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    // The load stat object goes along with the intent.
    intent.putExtra("chat_load_detail", this.statObject);
    // Here the flag is added unconditionally, with no URL check.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The unread count is added before any anchor, so both can reach the chat page together.
    SessionFragmentImplV4.putUnreadCount(this.conversation.mConversation, intent);
    // Anchoring applies only when the presenter is a SessionPresenterV4 whose config exists and
    // asks for it.
    if ((this.outer.fragment.presenter instanceof SessionPresenterV4) && ((SessionPresenterV4) this.outer.fragment.presenter).getConfig() != null && ((SessionPresenterV4) this.outer.fragment.presenter).getConfig().needAnchorCustomLastMsg()) {
      // Without a latest message no anchor is set, but show_msg_recall is still forced to false.
      if (!(this.conversation.mConversation == null || this.conversation.mConversation.latestMessage() == null)) {
        // For example, a latest message with id 42 gives anchor_id 42.
        intent.putExtra("anchor_id", this.conversation.mConversation.latestMessage().messageId());
      }
      intent.putExtra("show_msg_recall", false);
    }
    return intent;
  }
}
