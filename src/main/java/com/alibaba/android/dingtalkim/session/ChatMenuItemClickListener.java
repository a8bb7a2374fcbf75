/*
 * Runs the chat menu action at the clicked dialog index, using the fragment's activity as its
 * host.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import java.util.List;

import unnamed.ChatMenuAction;

/**
 * Dialog item listener. The clicked index selects the action from the captured list, so the list
 * order must match the order of the shown items.
 */
final class ChatMenuItemClickListener implements DialogInterface.OnClickListener {
  final SessionFragmentImplV4 fragment;
  final List actions;

   ChatMenuItemClickListener(SessionFragmentImplV4 fragment, List actions) {
    this.fragment = fragment;
    this.actions = actions;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    // The raw list is cast on every click. An element that is not a ChatMenuAction throws
    // ClassCastException, and an index past the end of the list throws.
    ChatMenuAction chatMenuAction = (ChatMenuAction) this.actions.get(i);
    // Null entries in the list are skipped silently.
    if (chatMenuAction != null) {
      chatMenuAction.perform(this.fragment.getActivity());
    }
  }
}
