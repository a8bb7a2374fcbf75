package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

/**
 * The listener body is empty, so a click has no effect beyond what the dialog itself does.
 */
final class SessionFragmentImplV4$11 implements DialogInterface.OnClickListener {
  final SessionFragmentImplV4 this$0;

   SessionFragmentImplV4$11(SessionFragmentImplV4 sessionFragmentImplV4) {
    this.this$0 = sessionFragmentImplV4;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
  }
}
