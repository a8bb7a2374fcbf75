/*
 * Picks the main account folder directly from the mail client's calendar list and reports it
 * through success, without touching the database or the folder cache. The first non-null object
 * that converts to a folder and reports itself as the main account wins, and later ones are
 * ignored. A null or empty list, or one with no main account, yields success with null.
 */
package unnamed;

import com.alibaba.dingtalk.cmailbase.calendar.CalendarObject;

import java.util.List;

final class MainAccountTask implements Runnable {

    final MainAccountListener listener;

    final List calendarObjects;

    MainAccountTask(MainAccountListener listener, List calendarObjects) {
        this.listener = listener;
        this.calendarObjects = calendarObjects;
    }

    public final void run() {
        AliMailFolder mailMainFolder = null;

        if (calendarObjects != null && !calendarObjects.isEmpty()) {
            for (Object obj : calendarObjects) {
                CalendarObject calendarObject = (CalendarObject) obj;
                if (calendarObject == null) {
                    continue;
                }

                AliMailFolder folder = AliMailFolder.fromCalendarObject(calendarObject);
                if (folder == null || !folder.isMainAccount()) {
                    continue;
                }

                mailMainFolder = folder;
                break;
            }
        }

        CalendarLogger.log(false,
                "[AliMailFolderManager] loadMailMainAccountFromCMailImpl mailMainFolder=",
                mailMainFolder == null ? "null" : mailMainFolder.toString());
        ResultCallbacks.success(listener.callback, mailMainFolder);
    }
}
