/*
 * Sends the current input when the editor reports IME_ACTION_SEND or IME_NULL, which a hardware
 * Enter key produces, and returns true to consume it; any other action returns false.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class EditorActionListener : TextView.OnEditorActionListener {
    private val activity: ChatMsgActivity

    internal constructor(activity: ChatMsgActivity) {
        this.activity = activity
    }

    override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i != EditorInfo.IME_ACTION_SEND && i != EditorInfo.IME_NULL) {
            return false
        }
        activity.sendCurrentInput()
        return true
    }
}
