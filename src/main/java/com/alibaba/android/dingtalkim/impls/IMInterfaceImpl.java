/*
 * Entry point for IM actions used by other modules. Almost every method asks the conversation
 * service for a conversation or a card by cid and hands over a small callback class from this
 * package, which carries the request's arguments and finishes the work. Navigation to the chat
 * page always ends in the static openConversation, which fills the intent with the conversation,
 * extras, flags and an optional rewriter in a fixed order. Message lookups are chained,
 * conversation first and then message, and the result reaches an ApiEventListener.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.NativeRobotMessageSender;
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM facade: looks conversations and messages up through the IM client and opens, sends,
 * replies and forwards with them. The app sets it as IMInterface's instance at start.
 */
public class IMInterfaceImpl extends IMInterface {
    /** The chat page. */
    public static final String CONVERSATION_URL = "https://qr.messenger.example/page/conversation";

    /**
     * A single sender per facade instance, returned to every caller of getRobotMessageSender.
     */
    private final NativeRobotMessageSender robotMessageSender = new NativeRobotMessageSender();

    private static ConversationService conversations() {
        // Fetched from the IM engine on every call; it is not cached in a field.
        return IMEngine.getIMService(ConversationService.class);
    }

    private static Navigator navigator() {
        // The navigator is looked up by the "NAVIGATOR" key each time. The cast assumes that
        // artifact is a Navigator.
        return (Navigator) Doraemon.getArtifact("NAVIGATOR");
    }

    @Override
    public NativeRobotMessageSender getRobotMessageSender() {
        return robotMessageSender;
    }

    @Override
    public void sendTextMessage(Conversation conversation, String text) {
        // The message is built and sent in one chain without a send callback, so the caller learns
        // nothing about delivery.
        IMEngine.getIMService(MessageService.class).buildTextMessage(text, null).sendTo(conversation, null);
    }

    /** The message mid of conversation cid; a missing conversation fails with "404". */
    public void getMessage(String cid, long mid, ApiEventListener listener) {
        // Results come back on listener, either from GetMessageConversationCallback for a missing
        // conversation or from GetMessageCallback.
        conversations().getConversation(new GetMessageConversationCallback(this, mid, listener), cid);
    }

    /** As getMessage; a missing conversation fails with the localized unknown error. */
    public void getMessageById(String cid, long mid, ApiEventListener listener) {
        conversations().getConversation(new GetMessageByIdConversationCallback(this, mid, listener), cid);
    }

    /** Joins the group cid from its card, or asks its owner when only the owner admits members. */
    public void joinGroupByCard(Activity activity, String cid, int requestCode, Callback resultCallback) {
        conversations().getConversationCard(new JoinGroupCardCallback(this, resultCallback, activity, requestCode), cid);
    }

    public void navToPublicConversationAndUpdateTag(Activity activity, String cid, String title) {
        // Title and cid travel with PublicConversationCallback and are used once the conversation
        // is loaded.
        conversations().getConversation(new PublicConversationCallback(this, activity, title, cid), cid);
    }

    /** Opens the single chat with uid from a profile page, creating it when needed. */
    public void openChatFromProfile(Activity activity, long uid) {
        // Empty title and icon, no first message, and the single-chat type, with uid as the only
        // member.
        conversations().createConversation(new ProfileChatCallback(this, activity), "", "", null,
                Conversation.TYPE_SINGLE, uid);
    }

    public void nav2ChatListDetailFromDingAttachment(Activity activity, String cid, List ids, String title) {
        // The ids list and title are kept on the callback until the conversation for cid arrives.
        conversations().getConversation(new ChatListDetailCallback(this, ids, activity, title), cid);
    }

    /** Replies to message mid with text and @-mentions; the listener gets the sent reply. */
    public void sendReplyText(Conversation conversation, long mid, String text, HashMap atOpenIds,
            ApiEventListener replyListener) {
        // The original is looked up by id in the same conversation first, so the reply is only
        // built after that lookup ends.
        getMessageById(conversation.conversationId(), mid,
                new ReplyWithAtOriginListener(this, conversation, replyListener, text, atOpenIds));
    }

    /** Replies to message mid with text; a merged original is quoted as such. */
    public void sendReplyText(Conversation conversation, long mid, String text) {
        // The mid is also kept on ReplyOriginListener, where MergeReplyBeforeSendListener reads it
        // to build the merge extension.
        getMessageById(conversation.conversationId(), mid, new ReplyOriginListener(this, conversation, mid, text));
    }

    /** Opens conversation cid; a missing single chat is created first. */
    public void openConversationById(Activity activity, String cid, boolean newTask) {
        // Delegates with no extra bundle.
        openConversationById(activity, cid, null, newTask);
    }

    public void openConversationById(Activity activity, String cid, Bundle bundle, boolean newTask) {
        // newTask travels on the callback and becomes the newTask argument of
        // navigateToConversation.
        conversations().getConversation(new OpenConversationByIdCallback(this, activity, bundle, newTask, cid), cid);
    }

    /** Opens conversation cid with extras and a rewriter; a missing single chat is created first. */
    public void openConversationById(Context context, String cid, Bundle bundle, IntentRewriter rewriter) {
        conversations().getConversation(new OpenConversationRewriterCallback(this, context, bundle, rewriter, cid), cid);
    }

    public void openConversation(Activity activity, Conversation conversation, boolean newTask, String title) {
        // No extra bundle is passed; a non-null title goes into the "title" extra.
        navigateToConversation(activity, conversation, null, title, newTask);
    }

    /**
     * Puts the thumb of image media mediaId into the cache under key: the thumb folder keeps the
     * thumbs the IM client has written.
     */
    public void getEncryptImageThumb(Context context, String mediaId, String key, Callback callback,
            ImageMagician magician) {
        // A cache hit and a fetch both end in the same step callback, so filling the cache and
        // telling the caller follow one path.
        EncryptImageThumbCallback step = new EncryptImageThumbCallback(this, key, callback, magician);
        // The file name is the URI-encoded media id, so an id with a slash still maps to a single
        // file in the folder; for example "a/b" becomes "a%2Fb".
        File thumb = new File(new File(context.getCacheDir(), "im_thumbs"), Uri.encode(String.valueOf(mediaId)));
        // isFile is false for a missing path and for a directory, and either case starts a fetch
        // into that file.
        if (thumb.isFile()) {
            step.onSuccess(thumb.getPath());
        } else {
            IMEngine.getIMService(MessageService.class).fetchImageThumb(mediaId, thumb, step);
        }
    }

    public void forwardMsg(DingtalkBaseActivity activity, MessageForwardObject forward) {
        // The conversation is looked up by the target cid; the rest of the forward runs in
        // ForwardConversationCallback.
        conversations().getConversation(new ForwardConversationCallback(this, activity, forward), forward.getToCid());
    }

    /** Sends the picture at path into conversation cid. */
    public void sendPicture(String cid, String path, Map params, Callback callback) {
        // Callback, cid, path and params are all kept by the conversation step until the
        // conversation is loaded.
        conversations().getConversation(new SendPictureConversationCallback(this, callback, cid, path, params), cid);
    }

    /** Runs a markdown link of a message; the link's "cid" names its conversation. */
    public void handleDtmdUrl(Uri uri, Context context) {
        // A link without a "cid" query parameter passes null as the cid, because getQueryParameter
        // returns null for a missing key.
        conversations().getConversation(new DtmdUrlConversationCallback(this, uri, context), uri.getQueryParameter("cid"));
    }

    /** Opens the chat page for conversation; newTask starts it in a fresh task. */
    public static void navigateToConversation(Activity activity, Conversation conversation, Bundle bundle,
            String title, boolean newTask) {
        // A missing activity or conversation makes the call do nothing, with no error reported.
        if (activity == null || conversation == null) {
            return;
        }
        // A fresh bundle keeps the caller's bundle unchanged. Because putAll runs after the title
        // is set, a "title" key in bundle overrides the title argument.
        Bundle extras = new Bundle();
        if (title != null) {
            extras.putString("title", title);
        }
        if (bundle != null) {
            extras.putAll(bundle);
        }
        // newTask is applied by the rewriter, not by openConversation's own flag, which is passed
        // false below. The new-task rewriter adds NEW_TASK and CLEAR_TASK plus the extras, while
        // the lambda adds only the extras.
        IntentRewriter rewriter = newTask ? new NewTaskIntentRewriter((IMInterfaceImpl) getInstance(), extras)
                : (Intent intent) -> intent.putExtras(extras);
        // The bundle argument is null because the extras already travel inside the rewriter.
        openConversation(activity, conversation, null, rewriter, false);
    }

    /** Opens the chat page for conversation with extras, then the caller's rewriter. */
    public static void openConversation(Context context, Conversation conversation, Bundle bundle,
            IntentRewriter rewriter, boolean newTask) {
        if (context == null || conversation == null) {
            return;
        }
        // The intent is filled in the navigator's rewrite step: conversation id and conversation
        // first, then bundle extras, then the task flags, and last the caller's rewriter, which
        // sees all of these and may override them.
        navigator().from(context).to(CONVERSATION_URL, (Intent intent) -> {
            intent.putExtra("conversation_id", conversation.conversationId());
            intent.putExtra("conversation", conversation);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // A null rewriter leaves the intent as built.
            return rewriter == null ? intent : rewriter.onIntentRewrite(intent);
        });
    }
}
