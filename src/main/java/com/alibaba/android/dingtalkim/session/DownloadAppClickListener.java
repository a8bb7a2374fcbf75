/*
 * Opens a fixed download page in the shared web view, hosted by the fragment's activity, when the
 * dialog button is pressed.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

/**
 * Dialog button that opens a fixed download page through the shared web view entry point.
 */
final class DownloadAppClickListener implements DialogInterface.OnClickListener {
  final SessionFragmentImplV4 fragment;

   DownloadAppClickListener(SessionFragmentImplV4 fragment) {
    this.fragment = fragment;
  }

  /**
   * The dialog and the button index are ignored, so every press opens the same page.
   */
  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Uses the fragment's current activity as the host.
    WebViewInterface.getInstance().openUrl(this.fragment.getActivity(), "https://h5.messenger.example/base/download.html", null);
  }
}
