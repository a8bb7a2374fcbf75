/*
 * Reads and writes folder selection rows in the same database file as the folders, through
 * AliMailFolderDataSourceImpl.db(), so both stores share its cached helper.
 */
package unnamed;

import com.alibaba.android.calendar.db.DataSourceAliMailFolderSelectExtra;
import com.alibaba.android.calendar.db.entry.EntryAliMailFolderSelectExtra;
import com.alibaba.bee.impl.table.BaseTableEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders' selection in tb_ali_mail_folder_select_extra, one row per folder id.
 */
public final class AliMailFolderSelectExtraImpl implements DataSourceAliMailFolderSelectExtra {

    @Override
    public List<FolderSelectStatus> queryAll() {
        List<FolderSelectStatus> statuses = new ArrayList<>();
        for (EntryAliMailFolderSelectExtra entry : BaseTableEntry.queryAll(AliMailFolderDataSourceImpl.db(),
                EntryAliMailFolderSelectExtra.class)) {
            statuses.add(entry.toFolderSelectStatus());
        }
        return statuses;
    }

    @Override
    public int save(FolderSelectStatus folderSelectStatus) {
        EntryAliMailFolderSelectExtra entry = EntryAliMailFolderSelectExtra.from(folderSelectStatus);
        // Returns 1 when the status converted and replace did not report -1, else 0, matching
        // saveFolders' per-folder count for a single status.
        return entry != null && entry.replace(AliMailFolderDataSourceImpl.db()) != -1 ? 1 : 0;
    }
}
