package unnamed;

import java.util.List;

/**
 * What a calendar popup or notification shows about an event.
 */
public class FloatWindowParam2 {
    public String uniqueKey;
    public String title;
    public boolean isAllDay;
    public long startTime;
    public long endTime;
    public long version;
    public int confirmStatus;
    /** An {@code EnumCalendarNotificationType} value. */
    public int notificationType;
    public List<Long> receivers;
    public boolean modified;
    public boolean isOptionalAttend;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public boolean isModified() {
        return modified;
    }

    @Override
    public String toString() {
        return "FloatWindowParam2{" + uniqueKey + ", v" + version + ", " + title + "}";
    }
}
