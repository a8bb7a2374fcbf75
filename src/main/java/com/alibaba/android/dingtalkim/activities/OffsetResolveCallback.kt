/*
 * Turns a fetched message into a MessageWithOffset in two asynchronous steps. When the message
 * arrives, baseMessage compares its offset against it, and the message and the resulting number
 * are passed together to the wrapped callback. Errors from either step are forwarded unchanged,
 * and progress is ignored.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.eventbus.EventButler
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message

class OffsetResolveCallback(private val activity: ChatMsgActivity, private val callback: Callback<Any>, private val baseMessage: Message) : Callback<Any> {
    override fun onSuccess(data: Any?) {
        val tempMsg = data as Message?
        if (activity.isDestroyed || tempMsg == null) {
            callback.onException("101001", "UNKNOWN_ERR")
            return
        }
        baseMessage.compareOffset(tempMsg, null, (Doraemon.getArtifact("EVENTBUTLER") as EventButler).newCallback(object : Callback<Any?> {
            override fun onSuccess(data: Any?) {
                val integer = data as Int?
                if (activity.isDestroyed || integer == null) {
                    callback.onException("101001", "UNKNOWN_ERR")
                    return
                }
                val messageWithOffset = com.alibaba.android.dingtalkim.activities.MessageWithOffset()
                messageWithOffset.message = tempMsg
                messageWithOffset.offset = integer
                callback.onSuccess(messageWithOffset)
            }

            override fun onException(code: String, reason: String) {
                callback.onException(code, reason)
            }

            override fun onProgress(data: Any?, progress: Int) {}
        }, Callback::class.java, activity))
    }

    override fun onException(code: String, reason: String) {
        callback.onException(code, reason)
    }

    override fun onProgress(data: Any?, progress: Int) {}
}
