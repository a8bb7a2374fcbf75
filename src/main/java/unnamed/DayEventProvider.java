/*
 * Base for calendar event providers. A subclass loads events and calls publish, which groups them
 * by day and then tells every registered listener that the data changed. getDayEventsMap returns
 * the latest grouping, or null before the first publish.
 */
package unnamed;

import androidx.collection.LongSparseArray;

import com.alibaba.android.calendar.data.provider.ICalendarEventProvider;
import com.alibaba.android.calendar.list.data.object.IEvent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An event provider that keeps the last loaded events by day and tells its listeners when they change.
 */
public abstract class DayEventProvider implements ICalendarEventProvider {
    /**
     * Copy-on-write, so a listener added during publish does not disturb the loop that is
     * notifying the others.
     */
    private final List<OnDataSetChangedListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LongSparseArray<Collection<IEvent>> dayEvents;

    @Override
    public void addOnDataSetChangedListener(OnDataSetChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public LongSparseArray<Collection<IEvent>> getDayEventsMap() {
        return dayEvents;
    }

    /** Keeps events grouped by day and notifies the listeners. */
    protected void publish(Collection<? extends IEvent> events) {
        // The map is replaced before any listener runs, so listeners that read getDayEventsMap see
        // the new events.
        dayEvents = CalendarDateUtils.groupByDay(events);
        for (OnDataSetChangedListener listener : listeners) {
            listener.onDataSetChanged();
        }
    }
}
