/*
 * Decides whether the signed-in user is exempt from a conversation's speaking ban by comparing the
 * conversation's owner extension with the current user's id.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

/** Whether the user may still act in a conversation that bans its members from speaking. */
public final class ChatPermissionChecker {
    private ChatPermissionChecker() {
    }

    /** Only the group's owner (extension "owner" = the user's id) is exempt from a ban. */
    public static boolean check(Conversation conversation, Object unused) {
        // A missing conversation never grants the exemption.
        if (conversation == null) {
            return false;
        }
        String owner = conversation.extension("owner");
        // The uid is turned into a decimal string before comparing, so owner "1001" matches uid
        // 1001; a missing extension gives false.
        return owner != null && owner.equals(String.valueOf(com.alibaba.android.dingtalk.userbase.UserEngineInterface.getInstance().getCurrentUser().uid));
    }
}
