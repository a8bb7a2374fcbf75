/*
 * Keeps one owner's events grouped by local day start in a map that each load replaces as a whole,
 * and tells its listeners after each swap. Subclasses supply the range, system and mail loads. The
 * shared long-range load queries the calendar store, buckets the events through
 * CalendarDateUtils.groupByDay, swaps the map, then notifies.
 */
package unnamed;

import androidx.collection.LongSparseArray;

import com.alibaba.android.calendar.data.provider.ICalendarEventProvider;
import com.alibaba.android.calendar.list.data.object.IEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the calendar's own events (from the calendar store) per day, and tells its listeners
 * when the loaded events change.
 */
public abstract class BaseEventManager {

    protected final long ownerId;
    /**
     * Volatile and never edited in place: a load builds a fresh map and swaps the reference, so a
     * reader sees either the whole old grouping or the whole new one.
     */
    private volatile LongSparseArray<Collection<IEvent>> dayEvents = new LongSparseArray<>();
    /**
     * Copy-on-write, so a listener may be added or removed while notifyCalendarDataChanged is
     * iterating.
     */
    public final List<ICalendarEventProvider.OnDataSetChangedListener> listeners = new CopyOnWriteArrayList<>();

    protected BaseEventManager(long ownerId) {
        this.ownerId = ownerId;
    }

    public abstract void loadAllEvent(TimeRange timeRange);

    public void loadAllEvent(long startTime, long endTime) {
        dayEvents = CalendarDateUtils.groupByDay(CalendarStore.getInstance().queryEvents(startTime, endTime));
        notifyCalendarDataChanged();
    }

    public abstract void loadSystemEvent(TimeRange timeRange);

    public abstract void loadSystemEvent(long startTime, long endTime);

    public abstract void loadMailEvent(TimeRange timeRange);

    public abstract void loadMailEvent(long startTime, long endTime);

    /** The events of the day that starts at timeInMillis, or null when none were loaded. */
    public Collection<IEvent> getDayEvents(long timeInMillis) {
        // Keys are CalendarDateUtils.dayStart values, so any instant other than a local midnight
        // misses and gives null.
        return dayEvents.get(timeInMillis);
    }

    protected Collection<IEvent> getAllDayEvents(long timeInMillis) {
        Collection<IEvent> events = dayEvents.get(timeInMillis);
        // On a miss this returns a fresh empty list that is not put in the map, so adding to it
        // changes nothing that was loaded.
        return events == null ? new ArrayList<>() : events;
    }

    /** Runs before a load starts. */
    protected void prepareLoad() {
        CalendarLogger.log(false, "[BaseEventManager] prepareLoad owner=", String.valueOf(ownerId));
    }

    protected void notifyCalendarDataChanged() {
        for (ICalendarEventProvider.OnDataSetChangedListener listener : listeners) {
            listener.onDataSetChanged();
        }
    }
}
