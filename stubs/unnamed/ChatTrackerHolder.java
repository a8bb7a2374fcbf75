/*
 * Stand-in for the analytics trackers: click events are kept in memory instead of being
 * uploaded; getAppMonitor() is the "STATISTICS" artifact registered with Doraemon.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ChatTrackerHolder {
    private static final Tracker TRACKER = new Tracker();

    private ChatTrackerHolder() {
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public static Tracker getInstance() {
        return TRACKER;
    }

    public static Statistics getAppMonitor() {
        return (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    /** Records click events, each as "page/control args". */
    public static final class Tracker {
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());

        public void ctrlClicked(String control) {
            ctrlClicked(null, control, null);
        }

        public void ctrlClicked(String control, Map<String, String> args) {
            ctrlClicked(null, control, args);
        }

        public void ctrlClicked(String page, String control, Map<String, String> args) {
            events.add((page == null ? "" : page + "/") + control + (args == null ? "" : " " + args));
        }

        public void uploadClickPropsWithSpmD(String spmD) {
            events.add(spmD);
        }
    }
}
