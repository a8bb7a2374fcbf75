/*
 * Second step of IMInterfaceImpl.joinGroupByCard. It receives the group card for a cid and either
 * asks IMIService to add a member by search, with JoinGroupLoadListener reporting the outcome, or
 * opens ApplyJoinGroupActivity for the owner's approval. resultCallback may be null and is checked
 * before every use; activity and requestCode matter only on the approval path.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalkim.activities.ApplyJoinGroupActivity;
import com.alibaba.android.dingtalkim.models.idl.service.IMIService;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationCard;

import unnamed.ServiceLocator;

/**
 * Chooses how to join a group from its card: join directly, unless the group needs the owner's
 * approval.
 */
final class JoinGroupCardCallback implements Callback<ConversationCard> {
    final Activity activity;
    final int requestCode;
    /**
     * Optional. When it is null, every outcome, including errors, is dropped silently.
     */
    final Callback resultCallback;
    final IMInterfaceImpl impl;

    JoinGroupCardCallback(IMInterfaceImpl impl, Callback resultCallback, Activity activity, int requestCode) {
        this.impl = impl;
        this.resultCallback = resultCallback;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public final void onProgress(ConversationCard conversationCard, int i) {
    }

    public final void onSuccess(ConversationCard conversationCard) {
        // A missing card and a card without a conversation both end with an empty error code. The
        // result callback is optional on every path.
        if (conversationCard == null) {
            if (this.resultCallback != null) {
                this.resultCallback.onException("", "invalid conversationCard");
            }
            return;
        }
        // The join route is decided by the conversation inside the card, so a card without one
        // cannot continue.
        Conversation conversation = conversationCard.getConversation();
        if (conversation == null) {
            if (this.resultCallback != null) {
                this.resultCallback.onException("", "invalid conversation");
            }
            return;
        }
        // Every validation type other than ONLY_MASTER goes straight to addGroupMemberBySearch,
        // with the card owner as inviter.
        if (conversation.joinValidationType() != Conversation.JoinValidationType.ONLY_MASTER) {
            ((IMIService) ServiceLocator.get(IMIService.class)).addGroupMemberBySearch(conversation.conversationId(), conversationCard.getOwnerId(), new JoinGroupLoadListener(this));
            return;
        }
        // Only the group owner may approve: open the join request page instead
        Intent intent = new Intent(this.activity, ApplyJoinGroupActivity.class);
        intent.putExtra("conversation", conversation);
        // The card owner is passed as the inviter, the same value the direct join path uses.
        intent.putExtra("inviter_id", conversationCard.getOwnerId());
        // The origin extra is the fixed value 2 on this path.
        intent.putExtra("origin", 2);
        // The approval page reports back to the activity through requestCode. The result callback
        // is not called on this path.
        this.activity.startActivityForResult(intent, this.requestCode);
    }

    public final void onException(String code, String reason) {
        // Card lookup errors reach the optional callback with code and reason unchanged.
        if (this.resultCallback != null) {
            this.resultCallback.onException(code, reason);
        }
    }
}
