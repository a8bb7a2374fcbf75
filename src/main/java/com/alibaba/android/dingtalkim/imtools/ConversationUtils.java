/*
 * Static helpers that read facts from conversation ids and conversations. They tell whether an id
 * is a single chat and who the peer is, and they read the org id and feature switches stored as
 * string extensions. Missing or malformed values give 0 or false rather than throwing.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;

/**
 * Facts read from conversation ids and conversations. A single chat's id is "uid1:uid2".
 */
public final class ConversationUtils {
    private ConversationUtils() {
    }

    public static boolean isSingleChat(String cid) {
        // Any id containing a colon counts, whatever its parts are.
        return cid != null && cid.contains(":");
    }

    /** The other member of a single chat (the user for a chat with oneself); 0 otherwise. */
    public static long parseUserId(String cid) {
        if (!isSingleChat(cid)) {
            return 0;
        }
        long self = AuthService.getInstance().getOpenId();
        // Starting from self makes a chat with oneself return the user's own id.
        long peer = self;
        for (String part : cid.split(":")) {
            try {
                long id = Long.parseLong(part);
                // Example: with self 10, cid "10:20" gives 20 and "10:10" gives 10. With more than
                // two parts, the last part that is not self wins.
                if (id != self) {
                    peer = id;
                }
            } catch (NumberFormatException e) {
                // A single non-numeric part makes the whole id give 0.
                return 0;
            }
        }
        return peer;
    }

    public static long getPeerOpenId(String cid) {
        return parseUserId(cid);
    }

    public static long getPeerId(String cid) {
        return parseUserId(cid);
    }

    /** A group's organisation, from its "orgId" extension; 0 when it has none. */
    public static long getConversationOrgId(Conversation conversation) {
        String orgId = conversation == null ? null : conversation.extension("orgId");
        try {
            // Example: "123" gives 123, while a missing or non-numeric extension gives 0.
            return orgId == null ? 0 : Long.parseLong(orgId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getDingtalkConversationOrgId(DingtalkConversation conversation) {
        return conversation == null ? 0 : getConversationOrgId(conversation.mConversation);
    }

    /** Whether "@" opens the member picker: always in groups, in single chats when enabled. */
    public static boolean isAtEnabled(Conversation conversation) {
        return conversation != null && (conversation.type() != Conversation.TYPE_SINGLE
                || "true".equals(conversation.extension("at_enabled")));
    }

    /** Whether files are sent into the conversation without copying them to its space. */
    public static boolean isSpaceDirectSend(Conversation conversation) {
        return conversation != null && "true".equals(conversation.extension("space_direct_send"));
    }
}
