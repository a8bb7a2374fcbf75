/*
 * Feeds scroll activity into the session fragment's static last-scroll time. showConversations
 * uses that time to hold refreshes back until the list has been still for its idle period.
 */
package com.alibaba.android.dingtalkim.session;

import android.widget.AbsListView;

/**
 * Every scroll event and scroll-state change goes to the same static outer method. The scroll
 * arguments are ignored.
 */
final class SessionScrollListener implements AbsListView.OnScrollListener {
  final SessionFragmentImplV4 fragment;

   SessionScrollListener(SessionFragmentImplV4 fragment) {
    this.fragment = fragment;
  }

  @Override // android.widget.AbsListView.OnScrollListener
  public final void onScrollStateChanged(AbsListView absListView, int i) {
    // Both state changes and scroll steps restamp the time, so the idle period counts from the
    // latest of them.
    SessionFragmentImplV4.recordScrollTime();
  }

  @Override // android.widget.AbsListView.OnScrollListener
  public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    SessionFragmentImplV4.recordScrollTime();
  }
}
