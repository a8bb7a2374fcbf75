/*
 * Runs the base status handling, then passes the comment input panel's shown or hidden state on to
 * the activity's panel callback.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.widgets.views.CommentInputPanelManager

internal class CommentPanelStatusListener(private val activity: ChatMsgActivity) : CommentInputPanelManager.StatusListener() {
    override fun onCommentInputPanelStatusChanged(shown: Boolean) {
        super.onCommentInputPanelStatusChanged(shown)
        activity.onPanelStatusChanged(shown)
    }
}
