/*
 * Whenever user info changes, refreshes the quick reply controller with true and updates the
 * retail info view, skipping whichever of the two is absent.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.models.RetailUserInfoModel

internal class UserInfoUpdateListener(private val activity: ChatMsgActivity) : RetailUserInfoModel.OnUserInfoUpdateCallback {
    override fun onUpdate() {
        if (activity.quickReplyController != null) {
            activity.quickReplyController.refresh(true)
        }
        if (activity.retailInfoView != null) {
            activity.retailInfoView.update()
        }
    }
}
