// Stand-in for the user-tracking analytics SDK: events are kept in memory (newest last) instead
// of being uploaded.
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UtTracker {
    private static final UtTracker INSTANCE = new UtTracker();

    public final List<String> events = new ArrayList<>();

    public static UtTracker getInstance() {
        return INSTANCE;
    }

    /** A tracker of its own, for one feed's request chain. */
    public static UtTracker createTracker() {
        return new UtTracker();
    }

    public static Map<String, String> buildParams(ContentObject content) {
        Map<String, String> params = new HashMap<>();
        if (content != null) {
            params.put("post_id", String.valueOf(content.postId));
        }
        return params;
    }

    private synchronized void keep(String kind, String name, String page, Map<String, String> params) {
        events.add(kind + ":" + name + "@" + page + (params == null ? "" : params.toString()));
    }

    public void trackClick(String name, String page, Map<String, String> params) {
        keep("click", name, page, params);
    }

    public void send(String name, String page, Map<String, String> params) {
        keep("send", name, page, params);
    }

    public void track(String page, String name, Map<String, String> params) {
        keep("track", name, page, params);
    }

    public void sendEvent(String name, String page, Map<String, String> params) {
        keep("event", name, page, params);
    }
}
