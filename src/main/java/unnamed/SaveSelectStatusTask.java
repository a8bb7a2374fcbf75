/*
 * Applies a folder's selection to the cached object when that object exists, and always writes the
 * status row, so an id that is not yet cached still keeps its choice for the next load.
 * loadFolders runs first so that a pending reload cannot later replace the updated object.
 */
package unnamed;

public final class SaveSelectStatusTask implements Runnable {

    final FolderManager folderManager;

    final String folderId;

    final boolean selected;

    public SaveSelectStatusTask(FolderManager folderManager, String folderId, boolean selected) {
        this.folderManager = folderManager;
        this.folderId = folderId;
        this.selected = selected;
    }
    
    public final void run() {
        folderManager.loadFolders();

        AliMailFolder folder = this.folderManager.foldersById.get(this.folderId);
        if (folder != null) {
            folder.selected = this.selected;
        }
        FolderSelectStatus selectStatus = new FolderSelectStatus(this.folderId, this.selected);
        this.folderManager.selectExtraDataSource.save(selectStatus);
    }
}
