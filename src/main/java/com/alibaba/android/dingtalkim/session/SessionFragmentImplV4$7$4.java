package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Intent setup for a burn chat. It adds the same extras as the plain chat path, plus
 * intent_is_burn_chat set to true.
 */
final class SessionFragmentImplV4$7$4 implements IntentRewriter {
  final SessionFragmentImplV4$7 this$1;
  final DingtalkConversation val$conversation;

   SessionFragmentImplV4$7$4(SessionFragmentImplV4$7 sessionFragmentImplV4$7, DingtalkConversation dingtalkConversation) {
    this.this$1 = sessionFragmentImplV4$7;
    this.val$conversation = dingtalkConversation;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    intent.putExtra("conversation_id", this.val$conversation.mConversation.conversationId());
    intent.putExtra("conversation", this.val$conversation.mConversation);
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    intent.addFlags(67108864);
    intent.putExtra("intent_is_burn_chat", true);
    // Called only after all extras and flags are in place.
    SessionFragmentImplV4.access$15400(this.val$conversation.mConversation, intent);
    return intent;
  }
}
