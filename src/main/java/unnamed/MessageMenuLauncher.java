/*
 * Shows the given message menu with the conversation, message and params, and does nothing when
 * the menu is null. The other arguments are passed on unchecked.
 */
package unnamed;

import com.alibaba.android.dingtalkim.activities.MessageMenu;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** The newer way of opening a message's menu: the same menu, anchored on the params' view. */
public final class MessageMenuLauncher {
    private MessageMenuLauncher() {
    }

    public static void show(MessageMenu menu, Conversation conversation, Message message, MessageMenuParams params) {
        if (menu != null) {
            menu.show(conversation, message, params);
        }
    }
}
