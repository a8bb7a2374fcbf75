/*
 * Finds the main account's name in the loaded folder list and asks the mail client to start a
 * calendar sync for it, not a folder sync. The first main account folder in sorted order is used;
 * if there is none, an empty name is passed.
 */
package unnamed;

import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;

public final class SyncCalendarTask implements Runnable {

    final FolderManager folderManager;

    public SyncCalendarTask(FolderManager folderManager) {
        this.folderManager = folderManager;
    }

    public final void run() {
        folderManager.loadFolders();
        String mainAccountName = "";
        if(!folderManager.folders.isEmpty()) {
            for(AliMailFolder folder : folderManager.folders) {
                if(folder != null && folder.isMainAccount()) {
                    mainAccountName = folder.accountName;
                    break;
                }
            }
        }
        CalendarLogger.log(false, "[AliMailFolderManager] startSyncCalendar mainAccountName=",
                mainAccountName);
        MailCalendarInterface.getInstance().startSyncCalendar(mainAccountName);
    }
}
