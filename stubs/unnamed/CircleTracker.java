// Stand-in for the circle's analytics uploader: events are kept in memory instead of uploaded.
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircleTracker {
    private static final CircleTracker INSTANCE = new CircleTracker();

    public final List<String> events = new ArrayList<>();

    public static CircleTracker getInstance() {
        return INSTANCE;
    }

    public static Map<String, String> buildContentParams(ContentObject content) {
        return UtTracker.buildParams(content);
    }

    public synchronized void trackEvent(String name, String page, Map<String, String> params) {
        events.add(name + "@" + page + (params == null ? "" : params.toString()));
    }
}
