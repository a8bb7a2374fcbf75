/*
 * Contract of an event source: loadEvent asks for a time range, the loaded events are read per day
 * from getDayEventsMap, and registered listeners are told through onDataSetChanged.
 */
package com.alibaba.android.calendar.data.provider;

import androidx.collection.LongSparseArray;

import com.alibaba.android.calendar.list.data.object.IEvent;

import java.util.Collection;

/**
 * A source of events, loaded per time range and kept per day (keyed by the day's start).
 */
public interface ICalendarEventProvider {
    void addOnDataSetChangedListener(OnDataSetChangedListener listener);

    LongSparseArray<Collection<IEvent>> getDayEventsMap();

    void loadEvent(long startTime, long endTime);

    interface OnDataSetChangedListener {
        void onDataSetChanged();
    }
}
