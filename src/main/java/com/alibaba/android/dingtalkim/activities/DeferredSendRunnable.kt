/*
 * Sends a list of texts one at a time on whichever thread runs it, pausing 500 ms after each send.
 * It does nothing if the list is null, the activity is destroyed or the chat is inactive. A scroll
 * to the bottom is posted first, and flag selects 1 or 0 as the send option.
 */
package com.alibaba.android.dingtalkim.activities

internal class DeferredSendRunnable : Runnable {
    private val activity: ChatMsgActivity
    private val list: List<String>?
    private val flag: Boolean

    private class PostRunnable(private val owner: DeferredSendRunnable) : Runnable {
        override fun run() {
            owner.activity.scrollToBottom()
        }
    }

    internal constructor(activity: ChatMsgActivity, list: List<String>?, flag: Boolean) {
        this.activity = activity
        this.list = list
        this.flag = flag
    }

    override fun run() {
        if (!activity.isDestroyed && list != null && activity.isChatActive()) {
            if (activity.chatRootView != null) {
                activity.chatRootView.post(PostRunnable(this))
            }
            for (str in list) {
                ChatMsgActivity.beforeBatchSend()
                if (activity.useSimpleSend) {
                    activity.messageSender.sendText(str, if (flag) 1 else 0)
                } else {
                    activity.messageSender.sendTextWithDisplay(str, str, if (flag) 1 else 0)
                }
                try {
                    // The pause blocks the running thread, e.g. three texts hold it for about 1.5
                    // seconds; an interrupt only cuts short that one pause.
                    Thread.sleep(500L)
                } catch (exception: InterruptedException) {
                    // ignore
                }
            }
        }
    }
}
