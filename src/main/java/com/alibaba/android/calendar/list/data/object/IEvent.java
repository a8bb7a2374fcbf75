/*
 * Minimal read-only view of an event: its title plus its start and end times.
 */
package com.alibaba.android.calendar.list.data.object;

/**
 * An event shown in the calendar's lists, from any source.
 */
public interface IEvent {
    String getTitle();

    long getStartTime();

    long getEndTime();
}
