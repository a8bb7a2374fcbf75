package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Adds the conversation object and the launch source tag to the navigation intent. The intent
 * passed in is changed and returned.
 */
final class SessionFragmentImplV4$7$1 implements IntentRewriter {
  final SessionFragmentImplV4$7 this$1;
  final DingtalkConversation val$conversation;

   SessionFragmentImplV4$7$1(SessionFragmentImplV4$7 sessionFragmentImplV4$7, DingtalkConversation dingtalkConversation) {
    this.this$1 = sessionFragmentImplV4$7;
    this.val$conversation = dingtalkConversation;
  }

  @Override // com.alibaba.doraemon.navigator.IntentRewriter
  public final Intent onIntentRewrite(Intent intent) {
    // mConversation is stored as an extra as it stands, so its type must be one an intent can
    // carry.
    intent.putExtra("conversation", this.val$conversation.mConversation);
    intent.putExtra("im_navigator_from", "maipage_msg_list");
    return intent;
  }
}
