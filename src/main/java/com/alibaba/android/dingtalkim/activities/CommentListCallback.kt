/*
 * Handles an API result. Received data is cast to a list, a success is recorded and the list goes
 * to onCommentListLoaded. An error shows a toast and records a failure with the returned code.
 * Progress is ignored.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import unnamed.ActivityStateChecker
import unnamed.StatisticsReporter

class CommentListCallback(private val chatActivity: ChatMsgActivity) : ApiEventListener<Any?> {

    override fun onDataReceived(data: Any?) {
        val list = data as List<*>?
        StatisticsReporter.getInstance().recordSuccess("1")
        chatActivity.onCommentListLoaded(list)
    }

    override fun onProgress(progress: Any?, operation: Int) {
    }

    override fun onException(code: String?, message: String?) {
        ActivityStateChecker.showErrorToast(code, message)
        StatisticsReporter.getInstance().recordFailure("1", "1011", code)
    }
}
