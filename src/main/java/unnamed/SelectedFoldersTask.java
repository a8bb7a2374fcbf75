/*
 * Loads the cache if needed and returns a new list of the cached folders whose selected flag is
 * true. It iterates the id map, so the order follows the HashMap rather than the sorted folders
 * list, and a folder hidden behind a duplicate id is left out.
 */
package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;

import java.util.ArrayList;
import java.util.List;

public final class SelectedFoldersTask implements Runnable {

    final FolderManager folderManager;

    final SingleCallback callback;

    public SelectedFoldersTask(FolderManager folderManager, SingleCallback callback) {
        this.folderManager = folderManager;
        this.callback = callback;
    }

    public final void run() {
        this.folderManager.loadFolders();
        List<AliMailFolder> selectedFolders = new ArrayList<>();
        for (AliMailFolder folder : this.folderManager.foldersById.values()) {
            if (folder != null && folder.selected) {
                selectedFolders.add(folder);
            }
        }
        CalendarLogger.log("[AliMailFolderManager]getSelectedFolderList selectedFolders.size=",
                String.valueOf(selectedFolders.size()));

        CallbackUtils2.dispatchResult(this.callback, selectedFolders);
    }
}
