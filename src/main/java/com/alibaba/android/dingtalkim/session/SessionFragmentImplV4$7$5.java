package com.alibaba.android.dingtalkim.session;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;

import unnamed.CommonUtils2;

/**
 * Callback on a Boolean result. True opens the conversation through the main module, and false
 * navigates to the captured URL.
 */
final class SessionFragmentImplV4$7$5 implements Callback {
  final SessionFragmentImplV4$7 this$1;
  final DingtalkConversation val$conversation;
  final String val$url;

   SessionFragmentImplV4$7$5(SessionFragmentImplV4$7 sessionFragmentImplV4$7, DingtalkConversation dingtalkConversation, String str) {
    this.this$1 = sessionFragmentImplV4$7;
    this.val$conversation = dingtalkConversation;
    this.val$url = str;
  }

  @Override // com.alibaba.wukong.Callback
  public final void onSuccess(Object obj) {
    // The result is cast to Boolean and unboxed, so a null result would throw.
    Boolean bool2 = (Boolean) obj;
    // Nothing happens once the fragment has no context.
    if (this.this$1.this$0.getContext() != null) {
      if (bool2.booleanValue()) {
        // Opening needs a live Activity. Otherwise the true case ends without doing anything.
        if ((this.this$1.this$0.getContext() instanceof Activity) && CommonUtils2.isActivityAlive((Activity) this.this$1.this$0.getContext())) {
          MainModuleInterface.getInstance().openConversation((Activity) this.this$1.this$0.getContext(), this.val$conversation.mConversation.conversationId());
          return;
        }
        return;
      }
      ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.this$1.this$0.getContext()).to(this.val$url, this.this$1.this$0.appContext.getPackageName(), new SessionFragmentImplV4$7$5$1(this));
    }
  }

  /**
   * Progress is ignored.
   */
  @Override // com.alibaba.wukong.Callback
  public final void onProgress(Object obj, int i) {
  }

  /**
   * Errors are ignored, so a failed request opens nothing.
   */
  @Override // com.alibaba.wukong.Callback
  public final void onException(String str, String str2) {
  }
}
