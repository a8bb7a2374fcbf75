/*
 * Callback for the conversation lookup of IMInterfaceImpl.openConversationById with an Activity. A
 * found conversation goes to navigateToConversation with the stored bundle and newTask flag. A
 * missing one either shows a not-exist toast or is created through CreateConversationParams, after
 * which OpenCreatedConversationCallback takes over. Lookup errors are shown with their code and
 * reason.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityStateChecker;
import unnamed.CurrentUserInfo;
import unnamed.ImLogger;
import unnamed.ResourceIds;

/**
 * Opens a conversation by id. If it does not exist and the id is a single-chat id, the chat is
 * created first.
 */
final class OpenConversationByIdCallback implements Callback<Conversation> {
    final Activity activity;
    final Bundle bundle;
    /**
     * The cid that was looked up; it is needed only when no conversation is found.
     */
    final String conversationId;
    /**
     * The newTask flag given to openConversationById.
     */
    final boolean flag;
    final IMInterfaceImpl impl;

    OpenConversationByIdCallback(IMInterfaceImpl impl, Activity activity, Bundle bundle, boolean flag, String conversationId) {
        this.impl = impl;
        this.activity = activity;
        this.bundle = bundle;
        this.flag = flag;
        this.conversationId = conversationId;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    public final void onSuccess(Conversation conversation) {
        if (conversation != null) {
            // No title is passed, so no "title" extra is added.
            IMInterfaceImpl.navigateToConversation(this.activity, conversation, this.bundle, null, this.flag);
            return;
        }
        // Group conversation ids carry no ':'; only single chats can be created here
        if (!this.conversationId.contains(":")) {
            // An id such as "abc" ends here, while one such as "100:200" goes on to the create
            // path. Apart from the toast and the log line, nothing is reported.
            ActivityStateChecker.showToast(ResourceIds.string.and_ding_conversation_not_exist);
            ImLogger.log("im", "", "getConv null nav to a group chat which is not exist");
            return;
        }
        // Builds a single chat with an empty title and icon, no first message, and type mask 1.
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("");
        params.setIcon("");
        params.setMessage(null);
        params.setTypeMask(1);
        // The member list is built even though it holds only the one peer.
        List<Long> openIds = new ArrayList<>();
        // The peer user id is parsed out of the conversation id. The member list holds only that
        // one id.
        openIds.add(ConversationUtils.parseUserId(this.conversationId));
        params.setOpenIds(openIds);
        // When the peer is the current user (a chat with oneself), the chat gets an extension
        // scheme and tag 6. It also forces an RPC when no local copy exists.
        if (TextUtils.equals(CurrentUserInfo.getOpenId(), String.valueOf(openIds.get(0)))) {
            HashMap<String, String> ext = new HashMap<>();
            ext.put("scheme", "https://qr.app.example/page/member_messages");
            params.setExtension(ext);
            params.setTag(6L);
            params.setForceRpcIfLocalNotExist(true);
        }
        // The new callback is given this instance, so activity, bundle and flag stay reachable
        // after the conversation is created.
        IMEngine.getIMService(ConversationService.class).createConversation(new OpenCreatedConversationCallback(this), params);
    }

    public final void onException(String code, String reason) {
        // Lookup errors are only shown; no create attempt follows.
        ActivityStateChecker.showError(code, reason);
    }
}
