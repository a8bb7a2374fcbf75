package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.widgets.views.CommentInputPanelManager

internal class CommentPanelStatusListener(private val activity: ChatMsgActivity) : CommentInputPanelManager.StatusListener() {
    override fun onCommentInputPanelStatusChanged(z: Boolean) {
        // The base handler runs first, then the activity gets the new status.
        super.onCommentInputPanelStatusChanged(z)
        activity.onPanelStatusChanged(z)
    }
}
