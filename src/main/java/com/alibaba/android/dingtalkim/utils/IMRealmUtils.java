/*
 * Gates conversation listing, message sharing, image saving and a few features on realm switches
 * read from RealmInterface, ContactInterface and feature switches. Conversations are classed as
 * realm either synchronously by peer id or asynchronously through checkRealmConversation, whose
 * Callback result drives the share checks. checkRealmContext picks a source conversation and hands
 * off to checkRealmShareMessage, which starts a target check only when the source is realm and the
 * message type is restricted. A mock conversation and a conversation filter are created lazily,
 * kept in static fields and reused across calls.
 */
package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkim.forward.RealmContext;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.session.filter.BaseConversationFilter;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeatureSwitches;
import unnamed.IMLogger;
import unnamed.IMSwitches;
import unnamed.ListUtils;
import unnamed.StringUtils2;

public final class IMRealmUtils {
    /**
     * Mock conversation with id __V_REALM__, made on the first getRealmConversation call and never
     * reset here; checkRealmConversation treats that id as realm.
     */
    private static Conversation realmConversation;
    /**
     * Built once by getRealmFilter; while the realm filter is disabled it is neither created nor
     * returned.
     */
    private static IMInterface.ConversationFilter realmFilter;

    public static boolean isRealmConversationId(String str) {
        if (RealmInterface.getInstance().isRealmFilterDisabled()) {
            return false;
        }
        // The peer id is parsed from the conversation id string, and only two fixed peer ids
        // count; a disabled realm filter returns false before any parsing.
        long peerId = ConversationUtils.getPeerId(str);
        return peerId == 20986 || peerId == 540577057;
    }

    /**
     * A switch picks the new or the old org check, and only that one runs, so with the new check
     * on, an org accepted only by isRealmOrg gives false.
     */
    static boolean isRealmUser(long id) {
        if (IMSwitches.isNewRealmOrgCheckEnabled()) {
            if (RealmInterface.getInstance().isRealmOrgNew(id)) {
                return true;
            }
        } else if (RealmInterface.getInstance().isRealmOrg(id)) {
            return true;
        }
        return false;
    }

    public static boolean isSecretChatDisabled() {
        // true is passed as the fallback, so secret chat is disabled only when the secret_chat
        // switch resolves to off.
        return !RealmInterface.getInstance().getSwitch("secret_chat", true);
    }

    /**
     * History counts as shown only when the switch is on and the showHistoryStatus extension is
     * exactly "1"; a null conversation, an empty extension or any other value such as "0" hides
     * it.
     */
    public static boolean isHistoryHidden(Conversation conversation) {
        if (!IMSwitches.isShowHistoryStatusEnabled()) {
            return true;
        }
        if (conversation == null) {
            return true;
        }
        String extension = conversation.extension("showHistoryStatus");
        if (TextUtils.isEmpty(extension)) {
            return true;
        }
        return !extension.equals("1");
    }

    public static boolean isDingMailDisabled() {
        // The global feature switch wins; only when it is on does ding_mail_disable, with false as
        // fallback, decide.
        if (!FeatureSwitches.isDingMailEnabled()) {
            return true;
        }
        return RealmInterface.getInstance().getSwitch("ding_mail_disable", false);
    }

    public static Conversation getRealmConversation() {
        if (realmConversation == null) {
            realmConversation = IMEngine.getIMService(ConversationService.class).mockConversation("__V_REALM__");
        }
        return realmConversation;
    }

    /**
     * Answers only through the callback and does nothing when it is null. The mock realm id is
     * accepted before ContactInterface is consulted, so it is TRUE even when realm is off. For
     * type 1, two fixed peer ids answer TRUE at once and other peers go to
     * contactInterface.checkRealmUser, which may answer later; type 2 checks the conversation's
     * org id synchronously; any other type is FALSE.
     */
    public static void checkRealmConversation(Conversation conversation, Callback<Boolean> callback) {
        if (callback != null) {
            if (conversation == null) {
                callback.onSuccess(Boolean.FALSE);
                return;
            }
            if (TextUtils.equals("__V_REALM__", conversation.conversationId())) {
                callback.onSuccess(Boolean.TRUE);
                return;
            }
            ContactInterface contactInterface = ContactInterface.getInstance();
            if (contactInterface == null) {
                // A missing ContactInterface is reported as an exception with an empty code, not
                // as a FALSE result.
                callback.onException("", "ContactInterface null");
            } else if (!contactInterface.isRealmEnabled()) {
                callback.onSuccess(Boolean.FALSE);
            } else if (conversation.type() == 1) {
                long peerId = conversation.getPeerId();
                if (peerId == 4248001 || peerId == 21000) {
                    callback.onSuccess(Boolean.TRUE);
                } else {
                    contactInterface.checkRealmUser(peerId, callback);
                }
            } else if (conversation.type() == 2) {
                callback.onSuccess(isRealmUser(ConversationUtils.getConversationOrgId(conversation)));
            } else {
                callback.onSuccess(Boolean.FALSE);
            }
        }
    }

    /**
     * Download is allowed outside realm mode or when save_image_to_ablum is on; otherwise a
     * general config flag blocks every image, and failing that only restricted images are blocked.
     * Example: realm mode, switch off, config false, restricted true gives false.
     */
    public static boolean canDownloadImage(boolean restricted) {
        if (!RealmInterface.getInstance().isRealmMode()) {
            return true;
        }
        if (RealmInterface.getInstance().getSwitch("save_image_to_ablum", true)) {
            return true;
        }
        if (GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "realm_disable_all_pic_download_android", false, false)) {
            return false;
        }
        return !restricted;
    }

    /**
     * Puts the realm filter first, then the caller's filter. With realm filtering disabled and a
     * null argument the list is empty and null is returned; otherwise a composite is returned even
     * when it holds one filter.
     */
    public static IMInterface.ConversationFilter withRealmFilter(IMInterface.ConversationFilter conversationFilter) {
        List arrayList = new ArrayList(2);
        IMInterface.ConversationFilter realmFilter = getRealmFilter();
        if (realmFilter != null) {
            arrayList.add(realmFilter);
        }
        if (conversationFilter != null) {
            arrayList.add(conversationFilter);
        }
        if (arrayList.size() == 0) {
            return conversationFilter;
        }
        return new RealmCompositeSessionFilter(arrayList);
    }

    public static void checkRealmContext(Activity activity, int messageType, RealmContext realmContext, Conversation conversation, Runnable runnable) {
        // A null context skips every check and runs the runnable at once.
        if (realmContext == null) {
            runnable.run();
            return;
        }
        Conversation sourceConversation = realmContext.conversation;
        // With no conversation in the context and realmDataType 1, the shared mock realm
        // conversation stands in as the source, so checkRealmConversation answers TRUE for it.
        if (sourceConversation == null && realmContext.realmDataType == 1) {
            sourceConversation = getRealmConversation();
        }
        checkRealmShareMessage(activity, messageType, sourceConversation, conversation, runnable);
    }

    /**
     * The runnable runs directly when a conversation is missing, the type is unrestricted, the
     * source is not realm or the source check fails. Only a realm source with a restricted type
     * hands the runnable, type and activity to RealmTargetCheckCallback for the target check.
     */
    public static void checkRealmShareMessage(Activity activity, int messageType, Conversation conversation, Conversation targetConversation, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (conversation == null || targetConversation == null || !isMessageTypeRestricted(messageType)) {
            runnable.run();
        } else {
            checkRealmConversation(conversation, new Callback<Boolean>() {
                public void onSuccess(Boolean result) {
                    if (result == null || !result.booleanValue()) {
                        runnable.run();
                        return;
                    }
                    IMRealmUtils.checkRealmConversation(targetConversation, new RealmTargetCheckCallback(runnable, messageType, activity));
                }

                public void onException(String code, String reason) {
                    // A failed source check still lets the share go ahead, then logs the reason.
                    runnable.run();
                    IMLogger.log("realm", StringUtils2.concat(" checkRealmShareMessage failed:", reason));
                }

                public void onProgress(Boolean result, int progress) {
                }
            });
        }
    }

    /**
     * Same gating as checkRealmShareMessage, but the source check result goes to
     * RealmRecipientsCheckCallback together with the recipients, runnable, activity and type.
     */
    public static void checkRealmShareMessages(Activity activity, int messageType, Conversation conversation, List<MessageRecipientDataObject> recipients, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (conversation == null || !isMessageTypeRestricted(messageType)) {
            runnable.run();
        } else {
            checkRealmConversation(conversation, new RealmRecipientsCheckCallback(runnable, recipients, activity, messageType));
        }
    }

    private static IMInterface.ConversationFilter getRealmFilter() {
        if (RealmInterface.getInstance().isRealmFilterDisabled()) {
            return null;
        }
        if (realmFilter == null) {
            // Marks conversations whose id parses to one of the realm peer ids; null conversations
            // are never marked.
            realmFilter = new BaseConversationFilter() {
                public boolean isFilter(Conversation conversation) {
                    if (conversation == null) {
                        return false;
                    }
                    return IMRealmUtils.isRealmConversationId(conversation.conversationId());
                }
            };
        }
        return realmFilter;
    }

    public static boolean isMessageTypeRestricted(int messageType) {
        // Nothing is restricted unless realm is enabled.
        if (ContactInterface.getInstance().isRealmEnabled()) {
            // Types 2 and 6 share this rule: restricted when file_transfer is off or its status is
            // 2.
            boolean fileTransferRestricted = !(RealmInterface.getInstance().getSwitch("file_transfer", true)
                    && RealmInterface.getInstance().getSwitchStatus("file_transfer") != 2);
            // Type 1 follows message_forward and type 3 follows favorite_transfer, each with true
            // as fallback; any other type is never restricted. Example: type 6 with file_transfer
            // on but status 2 returns true.
            if (messageType == 1 && !RealmInterface.getInstance().getSwitch("message_forward", true)
                    || messageType == 2 && fileTransferRestricted
                    || messageType == 6 && fileTransferRestricted
                    || messageType == 3 && !RealmInterface.getInstance().getSwitch("favorite_transfer", true)) {
                return true;
            }
        }
        return false;
    }

    // Applies each wrapped filter in turn.
    static class RealmCompositeSessionFilter implements IMInterface.ConversationFilter {
        /**
         * Copy of the constructor's list, so later changes to the caller's list don't reach it;
         * left null for an empty list, which makes both methods no-ops.
         */
        private List<IMInterface.ConversationFilter> mConversationFilterList;

        private RealmCompositeSessionFilter(List<IMInterface.ConversationFilter> list) {
            if (!ListUtils.isEmpty(list)) {
                mConversationFilterList = new ArrayList<>(list);
            }
        }

        @Override
        public void filter(List<Conversation> list) {
            // Filters run in list order on the same list, so each sees what earlier ones left;
            // null entries are skipped.
            if (!ListUtils.isEmpty(mConversationFilterList)) {
                for (IMInterface.ConversationFilter filter : mConversationFilterList) {
                    if (filter != null) {
                        filter.filter(list);
                    }
                }
            }
        }

        @Override
        public void filterDisplay(List<DingtalkConversation> list) {
            // Same order and null skipping as filter, applied to the display models.
            if (!ListUtils.isEmpty(mConversationFilterList)) {
                for (IMInterface.ConversationFilter filter : mConversationFilterList) {
                    if (filter != null) {
                        filter.filterDisplay(list);
                    }
                }
            }
        }
    }
}
