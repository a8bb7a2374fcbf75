/*
 * Gives callers one process-wide IM object without tying them to its implementation. Each
 * setInstance replaces the earlier one, and getInstance returns null until the first set.
 */
package com.alibaba.android.dingtalkim.base;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * The IM facade other parts call; the IM part sets its implementation at start.
 */
public abstract class IMInterface {
    /**
     * volatile makes an instance set on one thread visible to reads on any other.
     */
    private static volatile IMInterface sInstance;

    public static IMInterface getInstance() {
        return sInstance;
    }

    public static void setInstance(IMInterface instance) {
        sInstance = instance;
    }

    public abstract NativeRobotMessageSender getRobotMessageSender();

    public abstract void sendTextMessage(Conversation conversation, String text);

    /** Filters conversations before they are kept or shown. */
    public interface ConversationFilter {
        void filter(List<Conversation> conversations);

        void filterDisplay(List<DingtalkConversation> conversations);
    }
}
