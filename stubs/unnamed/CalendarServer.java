// Stand-in for the calendar server (not part of the app): keeps in process the folders and
// events it is given and answers the app's fetches from them.
package unnamed;

import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.FolderModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CalendarServer {

    private static final CalendarServer INSTANCE = new CalendarServer();

    private final Map<String, FolderModel> folders = new LinkedHashMap<>();
    private final Map<Long, CalendarModel> events = new LinkedHashMap<>();

    public static CalendarServer getInstance() {
        return INSTANCE;
    }

    public synchronized void putFolder(FolderModel folder) {
        folders.put(folder.folderId, folder);
    }

    public synchronized void putEvent(CalendarModel event) {
        events.put(event.calendarId, event);
    }

    public synchronized List<FolderModel> fetchFolders() {
        return new ArrayList<>(folders.values());
    }

    /** The folder's events with a version above sinceVersion. */
    public synchronized List<CalendarModel> fetchEvents(String folderId, long sinceVersion) {
        List<CalendarModel> result = new ArrayList<>();
        for (CalendarModel e : events.values()) {
            if (folderId.equals(e.folderId) && ValueUtil.toLong(e.version, 0L) > sinceVersion) {
                result.add(e);
            }
        }
        return result;
    }

    /** The event, or null when it is gone. */
    public synchronized CalendarModel getEvent(long calendarId) {
        return events.get(calendarId);
    }
}
