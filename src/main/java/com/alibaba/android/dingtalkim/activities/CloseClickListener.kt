/*
 * Hides the activity's transmit bar when the attached view is clicked.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View

internal class CloseClickListener(private val activity: ChatMsgActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.hideTransmitBar()
    }
}
