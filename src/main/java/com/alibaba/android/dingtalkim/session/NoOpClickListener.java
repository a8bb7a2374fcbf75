/*
 * A dialog listener for buttons that need no action of their own. It keeps the fragment it was
 * built with.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

/**
 * The listener body is empty, so a click has no effect beyond what the dialog itself does.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
  final SessionFragmentImplV4 fragment;

   NoOpClickListener(SessionFragmentImplV4 fragment) {
    this.fragment = fragment;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
  }
}
