/*
 * Defines the callback an EmojiconEditText uses to report which cut, copy or paste action was
 * chosen.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

/** Told which text context-menu item (cut, copy, paste) was chosen in an EmojiconEditText. */
public interface OnTextContextMenuClickListener {
    void onClick(Menu menu);

    enum Menu {
        CUT, COPY, PASTE
    }
}
