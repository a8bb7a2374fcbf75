/*
 * Records whether the latest text context menu choice was paste. PASTE sets the activity's
 * isPasting flag, and any other item clears it.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener

class TextContextMenuListener(private val activity: ChatMsgActivity) : OnTextContextMenuClickListener {
    override fun onClick(menu: OnTextContextMenuClickListener.Menu) {
        activity.isPasting = if (menu == OnTextContextMenuClickListener.Menu.PASTE) {
            true
        } else {
            false
        }
    }
}
