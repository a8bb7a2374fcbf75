/*
 * Decides in two stages whether a share goes ahead across realms. A false, null or failed first
 * answer just runs the action. A true answer starts a recipient check whose verdict goes to
 * RealmTargetCheckCallback. The check stops with false at the first group whose org is not a realm
 * user, and gathers contacts so each fetched profile can be tested with isRealmProfile. No
 * recipients or a failed profile fetch ends in onException, which also runs the action.
 */
package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityStateChecker;
import unnamed.IMLogger;
import unnamed.StringUtils2;

public final class RealmRecipientsCheckCallback implements Callback<Boolean> {
    final Activity activity;
    /**
     * Each element is cast to MessageRecipientDataObject during the check.
     */
    final List conversations;
    /**
     * Passed on to RealmTargetCheckCallback, which picks its dialog by this value.
     */
    final int messageType;
    final Runnable runnable;

    public RealmRecipientsCheckCallback(Runnable runnable, List conversations, Activity activity, int messageType) {
        this.runnable = runnable;
        this.conversations = conversations;
        this.activity = activity;
        this.messageType = messageType;
    }

    public void onSuccess(Boolean result) {
        // Null or false skips the whole recipient check and runs the action at once.
        if (result == null || !result.booleanValue()) {
            this.runnable.run();
            return;
        }
        // From here on, every outcome goes through this callback rather than through this object's
        // own methods.
        final Callback<Boolean> callback = new RealmTargetCheckCallback(this.runnable, this.messageType, this.activity);
        final List list = this.conversations;
        if (list == null || list.size() == 0) {
            callback.onException("", " isRealmConversation, param invalid");
            return;
        }
        if (!ContactInterface.getInstance().isRealmEnabled()) {
            // With realm off, the target callback gets false, which shows a dialog instead of
            // running the action.
            callback.onSuccess(Boolean.FALSE);
            return;
        }
        // Runs in the background; every group and contact recipient has to pass the realm check.
        Runnable checkTask = new Runnable() {
            public void run() {
                // Starts true, so a list with only one realm group, nulls or other recipient types
                // yields true without any profile fetch.
                boolean allRealm = true;
                Iterator it = list.iterator();
                ArrayList<Long> arrayList = new ArrayList(list.size());
                while (it.hasNext()) {
                    MessageRecipientDataObject messageRecipientDataObject = (MessageRecipientDataObject) it.next();
                    if (messageRecipientDataObject != null) {
                        if (messageRecipientDataObject.getType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION && (messageRecipientDataObject.getData() instanceof DingtalkConversation)) {
                            if (!IMRealmUtils.isRealmUser(ConversationUtils.getDingtalkConversationOrgId((DingtalkConversation) messageRecipientDataObject.getData()))) {
                                allRealm = false;
                                // The first group outside the realm ends the walk, and the
                                // contacts gathered so far are never fetched.
                                break;
                            }
                        } else if (messageRecipientDataObject.getType() == MessageRecipientDataObject.MessageDataType.CONTACT && (messageRecipientDataObject.getData() instanceof UserIdentityObject)) {
                            arrayList.add(Long.valueOf(((UserIdentityObject) messageRecipientDataObject.getData()).uid));
                        }
                    }
                }
                // False, or no contacts to check, answers at once; otherwise the verdict waits for
                // the profile fetch.
                if (!allRealm || arrayList.size() == 0) {
                    callback.onSuccess(Boolean.valueOf(allRealm));
                } else {
                    ContactInterface.getInstance().getUserProfiles(arrayList, new ApiEventListener<List<UserProfileObject>>() {
                        public void onDataReceived(List<UserProfileObject> list) {
                            // Missing profiles count as a failure, not as a pass.
                            if (list == null || list.size() == 0) {
                                callback.onException("", " isAllFromRealmConversation failed, profile empty");
                                return;
                            }
                            for (UserProfileObject userProfileObject : list) {
                                // One non-realm profile is enough: with three profiles and the
                                // second failing, the answer is false and the third is never read.
                                if (!ContactInterface.getInstance().isRealmProfile(userProfileObject)) {
                                    callback.onSuccess(Boolean.FALSE);
                                    return;
                                }
                            }
                            callback.onSuccess(Boolean.TRUE);
                        }

                        public void onException(String code, String reason) {
                            callback.onException("", " isAllFromRealmConversation exception");
                        }

                        public void onProgress(List<UserProfileObject> list, int progress) {
                        }
                    });
                }
            }
        };
        ActivityStateChecker.get("realm").start(checkTask);
    }

    public void onProgress(Boolean result, int progress) {
    }

    public void onException(String code, String reason) {
        // A failed first stage runs the action just as a false answer does, and then logs the
        // reason.
        this.runnable.run();
        IMLogger.log("realm", StringUtils2.concat(" checkRealmShareMessage failed:", reason));
    }
}
