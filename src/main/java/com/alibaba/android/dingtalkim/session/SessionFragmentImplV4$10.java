package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import java.util.List;

import unnamed.ChatMenuAction;

/**
 * Dialog item listener. The clicked index selects the action from the captured list, so the list
 * order must match the order of the shown items.
 */
final class SessionFragmentImplV4$10 implements DialogInterface.OnClickListener {
  final SessionFragmentImplV4 this$0;
  final List val$actions;

   SessionFragmentImplV4$10(SessionFragmentImplV4 sessionFragmentImplV4, List list) {
    this.this$0 = sessionFragmentImplV4;
    this.val$actions = list;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    ChatMenuAction chatMenuAction = (ChatMenuAction) this.val$actions.get(i);
    // Null entries in the list are skipped silently.
    if (chatMenuAction != null) {
      chatMenuAction.perform(this.this$0.getActivity());
    }
  }
}
