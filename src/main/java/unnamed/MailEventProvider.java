/*
 * Queries the mail calendar for events in a time range and passes the result to the inherited
 * publish step.
 */
package unnamed;

import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;

/**
 * The events of the user's mail calendar, from the mail client.
 */
public final class MailEventProvider extends DayEventProvider {
    @Override
    public void loadEvent(long startTime, long endTime) {
        publish(MailCalendarInterface.getInstance().queryEvents(startTime, endTime));
    }
}
