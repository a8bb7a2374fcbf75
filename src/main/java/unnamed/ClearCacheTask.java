/*
 * Runnable that empties the folder manager's list and id map and sets needsLoad, so the next
 * loadFolders rereads the database. An exception is logged rather than thrown, which keeps the
 * executor thread alive.
 */
package unnamed;

import android.util.Log;

public final class ClearCacheTask implements Runnable {

    final FolderManager folderManager;

    public ClearCacheTask(FolderManager folderManager) {
        this.folderManager = folderManager;
    }

    public final void run() {
        try {
            CalendarLogger.log(false, "[AliMailFolderManager] clearCache");
            folderManager.folders.clear();
            folderManager.foldersById.clear();
            folderManager.needsLoad = true;
        } catch (Exception e) {
            CalendarLogger.log(false, "[AliMailFolderManager] clearCache e=",
                    Log.getStackTraceString(e));
        }
    }
}
