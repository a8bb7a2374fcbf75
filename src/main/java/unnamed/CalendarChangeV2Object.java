/*
 * Plain data for one event's changed status and own status at a version.
 */
package unnamed;

/**
 * A new status of an event at a version.
 */
public class CalendarChangeV2Object {
    public long calendarId;
    public long version;
    public int status;
    public int selfStatus;
    public String folderId;
}
