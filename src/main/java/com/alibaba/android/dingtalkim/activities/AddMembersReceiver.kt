/*
 * Handles the broadcast the member picker sends back. It acts only on replies tagged for adding
 * chat members to this activity's conversation. It reports the start to ChatTracker, turns the
 * chosen user ids into a list and asks ContactInterface for their profiles, passing the answer to
 * AddMembersCallback.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.eventbus.EventButler
import unnamed.ChatTracker
import java.util.ArrayList

class AddMembersReceiver(val activity: ChatMsgActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if(intent == null) return
        if (!"im_identifiy_chat_add_members".equals(intent.getStringExtra("activity_identify"))) {
            return
        }
        // The picker answers every chat: only the one that asked, for its conversation, acts.
        if (activity.conversation.conversationId() != intent.getStringExtra("conversation_id")) return
        ChatTracker.getInstance().reportStart("chat")
        ChatTracker.getInstance().setScene("1")
        // Extras cannot be null here, because the identify check above already read a matching
        // string from them. A missing or empty id array is reported as an error, and nothing is
        // fetched.
        val list = intent.extras!!.getLongArray("choose_user_ids")
        if (list == null || list.isEmpty()) {
            ChatTracker.getInstance().reportError("1", "1010", null)
            return
        }
        // fetchUserProfiles takes a list, so the primitive array is copied into it element by
        // element, in the picker's order.
        val list2 = ArrayList<Long>()
        val count = list.size

        for(index in 0 until count) {
            list2.add(list[index])
        }

        ContactInterface.getInstance().fetchUserProfiles(list2, (Doraemon.getArtifact("EVENTBUTLER") as EventButler).newCallback(
                AddMembersCallback(this), ApiEventListener::class.java, activity))
    }
}
