/*
 * Listens to a list's scrolling and hands each callback to the static
 * SessionFragmentImplV4.recordScrollTime, so scrolling activity is recorded for the session
 * screen.
 */
package com.alibaba.android.dingtalkim.session;

import android.widget.AbsListView;

final class SessionFragmentImplV4$6 implements AbsListView.OnScrollListener {
  final SessionFragmentImplV4 this$0;

   SessionFragmentImplV4$6(SessionFragmentImplV4 sessionFragmentImplV4) {
    this.this$0 = sessionFragmentImplV4;
  }

  @Override // android.widget.AbsListView.OnScrollListener
  public final void onScrollStateChanged(AbsListView absListView, int i) {
    SessionFragmentImplV4.recordScrollTime();
  }

  @Override // android.widget.AbsListView.OnScrollListener
  public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    SessionFragmentImplV4.recordScrollTime();
  }
}
