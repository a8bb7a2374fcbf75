// Stand-in for the analytics uploader of chat clicks (a host service): keeps the click names.
package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConversationTracker {
    public static final List<String> CLICKS = new CopyOnWriteArrayList<>();

    private ConversationTracker() {
    }

    public static void trackClick(Conversation conversation, String page, String ctrl, Map<String, String> args) {
        CLICKS.add(ctrl + (args == null || args.isEmpty() ? "" : args.toString()));
    }
}
