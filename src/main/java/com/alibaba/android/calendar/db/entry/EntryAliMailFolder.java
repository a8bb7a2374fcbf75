/*
 * Maps a mail folder to one row of the tb_ali_mail_folder table through the bee table annotations,
 * and converts between that row and AliMailFolder. Each DBColumn field is one column, and the sort
 * values 1 to 9 follow the order of ALL_COLUMNS after _id. from copies every field of a folder
 * into a new entry, returning null for null input. toAliMailFolder copies the same nine fields
 * back into a new AliMailFolder.
 */
package com.alibaba.android.calendar.db.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import unnamed.AliMailFolder;

@DBTable(name = EntryAliMailFolder.TABLE_NAME)
public class EntryAliMailFolder extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_ali_mail_folder";
    private static final String COLUMN_FOLDER_ID = "c_folder_id";
    private static final String COLUMN_ACCOUNT_NAME = "c_account_name";
    private static final String COLUMN_DISPLAY_NAME = "c_display_name";
    private static final String COLUMN_SHARE_ACCOUNT = "c_share_account";
    private static final String COLUMN_SERVER_ID = "c_server_id";
    private static final String COLUMN_IS_SHARE = "c_is_share";
    private static final String COLUMN_IS_SELECTED = "c_is_selected";
    private static final String COLUMN_COLOR = "c_color";
    private static final String COLUMN_FOLDER_ACL = "c_folder_acl";
    /**
     * Lists _id and then the nine mapped columns, in the same order as their sort values.
     */
    public static final String[] ALL_COLUMNS = new String[] {
            "_id",
            COLUMN_FOLDER_ID ,
            COLUMN_ACCOUNT_NAME,
            COLUMN_DISPLAY_NAME,
            COLUMN_SHARE_ACCOUNT ,
            COLUMN_SERVER_ID,
            COLUMN_IS_SHARE,
            COLUMN_IS_SELECTED,
            COLUMN_COLOR,
            COLUMN_FOLDER_ACL,
    };

    /**
     * Folder id is the only column marked non-nullable, and it carries a unique index, so the
     * table holds at most one row per folder id.
     */
    @DBColumn(name = COLUMN_FOLDER_ID, uniqueIndexName = "idx_tb_ali_mail_folder_id", nullable = false, sort = 1)
    public String mFolderId;

    @DBColumn(name = COLUMN_ACCOUNT_NAME, sort = 2)
    public String mAccountName;

    @DBColumn(name = COLUMN_DISPLAY_NAME, sort = 3)
    public String mDisplayName;

    @DBColumn(name = COLUMN_SHARE_ACCOUNT, sort = 4)
    public String mShareAccount;

    @DBColumn(name = COLUMN_SERVER_ID, sort = 5)
    public String mServerId;

    /**
     * mIsShare and mSelected are primitives, so they default to false and can never be null,
     * unlike the string columns.
     */
    @DBColumn(name = COLUMN_IS_SHARE, sort = 6)
    public boolean mIsShare;

    @DBColumn(name = COLUMN_IS_SELECTED, sort = 7)
    public boolean mSelected;

    @DBColumn(name = COLUMN_COLOR, sort = 8)
    public String mColor;

    @DBColumn(name = COLUMN_FOLDER_ACL, sort = 9)
    public String mFolderAcl;

    /**
     * Returns null for a null folder. Otherwise it copies the fields one to one, with no defaults
     * applied to the string fields.
     */
    public static EntryAliMailFolder from(AliMailFolder aliMailFolder) {
        if (aliMailFolder == null) {
            return null;
        }

        EntryAliMailFolder aliMailFolderEntry = new EntryAliMailFolder();
        aliMailFolderEntry.mFolderId = aliMailFolder.folderId;
        aliMailFolderEntry.mAccountName = aliMailFolder.accountName;
        aliMailFolderEntry.mDisplayName = aliMailFolder.displayName;
        aliMailFolderEntry.mShareAccount = aliMailFolder.shareAccount;
        aliMailFolderEntry.mServerId = aliMailFolder.serverId;
        aliMailFolderEntry.mIsShare = aliMailFolder.isShare;
        aliMailFolderEntry.mSelected = aliMailFolder.selected;
        aliMailFolderEntry.mColor = aliMailFolder.color;
        aliMailFolderEntry.mFolderAcl = aliMailFolder.folderAcl;

        return aliMailFolderEntry;
    }

    /**
     * The row's _id is not copied, so the result carries only the nine mapped values.
     */
    public AliMailFolder toAliMailFolder() {
        AliMailFolder aliMailFolder = new AliMailFolder();
        aliMailFolder.folderId = mFolderId;
        aliMailFolder.accountName = mAccountName;
        aliMailFolder.displayName = mDisplayName;
        aliMailFolder.shareAccount = mShareAccount;
        aliMailFolder.serverId = mServerId;
        aliMailFolder.isShare = mIsShare;
        aliMailFolder.selected = mSelected;
        aliMailFolder.color = mColor;
        aliMailFolder.folderAcl = mFolderAcl;
        return aliMailFolder;
    }
}
