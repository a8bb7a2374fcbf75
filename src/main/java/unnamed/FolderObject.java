/*
 * Copies a calendar folder from its storage model into a plain object whose flags are plain
 * booleans, and gives a short text form for logs.
 */
package unnamed;

import com.alibaba.android.calendar.base.model.idl.FolderModel;

/**
 * A calendar folder's configuration.
 */
public class FolderObject {
    public String folderId;
    public String name;
    public String color;
    public String ownerAccount;
    public boolean isShare;
    public boolean deleted;

    public static FolderObject fromModel(FolderModel model) {
        // A missing model, or one without a folder id, gives null, so callers must check the
        // result; every object returned has a folderId.
        if (model == null || model.folderId == null) {
            return null;
        }
        FolderObject object = new FolderObject();
        object.folderId = model.folderId;
        object.name = model.name;
        object.color = model.color;
        object.ownerAccount = model.ownerAccount;
        // The second argument, false, is the fallback ValueUtil.toBoolean is given for both flags.
        object.isShare = ValueUtil.toBoolean(model.isShare, false);
        object.deleted = ValueUtil.toBoolean(model.deleted, false);
        return object;
    }

    @Override
    public String toString() {
        // Only the id, the name and the deleted mark are printed; for example id f1, name Work,
        // deleted gives FolderObject{f1, Work, deleted}.
        return "FolderObject{" + folderId + ", " + name + (deleted ? ", deleted}" : "}");
    }
}
