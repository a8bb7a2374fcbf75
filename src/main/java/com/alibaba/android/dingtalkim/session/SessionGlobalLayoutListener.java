/*
 * Runs on every layout pass of the session fragment's root view. It goes ahead only while the
 * activity is alive and layout handling is not suppressed. It then updates the empty view and
 * afterwards calls the fragment's extra layout listeners.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.ViewTreeObserver;

import unnamed.CommonUtils2;

final class SessionGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  /**
   * Held for as long as the root's view tree keeps this listener, which keeps the fragment
   * reachable too.
   */
  final SessionFragmentImplV4 fragment;

   SessionGlobalLayoutListener(SessionFragmentImplV4 fragment) {
    this.fragment = fragment;
  }

  @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
  public final void onGlobalLayout() {
    // Layout passes can arrive after the activity is gone, and then nothing runs.
    if (!CommonUtils2.isActivityAlive(this.fragment.getActivity())) {
      return;
    }
    // While this flag is set, neither the fragment's own step nor the extra listeners run.
    if (this.fragment.globalLayoutSuppressed) {
      return;
    }
    SessionFragmentImplV4.updateEmptyView(this.fragment);
    // Extra listeners run after the fragment's own step, in list order. A null or empty list and
    // null entries are skipped.
    if (this.fragment.globalLayoutListeners != null && this.fragment.globalLayoutListeners.size() > 0) {
      for (ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener : this.fragment.globalLayoutListeners) {
        if (onGlobalLayoutListener != null) {
          onGlobalLayoutListener.onGlobalLayout();
        }
      }
    }
  }
}
