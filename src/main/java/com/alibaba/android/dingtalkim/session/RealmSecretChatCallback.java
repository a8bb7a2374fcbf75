/*
 * Receives the realm check for a secret chat tapped in the list. A true result opens the
 * conversation by id through MainModuleInterface when the fragment's context is a live Activity. A
 * false result routes to the captured URL within the app's package, using
 * RealmSecretChatIntentRewriter, which marks the chat as a burn chat.
 */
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
final class RealmSecretChatCallback implements Callback {
  final ConversationItemClickListener outer;
  final DingtalkConversation conversation;
  /**
   * The conversation page URL handed over by ConversationItemClickListener.
   */
  final String url;

   RealmSecretChatCallback(ConversationItemClickListener outer, DingtalkConversation conversation, String url) {
    this.outer = outer;
    this.conversation = conversation;
    this.url = url;
  }

  @Override // com.alibaba.wukong.Callback
  public final void onSuccess(Object obj) {
    // The result is cast to Boolean and unboxed, so a null result would throw.
    Boolean isRealmConversation = (Boolean) obj;
    // Nothing happens once the fragment has no context.
    if (this.outer.fragment.getContext() != null) {
      // Example: a false result skips this block and falls through to the navigator call below.
      if (isRealmConversation) {
        // Opening needs a live Activity. Otherwise the true case ends without doing anything.
        if ((this.outer.fragment.getContext() instanceof Activity) && CommonUtils2.isActivityAlive((Activity) this.outer.fragment.getContext())) {
          // Only the conversation id is passed here, while the false path carries the full
          // conversation.
          MainModuleInterface.getInstance().openConversation((Activity) this.outer.fragment.getContext(), this.conversation.mConversation.conversationId());
          return;
        }
        return;
      }
      ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.outer.fragment.getContext()).to(this.url, this.outer.fragment.appContext.getPackageName(), new RealmSecretChatIntentRewriter(this));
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
