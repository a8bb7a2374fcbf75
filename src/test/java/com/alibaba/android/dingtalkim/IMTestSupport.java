/*
 * Helpers that run the in-process IM client and the test servers one step at a time under
 * Robolectric. Each builder hands a fresh Rec to the asynchronous service call as its callback. It
 * then drains the main looper with idle, so the callback has already run when the recorded result
 * is read. Tests sign in fresh accounts with newUser, then use create and send to seed the
 * conversations and messages the app later shows.
 */
package com.alibaba.android.dingtalkim;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.server.SignInServer;

import java.util.UUID;

/** Conversations and messages made through the IM client the app started, and a result recorder. */
final class IMTestSupport {
    private IMTestSupport() {
    }

    /** Records what a Callback or ApiEventListener is told. */
    static final class Rec implements Callback<Object>, ApiEventListener<Object> {
        Object data;
        String code;
        String reason;
        int calls;

        @Override
        public void onSuccess(Object result) {
            data = result;
            calls++;
        }

        @Override
        public void onDataReceived(Object result) {
            // Delegates, so a listener result is stored and counted exactly like a Callback
            // success.
            onSuccess(result);
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
            this.reason = reason;
            calls++;
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static long newUser() {
        // A random UUID as the sign-in name makes every call a distinct user.
        return SignInServer.get().signIn(UUID.randomUUID().toString());
    }

    static ConversationService conversations() {
        return IMEngine.getIMService(ConversationService.class);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Conversation create(int type, String title, long... members) {
        Rec rec = new Rec();
        // The service takes boxed Long ids, so the primitive varargs are copied one by one.
        Long[] ids = new Long[members.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = members[i];
        }
        // The raw cast lets the Object-typed recorder stand in for the typed callback. The
        // returned conversation is null if creation failed or its callback was not run by idle.
        conversations().createConversation((Callback) rec, title, "", null, type, ids);
        idle();
        return (Conversation) rec.data;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Message send(Conversation conversation, String text) {
        Rec rec = new Rec();
        IMEngine.getIMService(MessageService.class).buildTextMessage(text, null).sendTo(conversation, (Callback) rec);
        idle();
        return (Message) rec.data;
    }
}
