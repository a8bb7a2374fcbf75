// Stand-in for the analytics uploader of conversation tips (a host service): counts the views.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConversationTipTracker {
    private static final ConversationTipTracker INSTANCE = new ConversationTipTracker();
    public final List<Object> viewed = new CopyOnWriteArrayList<>();

    public static ConversationTipTracker getInstance() {
        return INSTANCE;
    }

    public void view(Object tipMessageId) {
        viewed.add(tipMessageId);
    }
}
