/*
 * Scrolls to the bottom after a topic emotion is sent. A refresh rebuilds the emotion data and, if
 * the GIF tab was waiting, shows it with 0 and runs the after-show step.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.gifemotion.TopicEmotionCenter

internal class TopicEmotionListener(private val activity: ChatMsgActivity) : TopicEmotionCenter.TopicEmotionCenterListener {
    override fun onTopicEmotionSent() {
        activity.scrollToBottom()
    }

    override fun onTopicEmotionRefreshed() {
        activity.prepareEmotionData()
        if (activity.pendingShowGifTab) {
            activity.showGifEmotionTab(0L)
            activity.afterEmotionTabShown()
        }
    }
}
