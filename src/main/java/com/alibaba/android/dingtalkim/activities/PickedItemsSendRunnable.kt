/*
 * Goes once over a picked list, sending non-space items at once and routing each SpaceDo according
 * to the conversation and SpaceInterface. Routed files collect in the activity's pendingSpaceDos
 * and transferSpaceDos lists. After the loop, the pending queue is drained one file at a time, and
 * the transfer list is handed over in a single call. That call's SpaceDo results are sent through
 * the same message sender. The tracking event values are used only for those transfer results.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface
import unnamed.ActivityStateChecker
import unnamed.ChatTrackerHolder
import unnamed.SpaceSourceParamHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

/**
 * Sends each picked item. Space files go one of three ways: sent directly, queued for sending
 * straight to the conversation, or batched for transfer.
 */
internal class PickedItemsSendRunnable(
    internal val activity: ChatMsgActivity,
    internal val items: ArrayList<*>,
    internal val eventName: String?,
    internal val fromValue: String?,
    internal val toValue: String?
) : Runnable {

    override fun run() {
        // The list may hold any type. Anything other than SpaceDo goes to send, which handles its
        // own types.
        for (next in items) {
            // Validity is rechecked for each item; items are skipped without notice while the
            // sender is invalid.
            if (activity.isMessageSenderValid()) {
                if (next is SpaceDo) {
                    val spaceItem: SpaceDo = next
                    // This is checked per item against the current conversation; in direct-send
                    // conversations files never reach either list.
                    if (ConversationUtils.isSpaceDirectSend(activity.currentConversation)) {
                        // An empty or "0" orgId counts as missing and is looked up from the
                        // spaceId.
                        if (TextUtils.isEmpty(spaceItem.orgId) || "0" == spaceItem.orgId) {
                            // The looked-up orgId is written back into the picked item before it
                            // is sent.
                            spaceItem.orgId = SpaceInterface.getInstance().getOrgId(spaceItem.spaceId).toString()
                        }
                        activity.messageSender.send(spaceItem)
                    } else if (SpaceInterface.getInstance().canSendDirectly(spaceItem)) {
                        // Both lists live on the activity and are created on first use.
                        if (activity.pendingSpaceDos == null) {
                            activity.pendingSpaceDos = LinkedList<SpaceDo>()
                        }
                        activity.pendingSpaceDos.add(spaceItem)
                    } else {
                        if (activity.transferSpaceDos == null) {
                            activity.transferSpaceDos = LinkedList<SpaceDo>()
                        }
                        activity.transferSpaceDos.add(spaceItem)
                    }
                } else {
                    activity.messageSender.send(next)
                }
            }
        }
        // In direct-send conversations everything was already sent in the loop, so the queued
        // paths are skipped.
        if (ConversationUtils.isSpaceDirectSend(activity.currentConversation)) {
            return
        }
        if (activity.pendingSpaceDos != null && activity.pendingSpaceDos.size > 0) {
            // pollFirst drains the queue, so each pending item is sent once and the list ends up
            // empty.
            while (!activity.pendingSpaceDos.isEmpty()) {
                val item = activity.pendingSpaceDos.pollFirst() as SpaceDo?
                if (item != null) {
                    // Each pending file goes to the conversation through SpaceInterface, not
                    // through the message sender.
                    SpaceInterface.getInstance().sendSpaceToConversation(item, activity.currentConversation)
                }
            }
        }
        if (activity.transferSpaceDos == null || activity.transferSpaceDos.size <= 0) {
            return
        }
        // All transfer items go in one call with the TRANSFER_DENTRY source operation.
        val cSpaceSourceParam: CSpaceSourceParam = SpaceSourceParamHelper.build(activity.currentConversation, EnumCSpaceSourceOperate.TRANSFER_DENTRY)
        // Each SpaceDo delivered to the listener is sent as its own message through the activity's
        // sender.
        SpaceInterface.getInstance().transferSpaces(activity, activity.currentConversation, activity.transferSpaceDos, cSpaceSourceParam, object : ApiEventListener<Any> {
            override fun onDataReceived(data: Any?) {
                // Only SpaceDo results are sent; any other payload is ignored.
                if (data == null || data !is SpaceDo) {
                    return
                }
                // The click is tracked only when all three values are non-empty, once per received
                // item.
                if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(fromValue) && !TextUtils.isEmpty(toValue)) {
                    val hashMap = HashMap<String, String?>()
                    hashMap.put("from", fromValue)
                    hashMap.put("to", toValue)
                    ChatTrackerHolder.getTracker().ctrlClicked(eventName, hashMap)
                }
                activity.messageSender.send(data)
            }

            override fun onException(code: String?, message: String?) {
                // Errors surface only as a toast; nothing is retried.
                ActivityStateChecker.showToast(message)
            }

            override fun onProgress(data: Any?, progress: Int) {
            }
        })
        // The field is set to null right after the call, without waiting for results, so the next
        // run creates a new transfer list. pendingSpaceDos is left empty but kept.
        activity.transferSpaceDos = null
    }
}
