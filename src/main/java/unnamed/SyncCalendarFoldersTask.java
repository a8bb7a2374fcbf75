/*
 * Finds the main account's name in the loaded folder list and asks the mail client to sync that
 * account's calendar folders. The first main account folder in sorted order is used; if there is
 * none or the list is empty, an empty name is passed.
 */
package unnamed;

import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;

public final class SyncCalendarFoldersTask implements Runnable {

    final FolderManager folderManager;

    public SyncCalendarFoldersTask(FolderManager folderManager) {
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
        CalendarLogger.log(false, "[AliMailFolderManager] startSyncCalendarFolders mainAccountName=",
                mainAccountName);
        MailCalendarInterface.getInstance().startSyncCalendarFolders(mainAccountName);
    }
}
