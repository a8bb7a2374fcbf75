package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import com.alibaba.wukong.im.Conversation;

/**
 * Confirms removal of the captured conversation.
 */
final class SessionFragmentImplV4$15 implements DialogInterface.OnClickListener {
  final SessionFragmentImplV4 this$0;
  final Conversation val$conversation;

   SessionFragmentImplV4$15(SessionFragmentImplV4 sessionFragmentImplV4, Conversation conversation) {
    this.this$0 = sessionFragmentImplV4;
    this.val$conversation = conversation;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    // The unread count is cleared before removal, and only when it is positive, so an already read
    // conversation skips the extra call.
    if (this.val$conversation.unreadMessageCount() > 0) {
      this.val$conversation.resetUnreadCount();
    }
    // Removal runs whatever the unread count was.
    this.val$conversation.remove();
  }
}
