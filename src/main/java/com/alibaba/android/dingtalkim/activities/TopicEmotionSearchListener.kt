/*
 * Scrolls the chat to the bottom after a searched emotion is sent; the other two callbacks,
 * including the visibility change, do nothing.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.gifemotion.search.TopicEmotionSearchCenter

internal class TopicEmotionSearchListener(private val activity: ChatMsgActivity) : TopicEmotionSearchCenter.TopicEmotionSearchListener {
    override fun onTopicEmotionSearchSent() {
        activity.scrollToBottom()
    }

    override fun onDynamicEmotionSearchShowed() {
    }

    override fun onImeVisibleChanged(z: Boolean) {
    }
}
