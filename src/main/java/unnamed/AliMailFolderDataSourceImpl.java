/*
 * Stores mail calendar folders in a SQLite database opened through a cached helper that the
 * selection store shares. db() rebuilds the helper whenever AppHolder's context changes, clear
 * wipes the folder table, queryFolders maps every row back to a folder, and saveFolders rewrites
 * the table in one transaction.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.android.calendar.db.DataSourceAliMailFolder;
import com.alibaba.android.calendar.db.entry.EntryAliMailFolder;
import com.alibaba.android.calendar.db.entry.EntryAliMailFolderSelectExtra;
import com.alibaba.bee.impl.table.BaseTableEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail folders in tb_ali_mail_folder. A save replaces the whole list, so folders gone from
 * the mail client go from the table too.
 */
public final class AliMailFolderDataSourceImpl implements DataSourceAliMailFolder {

    /**
     * Cached per context and guarded by db()'s class-level lock.
     */
    private static MailFolderDatabase database;

    /** The mail folder database of the current app context. */
    static synchronized SQLiteDatabase db() {
        Context context = AppHolder.context;
        // AppHolder.context is read on every call, so the helper follows the context App.onCreate
        // set.
        if (database == null || database.context != context) {
            database = new MailFolderDatabase(context);
        }
        return database.getWritableDatabase();
    }

    @Override
    public void clear() {
        db().delete(EntryAliMailFolder.TABLE_NAME, null, null);
    }

    @Override
    public List<AliMailFolder> queryFolders() {
        List<AliMailFolder> folders = new ArrayList<>();
        for (EntryAliMailFolder entry : BaseTableEntry.queryAll(db(), EntryAliMailFolder.class)) {
            folders.add(entry.toAliMailFolder());
        }
        return folders;
    }

    @Override
    public int saveFolders(List<AliMailFolder> aliMailFolders) {
        SQLiteDatabase db = db();
        int saved = 0;
        // The delete and the inserts share one transaction, so an exception part-way rolls back to
        // the old list instead of leaving the table empty or half-filled.
        db.beginTransaction();
        try {
            db.delete(EntryAliMailFolder.TABLE_NAME, null, null);
            for (AliMailFolder folder : aliMailFolders) {
                EntryAliMailFolder entry = EntryAliMailFolder.from(folder);
                // Folders that convert to null or fail to write are skipped and not counted, e.g.
                // three folders with one failed replace return 2.
                if (entry != null && entry.replace(db) != -1) {
                    saved++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return saved;
    }

    static final class MailFolderDatabase extends SQLiteOpenHelper {
        final Context context;

        MailFolderDatabase(Context context) {
            // Version 1; onCreate makes both the folder and the selection tables in this one file.
            super(context, "calendar_mail_folder.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            BaseTableEntry.createTable(db, EntryAliMailFolder.class);
            BaseTableEntry.createTable(db, EntryAliMailFolderSelectExtra.class);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
