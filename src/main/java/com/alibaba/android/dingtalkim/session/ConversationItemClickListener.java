/*
 * Handles a tap in the conversation list. Conversations that are neither single nor group chats go
 * to the download dialog. The rest are routed to the conversation page through the navigator, with
 * one intent rewriter chosen by tag, then unread count, then type. Because the checks run in that
 * order, a secret chat with unread messages still takes the secret path.
 */
package com.alibaba.android.dingtalkim.session;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.android.dingtalkim.ut.ChatActivityStatObject;
import com.alibaba.android.dingtalkim.utils.IMRealmUtils;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

/**
 * Opens the tapped conversation on the chat page, with the extras its kind needs: secret (burn)
 * chats, public accounts, conversations with unread messages (load statistics, anchor), groups
 * and single chats. Kinds this version cannot open offer the newer app.
 */
final class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Values compared against conversation.tag(). A tag matching neither value falls through to
     * the unread, group and single branches.
     */
    static final long TAG_PUBLIC = 2;
    static final long TAG_SECRET = 8;

    final SessionFragmentImplV4 fragment;

    ConversationItemClickListener(SessionFragmentImplV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DingtalkConversation item = (DingtalkConversation) parent.getItemAtPosition(position);
        Activity activity = fragment.getActivity();
        // A null item or a fragment that has lost its activity ends the tap without navigating.
        if (item == null || activity == null) {
            return;
        }
        Conversation conversation = item.mConversation;
        if (conversation.type() != Conversation.TYPE_SINGLE && conversation.type() != Conversation.TYPE_GROUP) {
            fragment.showDownloadDialog();
            return;
        }
        String url = IMInterfaceImpl.CONVERSATION_URL;
        Navigator.Route route = ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity);
        // Example: a group with tag 0 and 3 unread messages takes the unread rewriter. Only a
        // group with no unread messages reaches the group branch.
        if (conversation.tag() == TAG_SECRET) {
            // In realm mode a realm secret chat opens through the home module as a plain chat.
            if (RealmInterface.getInstance().isRealmMode()) {
                IMRealmUtils.checkRealmConversation(conversation, new RealmSecretChatCallback(this, item, url));
            } else {
                route.to(url, new SecretChatIntentRewriter(this, item));
            }
        } else if (conversation.tag() == TAG_PUBLIC) {
            route.to(url, new PublicConversationIntentRewriter(this, item));
        } else if (conversation.unreadMessageCount() > 0) {
            // The stat object records the conversation id, the unread count at tap time and the
            // current time in milliseconds.
            route.to(url, new UnreadConversationIntentRewriter(this, item, new ChatActivityStatObject(
                    conversation.conversationId(), conversation.unreadMessageCount(), System.currentTimeMillis())));
        } else if (conversation.type() == Conversation.TYPE_GROUP) {
            // true makes the rewriter also put the full conversation into the intent.
            route.to(url, new GroupConversationIntentRewriter(this, item, true, url));
        } else {
            route.to(url, new SingleChatIntentRewriter(this, item));
        }
    }
}
