/*
 * Decides, each time it runs, whether the slash-command guide may be scheduled, and if so queues
 * the showing for when the current looper goes idle. It reads the guide data, input mode, chat
 * context and input bar from the activity. The helper is kept on the activity and the idle handler
 * on the helper, so repeated runs share both. Looper.myQueue() belongs to the calling thread, so
 * the run must happen on a looper thread, and the handler lands on that thread's queue.
 */
package com.alibaba.android.dingtalkim.activities

import android.os.Looper
import android.view.ViewGroup
import com.dingtalk.slashcommand.SlashCommandGuideHelper
import com.dingtalk.slashcommand.SlashCommandGuideIdleHandler

/**
 * Shows the slash-command guide only when guide data exists and the input mode is 0; otherwise it
 * does nothing.
 */
internal class SlashCommandGuideRunnable(internal val activity: ChatMsgActivity) : Runnable {

    override fun run() {
        if (activity.slashCommandGuideData == null) {
            return
        }
        if (activity.getInputMode() != 0) {
            return
        }
        // The helper is created on first use and kept on the activity, so later runs reuse it.
        if (activity.slashCommandGuideHelper == null) {
            // The injector is how the helper opens the input board: it calls back into
            // activity.updateInputBoard().
            activity.slashCommandGuideHelper = SlashCommandGuideHelper(activity.chatContext, activity.inputBar, object : SlashCommandGuideHelper.IInputInjector {
                override fun showInputBoard() {
                    activity.updateInputBoard()
                }
            })
        }
        val slashCommandGuideHelper: SlashCommandGuideHelper = activity.slashCommandGuideHelper
        val sendMessageEditTextParent: ViewGroup = activity.inputBar.getSendMessageEditTextParent()
        if (slashCommandGuideHelper.canShowGuide(sendMessageEditTextParent)) {
            // One idle handler per helper; reusing that instance lets remove-then-add keep it from
            // being registered twice.
            if (slashCommandGuideHelper.guideIdleHandler == null) {
                slashCommandGuideHelper.guideIdleHandler = SlashCommandGuideIdleHandler(slashCommandGuideHelper, sendMessageEditTextParent)
            }
            // Re-register so the guide is shown once the main looper is idle
            Looper.myQueue().removeIdleHandler(slashCommandGuideHelper.guideIdleHandler)
            Looper.myQueue().addIdleHandler(slashCommandGuideHelper.guideIdleHandler)
        }
    }
}
