package com.alibaba.android.dingtalkim.session;

import android.widget.AbsListView;

/**
 * Every scroll event and scroll-state change goes to the same static outer method. The scroll
 * arguments are ignored.
 */
final class SessionFragmentImplV4$5 implements AbsListView.OnScrollListener {
  final SessionFragmentImplV4 this$0;

   SessionFragmentImplV4$5(SessionFragmentImplV4 sessionFragmentImplV4) {
    this.this$0 = sessionFragmentImplV4;
  }

  @Override // android.widget.AbsListView.OnScrollListener
  public final void onScrollStateChanged(AbsListView absListView, int i) {
    SessionFragmentImplV4.access$15700();
  }

  @Override // android.widget.AbsListView.OnScrollListener
  public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    SessionFragmentImplV4.access$15700();
  }
}
