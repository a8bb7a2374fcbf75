/*
 * Holds the values for a new conversation, set one by one. IMClient reads the package-private
 * fields directly. It turns openIds into an array and passes the rest down the same create path as
 * the varargs overload.
 */
package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;

/**
 * What a new conversation is made of.
 */
public final class CreateConversationParams {
    String title;
    String icon;
    Message message;
    /**
     * Only the TYPE_GROUP bit is tested. Any mask without it makes a single chat.
     */
    int typeMask;
    List<Long> openIds;
    Map<String, String> extension;
    long tag;
    boolean forceRpcIfLocalNotExist;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setTypeMask(int typeMask) {
        this.typeMask = typeMask;
    }

    /**
     * A null list counts as no ids. A single chat still needs exactly one id, or creation fails
     * with code 400.
     */
    public void setOpenIds(List<Long> openIds) {
        this.openIds = openIds;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public void setForceRpcIfLocalNotExist(boolean force) {
        this.forceRpcIfLocalNotExist = force;
    }
}
