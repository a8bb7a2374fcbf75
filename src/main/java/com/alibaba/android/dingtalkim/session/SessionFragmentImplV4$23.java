package com.alibaba.android.dingtalkim.session;

import android.view.View;

import unnamed.CallbackProxies;
import unnamed.FocusModeCategoryNavigator;

/**
 * Opens category management for the fragment's current focus-mode category.
 */
final class SessionFragmentImplV4$23 implements View.OnClickListener {
  final SessionFragmentImplV4 this$0;

   SessionFragmentImplV4$23(SessionFragmentImplV4 sessionFragmentImplV4) {
    this.this$0 = sessionFragmentImplV4;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // The click is tracked before navigating, so it is recorded even if opening the page throws.
    CallbackProxies.getTracker().ctrlClicked("chat_focus_mode_category_manage");
    FocusModeCategoryNavigator.openCategoryManage(this.this$0.getActivity(), this.this$0.focusModeCategory, false);
  }
}
