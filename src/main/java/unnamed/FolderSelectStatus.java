/*
 * Immutable pair of a folder id and whether that folder is selected, with a short text form for
 * logs.
 */
package unnamed;

/**
 * Whether a mail folder is selected for the calendar.
 */
public class FolderSelectStatus {
    public final String folderId;
    public final boolean selected;

    public FolderSelectStatus(String folderId, boolean selected) {
        this.folderId = folderId;
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Prints, for example, FolderSelectStatus{f1, true}.
        return "FolderSelectStatus{" + folderId + ", " + selected + "}";
    }
}
