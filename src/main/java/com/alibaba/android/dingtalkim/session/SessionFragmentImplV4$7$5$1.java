package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Same setup as the burn chat rewriter, but it reads the conversation from the enclosing callback.
 * It is used when that callback's result is false.
 */
final class SessionFragmentImplV4$7$5$1 implements IntentRewriter {
  final SessionFragmentImplV4$7$5 this$2;

   SessionFragmentImplV4$7$5$1(SessionFragmentImplV4$7$5 sessionFragmentImplV4$7$5) {
    this.this$2 = sessionFragmentImplV4$7$5;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    intent.putExtra("conversation_id", this.this$2.val$conversation.mConversation.conversationId());
    intent.putExtra("conversation", this.this$2.val$conversation.mConversation);
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    intent.addFlags(67108864);
    intent.putExtra("intent_is_burn_chat", true);
    SessionFragmentImplV4.access$15400(this.this$2.val$conversation.mConversation, intent);
    return intent;
  }
}
