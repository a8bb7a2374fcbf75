/*
 * Runs when the profiles of the picked members arrive. It collects their uids and asks the
 * receiver's activity's conversation to add them. Every outcome, including a failed profile fetch
 * or an empty pick, goes to a fresh ConversationMembersCallback bound to that activity, so both
 * paths report the same way.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the profiles of the members picked to be added, then adds them to the conversation
 * through the IM client; ConversationMembersCallback hears the result.
 */
public class AddMembersCallback implements ApiEventListener<Object> {
    private final AddMembersReceiver receiver;

    public AddMembersCallback(AddMembersReceiver receiver) {
        this.receiver = receiver;
    }

    /** Adds the users whose profiles were found to the conversation. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onDataReceived(Object profiles) {
        ChatMsgActivity activity = receiver.getActivity();
        ConversationMembersCallback callback = new ConversationMembersCallback(activity);
        List<Long> uids = new ArrayList<>();
        // A result that is not a List gives no uids. Each element is cast to UserProfileObject, so
        // any other element type throws ClassCastException.
        if (profiles instanceof List) {
            for (Object p : (List<?>) profiles) {
                uids.add(((UserProfileObject) p).uid);
            }
        }
        // For example, a null or empty list leaves uids empty, so addMembers is never called and
        // code "1010" is reported instead.
        if (uids.isEmpty()) {
            callback.onException("1010", "no profiles");
            return;
        }
        activity.getConversation().addMembers(uids, (Callback) callback);
    }

    @Override
    public void onException(String code, String reason) {
        new ConversationMembersCallback(receiver.getActivity()).onException(code, reason);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
