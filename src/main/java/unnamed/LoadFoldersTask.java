/*
 * Converts the mail client's calendar objects into folders, writes them to the folder table, and
 * reloads the manager's cache from that table before reporting success. Because the result comes
 * from the reload rather than the converted list, it is sorted and carries the saved selection
 * states.
 */
package unnamed;

import com.alibaba.dingtalk.cmailbase.calendar.CalendarObject;

import java.util.ArrayList;
import java.util.List;

final class LoadFoldersTask implements Runnable {

    final LoadFoldersListener listener;

    final List calendarObjects;

    LoadFoldersTask(LoadFoldersListener listener, List calendarObjects) {
        this.listener = listener;
        this.calendarObjects = calendarObjects;
    }

    public final void run() {
        List<AliMailFolder> aliMailFolderList = new ArrayList<>();
        // A null or empty list is reported through ErrorReporter; the task still saves the empty
        // result and calls success.
        if (calendarObjects != null && !calendarObjects.isEmpty()) {
            for (Object obj : calendarObjects) {
                CalendarObject calendarObject = (CalendarObject) obj;
                if (calendarObject == null) {
                    continue;
                }
                CalendarLogger.log("[AliMailFolderManager] loadAliMailFolders CalendarObject=",
                        calendarObject.toString());
                // Objects the converter cannot map come back null and are dropped.
                AliMailFolder folder = AliMailFolder.fromCalendarObject(calendarObject);
                if (folder != null) {
                    aliMailFolderList.add(folder);
                }
            }
        } else {
            ErrorReporter.report("MailCalendarInterface queryCalendars ",
                    "-1", "calendarObjects==null, CMail return error.");
        }

        CalendarLogger.log("[AliMailFolderManager] loadAliMailFolders calendarObjects=",
                calendarObjects == null ? "0" : String.valueOf(calendarObjects.size()),
                ", aliMailFolderList.size=", String.valueOf(aliMailFolderList.size()));

        FolderManager.traceShareFolders(aliMailFolderList);

        listener.folderManager.folderDataSource.saveFolders(aliMailFolderList);
        // Forces loadFolders to reread even if the cache was current, so the rows just saved
        // replace the old cache.
        listener.folderManager.needsLoad = true;

        listener.folderManager.loadFolders();
        ResultCallbacks.success(listener.callback, listener.folderManager.folders);
    }
}
