/*
 * On a click, logs a tracking event and then opens category management for the fragment's
 * focus-mode category.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import unnamed.CallbackProxies;
import unnamed.FocusModeCategoryNavigator;

/**
 * Opens category management for the fragment's current focus-mode category.
 */
final class FocusCategoryManageClickListener implements View.OnClickListener {
  final SessionFragmentImplV4 fragment;

   FocusCategoryManageClickListener(SessionFragmentImplV4 fragment) {
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // The click is tracked before navigating, so it is recorded even if opening the page throws.
    CallbackProxies.getTracker().ctrlClicked("chat_focus_mode_category_manage");
    // The category is read from the fragment at click time, so a change made after this listener
    // was built still applies.
    FocusModeCategoryNavigator.openCategoryManage(this.fragment.getActivity(), this.fragment.focusModeCategory, false);
  }
}
