/*
 * When the dialog is confirmed, clears the conversation's unread count if it is above zero, then
 * removes the conversation.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import com.alibaba.wukong.im.Conversation;

/**
 * Confirms removal of the captured conversation.
 */
final class RemoveConversationClickListener implements DialogInterface.OnClickListener {
  final SessionFragmentImplV4 fragment;
  /**
   * Captured when the dialog was built, so the click acts on this conversation even if the list
   * has changed since.
   */
  final Conversation conversation;

   RemoveConversationClickListener(SessionFragmentImplV4 fragment, Conversation conversation) {
    this.fragment = fragment;
    this.conversation = conversation;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    // The unread count is cleared before removal, and only when it is positive, so an already read
    // conversation skips the extra call.
    if (this.conversation.unreadMessageCount() > 0) {
      // Both calls pass no callback, so a failure is not seen here.
      this.conversation.resetUnreadCount();
    }
    // Removal runs whatever the unread count was.
    this.conversation.remove();
  }
}
