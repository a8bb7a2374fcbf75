/*
 * Handles a tap on the face button. If organization emotion packages have not been fetched yet, it
 * starts fetching them first: through a background task when OrgFlags is off, or through the org
 * API otherwise. It then reopens the input bar and the bottom panel. In mode 2 it opens the
 * emotion panel; in any other mode it tracks the click and updates the input state.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import android.view.View
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionPackageMgr
import com.alibaba.android.dingtalkim.mgr.emotion.OrgEmotionFetchCallback
import com.alibaba.android.dingtalkim.mgr.emotion.OrgEmotionFetchTask
import com.alibaba.android.dingtalkim.models.GetOrgEmotionPackageReqModel
import com.alibaba.android.dingtalkim.models.OrgVersionObject
import unnamed.CommonUtils2
import unnamed.ImLogger
import unnamed.JsonUtils
import unnamed.OrgFlags
import unnamed.PreferenceUtils
import unnamed.ServiceHub
import unnamed.TrackUtils

class EmotionButtonClickListener(private val activity: ChatMsgActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val mgr = EmotionPackageMgr.getInstance()
        ImLogger.log("EmotionPackageMgr", "get org emotion:", mgr.orgEmotionFetched)
        if (!mgr.orgEmotionFetched) {
            if (!OrgFlags.isOrgEnabled()) {
                CommonUtils2.getExecutor("EmotionPackageMgr").start(OrgEmotionFetchTask(mgr))
            } else {
                val req = GetOrgEmotionPackageReqModel()
                var orgVersions = PreferenceUtils.getString("pref_key_emotion_org_version")
                ImLogger.log("EmotionPackageMgr", "local org:", orgVersions)
                // Saved versions with no packages in memory mean the two disagree. Both the
                // preference and the local copy are therefore cleared, and the request is built
                // without stored versions.
                if (!TextUtils.isEmpty(orgVersions) && mgr.orgEmotionPackages.isEmpty()) {
                    PreferenceUtils.putString("pref_key_emotion_org_version", "")
                    orgVersions = ""
                    ImLogger.log("EmotionPackageMgr", "sp not empty, but db data empty!")
                }
                val list = JsonUtils.parseList(orgVersions, OrgVersionObject::class.java)
                // The org ids are taken from the parsed versions, and OrgEmotionFetchCallback
                // receives that same list together with the manager.
                req.orgIds = OrgVersionObject.getOrgIdList(list)
                ServiceHub.instance().orgApi().getOrgEmotionPackages(req, OrgEmotionFetchCallback(mgr, list))
            }
        }

        activity.refreshMessages()
        // The panel is hidden before the input bar is opened, and it is made visible again only
        // once the bar reports it is ready.
        if (activity.bottomPanel != null) {
            activity.bottomPanel!!.hide()
        }

        if (!activity.inputBar.isOpen) {
            activity.inputBar.open()
        }
        if (activity.inputBar.isReady) {
            if (activity.bottomPanel != null) {
                activity.bottomPanel!!.setPanelVisible(true)
            }
        }

        // In mode 2, openEmotionPanel does all the work. In any other mode, the panel is shown
        // again if the bar is open, and the click is tracked and recorded.
        if (activity.mode == 2) {
            activity.openEmotionPanel()
        } else {
            if (activity.inputBar.isOpen && activity.bottomPanel != null) {
                activity.bottomPanel!!.setPanelVisible(true)
            }
            val extras = HashMap<String, String>()
            if (activity.conversation != null && activity.conversation!!.tag() == 16L) {
                extras["isretail"] = "true"
            }
            TrackUtils.track(activity.conversation, "chat_emotion_click", "chat_emotion_click", extras)
            activity.updateInputState()
            activity.recordFaceButtonClick(v, "click face button")
        }
    }
}
