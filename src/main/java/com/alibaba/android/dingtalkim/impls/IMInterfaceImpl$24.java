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
final class IMInterfaceImpl$24 implements Callback<ConversationCard> {
    final Activity val$activity;
    final int val$requestCode;
    final Callback val$resultCallback;
    final IMInterfaceImpl this$0;

    IMInterfaceImpl$24(IMInterfaceImpl iMInterfaceImpl, Callback callback, Activity activity, int i) {
        this.this$0 = iMInterfaceImpl;
        this.val$resultCallback = callback;
        this.val$activity = activity;
        this.val$requestCode = i;
    }

    public final void onProgress(ConversationCard conversationCard, int i) {
    }

    public final void onSuccess(ConversationCard conversationCard) {
        ConversationCard conversationCard2 = conversationCard;
        // A missing card and a card without a conversation both end with an empty error code. The
        // result callback is optional on every path.
        if (conversationCard2 == null) {
            if (this.val$resultCallback != null) {
                this.val$resultCallback.onException("", "invalid conversationCard");
            }
            return;
        }
        Conversation conversation = conversationCard2.getConversation();
        if (conversation == null) {
            if (this.val$resultCallback != null) {
                this.val$resultCallback.onException("", "invalid conversation");
            }
            return;
        }
        // Every validation type other than ONLY_MASTER goes straight to addGroupMemberBySearch,
        // with the card owner as inviter.
        if (conversation.joinValidationType() != Conversation.JoinValidationType.ONLY_MASTER) {
            ((IMIService) ServiceLocator.get(IMIService.class)).addGroupMemberBySearch(conversation.conversationId(), conversationCard2.getOwnerId(), new IMInterfaceImpl$24$1(this));
            return;
        }
        // Only the group owner may approve: open the join request page instead
        Intent intent = new Intent(this.val$activity, ApplyJoinGroupActivity.class);
        intent.putExtra("conversation", conversation);
        intent.putExtra("inviter_id", conversationCard2.getOwnerId());
        intent.putExtra("origin", 2);
        // The approval page reports back to the activity through requestCode. The result callback
        // is not called on this path.
        this.val$activity.startActivityForResult(intent, this.val$requestCode);
    }

    public final void onException(String code, String reason) {
        if (this.val$resultCallback != null) {
            this.val$resultCallback.onException(code, reason);
        }
    }
}
