package com.alibaba.android.dingtalkim.session;

import android.view.ViewTreeObserver;

import unnamed.CommonUtils2;

final class SessionFragmentImplV4$4 implements ViewTreeObserver.OnGlobalLayoutListener {
  final SessionFragmentImplV4 this$0;

   SessionFragmentImplV4$4(SessionFragmentImplV4 sessionFragmentImplV4) {
    this.this$0 = sessionFragmentImplV4;
  }

  @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
  public final void onGlobalLayout() {
    // Layout passes can arrive after the activity is gone, and then nothing runs.
    if (!CommonUtils2.isActivityAlive(this.this$0.getActivity())) {
      return;
    }
    // While this flag is set, neither the fragment's own step nor the extra listeners run.
    if (this.this$0.globalLayoutSuppressed) {
      return;
    }
    SessionFragmentImplV4.access$11000(this.this$0);
    // Extra listeners run after the fragment's own step, in list order. A null or empty list and
    // null entries are skipped.
    if (this.this$0.globalLayoutListeners != null && this.this$0.globalLayoutListeners.size() > 0) {
      for (ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener : this.this$0.globalLayoutListeners) {
        if (onGlobalLayoutListener != null) {
          onGlobalLayoutListener.onGlobalLayout();
        }
      }
    }
  }
}
