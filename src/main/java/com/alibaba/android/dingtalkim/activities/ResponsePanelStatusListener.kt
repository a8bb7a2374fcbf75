/*
 * Runs the base handling, then passes the response panel's shown or hidden state to the activity
 * callback the comment panel also uses.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.widgets.views.CommonResponsePanelManager

internal class ResponsePanelStatusListener(private val activity: ChatMsgActivity) : CommonResponsePanelManager.StatusListener() {
    override fun onCommonResponsePanelStatusChanged(shown: Boolean) {
        super.onCommonResponsePanelStatusChanged(shown)
        activity.onPanelStatusChanged(shown)
    }
}
