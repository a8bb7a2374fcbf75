package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.ut.ChatActivityStatObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SessionFragmentImplV4$7$3 implements IntentRewriter {
  final SessionFragmentImplV4$7 this$1;
  final DingtalkConversation val$conversation;
  final ChatActivityStatObject val$statObject;

   SessionFragmentImplV4$7$3(SessionFragmentImplV4$7 sessionFragmentImplV4$7, DingtalkConversation dingtalkConversation, ChatActivityStatObject chatActivityStatObject) {
    this.this$1 = sessionFragmentImplV4$7;
    this.val$conversation = dingtalkConversation;
    this.val$statObject = chatActivityStatObject;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    intent.putExtra("conversation_id", this.val$conversation.mConversation.conversationId());
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    // The load stat object goes along with the intent.
    intent.putExtra("chat_load_detail", this.val$statObject);
    // Here the flag is added unconditionally, with no URL check.
    intent.addFlags(67108864);
    SessionFragmentImplV4.access$15400(this.val$conversation.mConversation, intent);
    // Anchoring applies only when the presenter is a SessionPresenterV4 whose config exists and
    // asks for it.
    if ((this.this$1.this$0.presenter instanceof SessionPresenterV4) && ((SessionPresenterV4) this.this$1.this$0.presenter).getConfig() != null && ((SessionPresenterV4) this.this$1.this$0.presenter).getConfig().needAnchorCustomLastMsg()) {
      // Without a latest message no anchor is set, but show_msg_recall is still forced to false.
      if (!(this.val$conversation.mConversation == null || this.val$conversation.mConversation.latestMessage() == null)) {
        intent.putExtra("anchor_id", this.val$conversation.mConversation.latestMessage().messageId());
      }
      intent.putExtra("show_msg_recall", false);
    }
    return intent;
  }
}
