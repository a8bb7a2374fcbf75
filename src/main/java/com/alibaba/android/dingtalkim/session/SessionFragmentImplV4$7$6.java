package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Plain chat intent with the id, the full conversation, the source tag and the flag, and the
 * shared step last.
 */
final class SessionFragmentImplV4$7$6 implements IntentRewriter {
  final SessionFragmentImplV4$7 this$1;
  final DingtalkConversation val$conversation;

   SessionFragmentImplV4$7$6(SessionFragmentImplV4$7 sessionFragmentImplV4$7, DingtalkConversation dingtalkConversation) {
    this.this$1 = sessionFragmentImplV4$7;
    this.val$conversation = dingtalkConversation;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    // mConversation must not be null, as conversationId() is called on it.
    intent.putExtra("conversation_id", this.val$conversation.mConversation.conversationId());
    intent.putExtra("conversation", this.val$conversation.mConversation);
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    intent.addFlags(67108864);
    SessionFragmentImplV4.access$15400(this.val$conversation.mConversation, intent);
    return intent;
  }
}
