/*
 * Places the view returned by an extension call into a frame layout. Both outcomes are posted to
 * the main handler, and the frame is always emptied first, so a null view or a failure leaves it
 * blank. A view that arrives is added full width at its own height, and then the banner holder is
 * refreshed.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.dingtalk.extension.api.ApiCallback
import unnamed.MainHandler

class FrameHostCallback(private val activity: ChatMsgActivity, private val layout: FrameLayout) : ApiCallback {
    override fun onSuccess(data: Any?) {
        val widget = data as View?
        MainHandler.instance().post(object : Runnable {
            override fun run() {
                layout.removeAllViews()
                if (widget == null) {
                    return
                }
                val params = FrameLayout.LayoutParams(-1, -2)
                layout.addView(widget, params)
                if (activity.bannerHolder != null) {
                    activity.bannerHolder!!.refresh()
                }
            }
        })
    }

    override fun onException(code: String, reason: String) {
        MainHandler.instance().post(object : Runnable {
            override fun run() {
                layout.removeAllViews()
            }
        })
    }
}
