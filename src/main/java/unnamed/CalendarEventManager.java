/*
 * Combines events from the base manager with a mail calendar provider and a system calendar
 * provider into one view per day. The constructor registers a listener on each provider that logs
 * that provider's day count and calls notifyCalendarDataChanged, so provider loads report back
 * asynchronously through the base class. The load methods call prepareLoad before starting the
 * chosen sources. The day getters look up the same millisecond key in each provider's day map and
 * join the results with the base result.
 */
package unnamed;

import androidx.collection.LongSparseArray;

import com.alibaba.android.calendar.data.provider.ICalendarEventProvider;
import com.alibaba.android.calendar.list.data.object.IEvent;

import java.util.ArrayList;
import java.util.Collection;

public final class CalendarEventManager extends BaseEventManager {

    private final ICalendarEventProvider mailProvider = new MailEventProvider();

    private final ICalendarEventProvider systemProvider;

    public CalendarEventManager() {
        super(0L);

        // Fires after this provider's data set changes; a null map is logged as size 0.
        mailProvider.addOnDataSetChangedListener(new ICalendarEventProvider.OnDataSetChangedListener() {
            @Override
            public void onDataSetChanged() {
                LongSparseArray<Collection<IEvent>> dayEventsMap = mailProvider.getDayEventsMap();
                CalendarLogger.log(false, "[AllCalendarEventManager] onDataChanged mailCalendar size=",
                        dayEventsMap == null ? "0" : String.valueOf(dayEventsMap.size()));
                notifyCalendarDataChanged();
            }
        });

        // Assigned before its listener is registered, because the listener reads this field when
        // it fires.
        systemProvider = new SystemEventProvider();
        systemProvider.addOnDataSetChangedListener(new ICalendarEventProvider.OnDataSetChangedListener() {
            @Override
            public void onDataSetChanged() {
                LongSparseArray<Collection<IEvent>> dayEventsMap = systemProvider.getDayEventsMap();
                CalendarLogger.log(false, "[AllCalendarEventManager] onDataChanged systemCalendar size=",
                        dayEventsMap == null ? "0" : String.valueOf(dayEventsMap.size()));
                notifyCalendarDataChanged();
            }
        });
    }

    /**
     * The TimeRange overloads convert the range to start and end millis and delegate, so the long
     * versions hold all the logic.
     */
    @Override
    public final void loadAllEvent(TimeRange timeRange) {
        loadAllEvent(TimeRangeUtils.getStartTime(timeRange), TimeRangeUtils.getEndTime(timeRange));
    }

    @Override
    public final void loadAllEvent(long startTime, long endTime) {
        // prepareLoad runs once, then the base load, then the system and mail providers over the
        // same range.
        prepareLoad();
        super.loadAllEvent(startTime, endTime);
        systemProvider.loadEvent(startTime, endTime);
        mailProvider.loadEvent(startTime, endTime);
    }

    @Override
    public final void loadSystemEvent(TimeRange timeRange) {
        loadSystemEvent(TimeRangeUtils.getStartTime(timeRange), TimeRangeUtils.getEndTime(timeRange));
    }

    @Override
    public final void loadSystemEvent(long startTime, long endTime) {
        // Reloads only the system provider; base and mail data stay as already loaded.
        prepareLoad();
        systemProvider.loadEvent(startTime, endTime);
    }

    @Override
    public final void loadMailEvent(TimeRange timeRange) {
        loadMailEvent(TimeRangeUtils.getStartTime(timeRange), TimeRangeUtils.getEndTime(timeRange));
    }

    @Override
    public final void loadMailEvent(long startTime, long endTime) {
        // Reloads only the mail provider; base and system data are left as they are.
        prepareLoad();
        mailProvider.loadEvent(startTime, endTime);
    }

    @Override
    public final Collection<IEvent> getDayEvents(long timeInMillis) {
        Collection<IEvent> baseEvents = super.getDayEvents(timeInMillis);
        Collection<IEvent> mailEvents = mailProvider.getDayEventsMap() == null ? null :
                mailProvider.getDayEventsMap().get(timeInMillis);
        Collection<IEvent> systemEvents = systemProvider.getDayEventsMap() == null ? null :
                systemProvider.getDayEventsMap().get(timeInMillis);
        Collection<IEvent> mergedEvents = EventMerger.merge(baseEvents, mailEvents, systemEvents);
        if (CalendarDateUtils.isToday(timeInMillis)) {
            // EventMerger.merge must return a non-null collection, because isEmpty is called on it
            // directly.
            CalendarStats.setTodayHasEvents(!mergedEvents.isEmpty());
            CalendarStats.setTodaySystemEvents(systemEvents != null && !systemEvents.isEmpty());
        } else {
            CalendarStats.setOtherDayHasEvents(!mergedEvents.isEmpty());
            CalendarStats.setOtherDaySystemEvents(systemEvents != null && !systemEvents.isEmpty());
        }
        return mergedEvents;
    }

    @Override
    protected final Collection<IEvent> getAllDayEvents(long timeInMillis) {
        Collection<IEvent> superCollection = super.getAllDayEvents(timeInMillis);
        Collection<IEvent> mailCollection = mailProvider.getDayEventsMap() == null ? null :
                mailProvider.getDayEventsMap().get(timeInMillis);
        Collection<IEvent> systemCollection = systemProvider.getDayEventsMap() == null ? null :
                systemProvider.getDayEventsMap().get(timeInMillis);

        Collection<IEvent> eventCollection = new ArrayList<>();
        eventCollection.addAll(superCollection);
        if (mailCollection != null) {
            eventCollection.addAll(mailCollection);
        }
        if (systemCollection != null) {
            eventCollection.addAll(systemCollection);
        }
        return eventCollection;
    }
}
