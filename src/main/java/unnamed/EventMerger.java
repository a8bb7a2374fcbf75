/*
 * Concatenates the day's sources, keeping one event per title, start and end time, and orders the
 * result by start time; null sources are skipped.
 */
package unnamed;

import com.alibaba.android.calendar.list.data.object.IEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Merges the events of several sources for one day: one event per title and time, by start time.
 */
public final class EventMerger {

    private EventMerger() {
    }

    @SafeVarargs
    public static Collection<IEvent> merge(Collection<IEvent>... sources) {
        List<IEvent> merged = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Collection<IEvent> source : sources) {
            if (source == null) {
                continue;
            }
            for (IEvent e : source) {
                // The first event with a given title and times wins. Example: the same meeting in
                // two sources is kept once, as taken from the earlier source.
                if (seen.add(e.getTitle() + '|' + e.getStartTime() + '|' + e.getEndTime())) {
                    merged.add(e);
                }
            }
        }
        // List.sort is stable, so events with equal start times keep their source order.
        merged.sort((a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        return merged;
    }
}
