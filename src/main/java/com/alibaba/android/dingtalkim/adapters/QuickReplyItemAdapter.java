/*
 * Only a holder for the listener interface; the private constructor prevents instances.
 */
package com.alibaba.android.dingtalkim.adapters;

/** Holds the icon-click callback of the quick-reply entry. */
public final class QuickReplyItemAdapter {
    private QuickReplyItemAdapter() {
    }

    public interface OnMessageIconClickListener {
        void onClick();
    }
}
