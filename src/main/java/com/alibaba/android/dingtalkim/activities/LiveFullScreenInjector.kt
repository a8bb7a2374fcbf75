/*
 * Tells the toolbar whether live playback is full screen. The answer is false when the activity
 * has no live controller.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarView

class LiveFullScreenInjector(private val activity: ChatMsgActivity) : ToolbarView.IToolbarInjector {
    override fun isLiveFullScreen(): Boolean =
        activity.liveController?.isFullScreen() ?:false
}
