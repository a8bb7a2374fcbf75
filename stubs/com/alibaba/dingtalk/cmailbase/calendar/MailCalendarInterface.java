// Stand-in for the mail client and its mail server (not part of the app): keeps in process the
// mail calendar's events it is given and answers the app's queries from them.
package com.alibaba.dingtalk.cmailbase.calendar;

import com.alibaba.android.calendar.list.data.object.IEvent;

import java.util.ArrayList;
import java.util.List;

public final class MailCalendarInterface {

    private static final MailCalendarInterface INSTANCE = new MailCalendarInterface();

    private final List<IEvent> events = new ArrayList<>();

    public static MailCalendarInterface getInstance() {
        return INSTANCE;
    }

    public synchronized void addEvent(IEvent event) {
        events.add(event);
    }

    /** The mail calendar's events that overlap [startTime, endTime). */
    public synchronized List<IEvent> queryEvents(long startTime, long endTime) {
        List<IEvent> result = new ArrayList<>();
        for (IEvent e : events) {
            if (e.getStartTime() < endTime && e.getEndTime() > startTime) {
                result.add(e);
            }
        }
        return result;
    }
}
