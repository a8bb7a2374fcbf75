package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

/**
 * Dialog button that opens a fixed download page through the shared web view entry point.
 */
final class SessionFragmentImplV4$13 implements DialogInterface.OnClickListener {
  final SessionFragmentImplV4 this$0;

   SessionFragmentImplV4$13(SessionFragmentImplV4 sessionFragmentImplV4) {
    this.this$0 = sessionFragmentImplV4;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Uses the fragment's current activity as the host.
    WebViewInterface.getInstance().openUrl(this.this$0.getActivity(), "https://h5.messenger.example/base/download.html", null);
  }
}
