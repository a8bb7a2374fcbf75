/*
 * Keeps the selected flag of each mail folder in tb_ali_mail_folder_select_extra, with one row per
 * folder id through its unique index. It converts rows to and from FolderSelectStatus.
 */
package com.alibaba.android.calendar.db.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import unnamed.FolderSelectStatus;

@DBTable(name = EntryAliMailFolderSelectExtra.TABLE_NAME)
public class EntryAliMailFolderSelectExtra extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_ali_mail_folder_select_extra";
    private static final String COLUMN_FOLDER_ID = "c_folder_id";
    private static final String COLUMN_IS_SELECTED = "c_is_selected";
    /**
     * Lists _id followed by the two mapped columns, in sort order.
     */
    public static final String[] ALL_COLUMNS = new String[] {
            "_id",
            COLUMN_FOLDER_ID ,
            COLUMN_IS_SELECTED,
    };

    /**
     * A non-null, uniquely indexed key, so there is at most one selection row per folder id.
     */
    @DBColumn(name = COLUMN_FOLDER_ID, uniqueIndexName = "idx_tb_ali_mail_folder_select_extra_id", nullable = false, sort = 1)
    public String mFolderId;

    @DBColumn(name = COLUMN_IS_SELECTED, sort = 2)
    public boolean mSelected;

    /**
     * A null status gives null. Otherwise the folder id and flag are copied as they are.
     */
    public static EntryAliMailFolderSelectExtra from(FolderSelectStatus selectStatus) {
        if (selectStatus == null) {
            return null;
        }

        EntryAliMailFolderSelectExtra entry = new EntryAliMailFolderSelectExtra();
        entry.mFolderId = selectStatus.folderId;
        entry.mSelected = selectStatus.selected;
        return entry;
    }

    /**
     * Builds a new status from the folder id and flag; the row's _id is not carried over.
     */
    public FolderSelectStatus toFolderSelectStatus() {
        return new FolderSelectStatus(mFolderId, mSelected);
    }
}
