/*
 * Pairs a member's uid with the name a chat shows for them.
 */
package unnamed;

import android.text.TextUtils;

/** A member's name as shown in a chat. */
public class ChatUserInfo {
    public final long uid;
    public final String displayName;

    public ChatUserInfo(long uid, String displayName) {
        this.uid = uid;
        this.displayName = displayName;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give false.
     */
    public boolean hasDisplayName() {
        return !TextUtils.isEmpty(displayName);
    }
}
