package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SessionFragmentImplV4$7$2 implements IntentRewriter {
  final SessionFragmentImplV4$7 this$1;
  final DingtalkConversation val$conversation;
  final boolean val$includeConversation;
  final String val$url;

   SessionFragmentImplV4$7$2(SessionFragmentImplV4$7 sessionFragmentImplV4$7, DingtalkConversation dingtalkConversation, boolean z, String str) {
    this.this$1 = sessionFragmentImplV4$7;
    this.val$conversation = dingtalkConversation;
    this.val$includeConversation = z;
    this.val$url = str;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    // mConversation must not be null here, because conversationId() is called on it. The id is
    // always added.
    intent.putExtra("conversation_id", this.val$conversation.mConversation.conversationId());
    // The full conversation object is added only when the captured flag is set.
    if (this.val$includeConversation) {
      intent.putExtra("conversation", this.val$conversation.mConversation);
    }
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    // The extra flag is added only when the target URL equals this conversation page URL exactly.
    // Any other URL leaves the flags unchanged.
    if ("https://qr.messenger.example/page/conversation".equals(this.val$url)) {
      intent.addFlags(67108864);
    }
    // Runs last, after all extras are set, so it sees the finished intent.
    SessionFragmentImplV4.access$15400(this.val$conversation.mConversation, intent);
    return intent;
  }
}
