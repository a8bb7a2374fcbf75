/*
 * Produces screenshot items for sharing. It snapshots the message list view, attaches a title
 * image from the OneBox panel when a center exists, and hands that first item to the listener
 * right away. It then starts a worker thread over the input holder's shared screenshot queue. Each
 * processed item gets a file path and is posted to the listener on the main thread. When the queue
 * completes, the share is finished with a flag saying whether the conversation is a realm
 * conversation.
 */
package com.alibaba.android.dingtalkim.activities

import android.graphics.Bitmap
import android.view.View
import com.alibaba.android.dingtalkim.chat.screenshot.MultiInputProcessQueue
import com.alibaba.android.dingtalkim.chat.screenshot.MultiInputProcessWorker
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter
import com.alibaba.android.dingtalkim.utils.IMRealmUtils
import com.alibaba.wukong.Callback
import unnamed.ActivityStateChecker
import unnamed.ChatLogger
import unnamed.ImageConfig
import unnamed.MainHandler
import unnamed.ScreenshotConfig
import unnamed.ScreenshotFileStore
import unnamed.ScreenshotItem
import unnamed.ScreenshotListener
import unnamed.ScreenshotStitcher
import unnamed.ScreenshotUtils
import unnamed.StringUtils2

/**
 * Captures the message list and reports it at once, then starts a background queue that reports
 * further screenshot items.
 */
internal class ScreenshotShareRunnable(internal val activity: ChatMsgActivity, internal val listener: ScreenshotListener) : Runnable {

    override fun run() {
        val snapshot: Bitmap = ScreenshotUtils.captureView(activity.messageListView as View)
        val screenshotMessage = ScreenshotItem(snapshot, ImageConfig.current())
        // A title image is added only with a OneBox center; if its panel is null, null is passed
        // as the title view.
        if (activity.oneBoxCenter != null) {
            val stitchOptions: ScreenshotStitcher.Options = ScreenshotConfig.defaultStitchOptions()
            val view: View = activity.messageListView
            val center: OneBoxCenter = activity.oneBoxCenter
            screenshotMessage.setTitleImage(ScreenshotUtils.captureWithTitle(view, if (center.oneBoxPanel != null) center.oneBoxPanel.getTitleViewGroup() else null), stitchOptions)
        }
        // The first item is delivered on the calling thread before the queue starts.
        listener.onScreenshotReady(screenshotMessage)
        // The queue belongs to the activity's input holder, so repeated runs share it and its
        // started flag.
        val queue: MultiInputProcessQueue = activity.inputHolder.screenshotQueue
        val outputProcessor = object : MultiInputProcessQueue.OutputProcessor {
            override fun process(ret: Any?) {
                // A null result is skipped, so no path is assigned and nothing is reported.
                val item = ret as ScreenshotItem?
                if (item != null) {
                    // The file path is keyed by the item's hashCode string.
                    item.path = ScreenshotFileStore.getInstance().obtainPath(item.hashCode().toString())
                    // process runs on the queue thread, so the listener is called through the main
                    // handler.
                    MainHandler.getInstance().post(Runnable {
                        listener.onScreenshotReady(item)
                    })
                }
            }

            override fun onComplete() {
                // The realm check decides the flag passed to finishScreenshotShare, so the share
                // finishes only after the queue is done.
                IMRealmUtils.checkRealmConversation(activity.getConversation(), object : Callback<Boolean> {
                    override fun onSuccess(isRealmConversation: Boolean?) {
                        // A null result counts as not a realm conversation.
                        activity.finishScreenshotShare(listener, if (isRealmConversation != null) isRealmConversation else false)
                    }

                    override fun onException(errCode: String?, reason: String?) {
                        ChatLogger.log(ChatMsgActivity.TAG, StringUtils2.concat("screenshot isRealmConversation failed,", errCode, reason))
                        // On failure, false is used so the share still finishes.
                        activity.finishScreenshotShare(listener, false)
                    }

                    override fun onProgress(data: Boolean?, progress: Int) {
                    }
                })
            }
        }
        // Each queue is started only once
        synchronized(queue) {
            // A second run still captures and reports its first item above, but returns here
            // without starting another worker.
            if (queue.started) {
                return
            }
            // Setting the flag inside the lock means two concurrent runs cannot both see it as
            // false.
            queue.started = true
        }
        // The thread name includes the queue's hashCode, so each queue's thread can be told apart.
        ActivityStateChecker.obtainThread("MultiInputProcessQueue_" + queue.hashCode(), 1).start(MultiInputProcessWorker(queue, outputProcessor))
    }
}
