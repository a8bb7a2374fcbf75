package unnamed;

import androidx.collection.LongSparseArray;

import com.alibaba.android.calendar.data.provider.ICalendarEventProvider;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The events of the user's mail calendar, from the mail client.
 */
public final class MailEventProvider implements ICalendarEventProvider {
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

    @Override
    public void loadEvent(long startTime, long endTime) {
        dayEvents = CalendarDateUtils.groupByDay(MailCalendarInterface.getInstance().queryEvents(startTime, endTime));
        for (OnDataSetChangedListener listener : listeners) {
            listener.onDataSetChanged();
        }
    }
}
