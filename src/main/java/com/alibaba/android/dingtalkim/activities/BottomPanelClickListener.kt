/*
 * Sends whatever the activity's input currently holds each time the view it is attached to is
 * clicked.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View

internal class BottomPanelClickListener(private val activity: ChatMsgActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.sendCurrentInput()
    }
}
