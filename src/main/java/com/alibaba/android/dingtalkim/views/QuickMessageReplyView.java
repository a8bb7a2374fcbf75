/*
 * Namespace for the quick-reply list callback, where a listener hears either a picked reply item
 * or a tap on edit.
 */
package com.alibaba.android.dingtalkim.views;

import unnamed.QuickReplyItem;

/** Holds the callbacks of the quick-reply list. */
public final class QuickMessageReplyView {
    private QuickMessageReplyView() {
    }

    public interface OnMessageSelectListener {
        void onItemClick(QuickReplyItem item);

        void onEditClick();
    }
}
