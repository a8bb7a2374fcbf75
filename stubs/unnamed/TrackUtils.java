// Stand-in for the analytics uploader of emotion clicks (a host service): keeps the click names.
package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.Map;

public final class TrackUtils {
    private TrackUtils() {
    }

    public static void track(Conversation conversation, String page, String ctrl, Map<String, String> args) {
        ConversationTracker.trackClick(conversation, page, ctrl, args);
    }
}
