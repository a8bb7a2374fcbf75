/*
 * Forwards a message or a space item into a target conversation after IMInterfaceImpl.forwardMsg
 * has looked that conversation up by its to-cid. onSuccess converts the conversation to its
 * display form. It then either fetches the original message by mid, with ForwardMessageListener
 * calling back into forwardToConversation, or goes straight to forwardToConversation for a space
 * item. forwardToConversation builds a single BaseForwardHandler and shares into the one target
 * conversation. Toasts and forwards started from the lookup callbacks first check that the
 * activity is still alive.
 */
package com.alibaba.android.dingtalkim.impls;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject;
import com.alibaba.android.dingtalkim.forward.BaseForwardHandler;
import com.alibaba.android.dingtalkim.forward.MessageForwardHandler;
import com.alibaba.android.dingtalkim.forward.OpenEncryptMsgForwardHandler;
import com.alibaba.android.dingtalkim.forward.SpaceForwardHandlerV2;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.AppContextHolder;
import unnamed.ActivityStateChecker;
import unnamed.ImConfig;
import unnamed.ImLogger;
import unnamed.OpenEncryptMsgHelper;
import unnamed.ResourceIds;
import unnamed.StringUtils2;

/**
 * Callback for obtaining the target conversation of a forward. Once it arrives, the message or
 * space item described by messageForwardObject is shared into it.
 */
final class ForwardConversationCallback implements Callback {
    final IMInterfaceImpl impl;
    final DingtalkBaseActivity activity;
    /**
     * Describes what to forward: mid, source and target cids, space item, menu seed, orientation,
     * and an optional biz type and media id. It is read at every step and is never replaced.
     */
    final MessageForwardObject messageForwardObject;

    ForwardConversationCallback(IMInterfaceImpl impl, DingtalkBaseActivity activity,
            MessageForwardObject messageForwardObject) {
        this.impl = impl;
        this.activity = activity;
        this.messageForwardObject = messageForwardObject;
    }

    @Override
    public final void onSuccess(Object data) {
        // The lookup result is cast without a check. The display cast below decides whether the
        // forward can go on.
        Conversation conversation = (Conversation) data;
        // Nothing is shown or forwarded once the activity is no longer alive.
        if (ActivityStateChecker.isActivityAlive(this.activity)) {
            DingtalkConversation displayConversation = DingtalkConversation.castToDisplay(conversation);
            // A conversation that cannot be turned into its display form ends the forward with the
            // create-conversation error toast, and no handler is built.
            if (displayConversation == null) {
                ActivityStateChecker.showToast(AppContextHolder.getInstance().getContext().getString(ResourceIds.string.create_con_error));
                return;
            }
            String fromCid;
            // A positive mid means the message has to be fetched by id first. Forwarding then
            // continues asynchronously through ForwardMessageListener.
            if (this.messageForwardObject.getMid() > 0L) {
                fromCid = this.messageForwardObject.getFromCid();
                // An empty fromCid falls back to the target cid for the message lookup.
                if (TextUtils.isEmpty(fromCid)) {
                    fromCid = this.messageForwardObject.getToCid();
                }
                // The display conversation is handed to the listener, so the later fetch result is
                // routed to this same target whether it succeeds or fails.
                this.impl.getMessageById(fromCid, this.messageForwardObject.getMid(), new ForwardMessageListener(this, displayConversation));
            } else if (this.messageForwardObject.getSpaceDo() != null) {
                // Without a positive mid, the message object stored on messageForwardObject is
                // used as it is. When there is no space item either, onSuccess ends without
                // forwarding or logging anything.
                forwardToConversation(this.messageForwardObject.getMessage(), displayConversation);
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
        // Lookup failures are always logged with code and reason, even when the activity is gone.
        // The toast appears only for a live activity.
        ImLogger.log("im", null, StringUtils2.concat("[forwardMsg] failed, code: ", code, ", msg: ", reason));
        if (ActivityStateChecker.isActivityAlive(this.activity)) {
            ActivityStateChecker.showToast(AppContextHolder.getInstance().getContext().getString(ResourceIds.string.create_con_error));
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    /**
     * Picks one handler by priority: an open-encrypt message first, then a space item, then a
     * plain message with a positive mid. If none applies, only a log line is written. forwardMsg
     * may be null here.
     */
    final void forwardToConversation(Message forwardMsg, DingtalkConversation displayConversation) {
        BaseForwardHandler messageForwardHandler;
        if (OpenEncryptMsgHelper.isOpenEncryptMsg(forwardMsg)) {
            // The mid is sent as its decimal string, for example mid 42 becomes "42". The trailing
            // 1 and 2 are passed the same way as for the plain message handler below.
            messageForwardHandler = new OpenEncryptMsgForwardHandler(String.valueOf(this.messageForwardObject.getMid()), null, this.messageForwardObject.getMenuSeed(), forwardMsg, 1, this.messageForwardObject.getFromCid(), 2);
        } else if (this.messageForwardObject.getSpaceDo() != null) {
            SpaceDo spaceDo = this.messageForwardObject.getSpaceDo();
            // Orientation is passed through unchanged to the space handler, next to the message,
            // which may be null on this path.
            int orientation = this.messageForwardObject.getOrientation();
            // privateTag is set to 0 before the space item is handed to the handler.
            spaceDo.privateTag = 0;
            messageForwardHandler = new SpaceForwardHandlerV2(true, forwardMsg, null, true, spaceDo, orientation);
        } else if (this.messageForwardObject.getMid() > 0L) {
            // Plain message forwards keep the current page open. When the config flag is on, biz
            // type and media id are attached, each only if non-empty.
            messageForwardHandler = new MessageForwardHandler(String.valueOf(this.messageForwardObject.getMid()), null, this.messageForwardObject.getMenuSeed(), forwardMsg, 1, this.messageForwardObject.getFromCid(), 2);
            ((MessageForwardHandler) messageForwardHandler).setFinishPageOnForward(false);
            if (ImConfig.isForwardBizInfoEnabled()) {
                if (!TextUtils.isEmpty(this.messageForwardObject.getBizType())) {
                    ((MessageForwardHandler) messageForwardHandler).setForwardBizType(this.messageForwardObject.getBizType());
                }
                if (!TextUtils.isEmpty(this.messageForwardObject.getMediaId())) {
                    ((MessageForwardHandler) messageForwardHandler).setMediaId(this.messageForwardObject.getMediaId());
                }
            }
        } else {
            messageForwardHandler = null;
        }
        // At most one handler is used per call. It shares into the single displayConversation
        // given, and the last argument is always null here.
        if (messageForwardHandler != null) {
            messageForwardHandler.share2SingleConversation(this.activity, displayConversation, null);
        } else {
            ImLogger.log("im", null, "forwardMsg: forwardHandler is null");
        }
    }
}
