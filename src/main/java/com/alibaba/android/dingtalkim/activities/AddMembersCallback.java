package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/**
 * Gets the profiles of the members picked to be added and hands them to the conversation's
 * members callback.
 */
public class AddMembersCallback implements ApiEventListener<Object> {
    private final AddMembersReceiver receiver;

    public AddMembersCallback(AddMembersReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onDataReceived(Object profiles) {
        ConversationMembersCallback callback = new ConversationMembersCallback(receiver.getActivity());
        if (!(profiles instanceof List) || ((List<?>) profiles).isEmpty()) {
            callback.onException("1010", "no profiles");
            return;
        }
        callback.onSuccess(profiles);
    }

    @Override
    public void onException(String code, String reason) {
        new ConversationMembersCallback(receiver.getActivity()).onException(code, reason);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
