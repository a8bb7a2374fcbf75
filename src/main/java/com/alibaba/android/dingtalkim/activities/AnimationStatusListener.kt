/*
 * Forwards the scene renderer's animation-start callback to the chat activity, which scrolls the
 * message list to its bottom.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.imtools.scene.ChaosSceneRender

internal class AnimationStatusListener(private val activity: ChatMsgActivity) : ChaosSceneRender.OnAnimationStatusListener {
    override fun onAnimationStart() {
        activity.scrollToBottom()
    }
}
