// Stand-in for the chat's analytics uploader (a host service): keeps the reported steps in memory.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatTracker {
    private static final ChatTracker INSTANCE = new ChatTracker();
    public final List<String> events = new CopyOnWriteArrayList<>();
    private String scene;

    public static ChatTracker getInstance() {
        return INSTANCE;
    }

    public void reportStart(String name) {
        events.add("start:" + name);
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void reportStep(String step) {
        events.add("step:" + scene + ":" + step);
    }

    public void reportError(String step, String code, String reason) {
        events.add("error:" + step + ":" + code + ":" + reason);
    }

    public void flush() {
        events.add("flush");
    }
}
