/*
 * Pairs a recipient's kind with its data, kept as Object; callers switch on getType and cast
 * getData to match. Both are fixed at construction and never checked against each other.
 */
package com.alibaba.android.dingtalkim.base.model;

/**
 * A recipient picked for sharing: a group conversation (DingtalkConversation) or a contact
 * (UserIdentityObject).
 */
public class MessageRecipientDataObject {

    public enum MessageDataType { GROUP_CONVERSATION, CONTACT }

    private final MessageDataType type;
    private final Object data;

    public MessageRecipientDataObject(MessageDataType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public MessageDataType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
