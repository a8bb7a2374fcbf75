/*
 * Carries one action code and the folder ids it applies to. The id list starts empty and callers
 * fill it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A command on folders' events: 1 sync the changes, 2 fetch them all again.
 */
public class FolderChangeObject {
    public int action;
    public final List<String> folderIds = new ArrayList<>();

    @Override
    public String toString() {
        return "FolderChangeObject{action=" + action + ", folderIds=" + folderIds + "}";
    }
}
