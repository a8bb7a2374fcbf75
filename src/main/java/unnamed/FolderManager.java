/*
 * Caches the mail calendar folders read from a local database together with their selection state,
 * and coordinates login checks and folder refreshes through MailCalendarInterface. needsLoad gates
 * loadFolders: while it is false the cached list and id map are reused, and the clear and refresh
 * paths set it back to true. Most public methods post a small Runnable to CalendarSyncManager, and
 * each task calls loadFolders before reading the cache. Folder loading starts with an asynchronous
 * login check whose callback either fetches folders from the mail client and saves them, or clears
 * the stored ones.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.android.calendar.db.DataSourceAliMailFolder;
import com.alibaba.android.calendar.db.DataSourceAliMailFolderSelectExtra;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderManager {

    private static volatile FolderManager instance;

    /**
     * True until a load finishes. Every path here that changes the stored folders sets it back, so
     * the next loadFolders reads the database again.
     */
    boolean needsLoad = true;

    /**
     * folders is kept in the folder type's natural order. foldersById indexes the same objects by
     * folderId, so a selection change made through either one is seen in both.
     */
    final List<AliMailFolder> folders = new ArrayList<>();
    final Map<String, AliMailFolder> foldersById = new HashMap<>();

    final DataSourceAliMailFolder folderDataSource =
            new AliMailFolderDataSourceImpl();

    final DataSourceAliMailFolderSelectExtra selectExtraDataSource =
            new AliMailFolderSelectExtraImpl();

    private FolderManager() {
    }

    public static FolderManager getInstance() {
        if (instance == null) {
            synchronized (FolderManager.class) {
                if (instance == null) {
                    instance = new FolderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the cache from the database only when needsLoad is true. The order is list, sort,
     * id map, then selection, because selection is applied through the map to the same objects the
     * list holds.
     */
    final void loadFolders() {
        if (!needsLoad) {
            return;
        }

        // A null query result leaves the list empty instead of failing.
        List<AliMailFolder> folders = folderDataSource.queryFolders();
        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }

        Collections.sort(this.folders);
        CalendarLogger.log(false, "[AliMailFolderManager]load from db, size:",
                String.valueOf(this.folders.size()));

        foldersById.clear();
        for (AliMailFolder folder : this.folders) {
            if (folder == null) {
                continue;
            }
            // With duplicate folderIds, the map keeps the last one in sorted order while the list
            // keeps both.
            foldersById.put(folder.folderId, folder);
        }

        List<FolderSelectStatus> selectStatusList =
                selectExtraDataSource.queryAll();

        // 主账户默认选中，之后以保存的选中状态为准
        AliMailFolder mainAccountFolder = null;
        // HashMap iteration order is unspecified, so if several folders report being the main
        // account, which one gets picked is not fixed.
        for (AliMailFolder folder : foldersById.values()) {
            if (folder != null && folder.isMainAccount()) {
                mainAccountFolder = folder;
                break;
            }
        }
        CalendarLogger.log(false, "[AliMailFolderManager] fillSelectStatus mainAccountFolder=",
                mainAccountFolder == null ? "" : mainAccountFolder.toString());

        if (mainAccountFolder != null) {
            mainAccountFolder.selected = true;
        }
        // A saved status for an id that is not cached is skipped; a saved false overrides the main
        // account default.
        if (selectStatusList != null) {
            for (FolderSelectStatus status : selectStatusList) {
                if (status == null) {
                    continue;
                }
                AliMailFolder folder = foldersById.get(status.folderId);
                if (folder == null) {
                    continue;
                }
                folder.selected = status.selected;
                CalendarLogger.log(false, "[AliMailFolderManager]fillSelectStatus ", status.toString());
            }
        }

        traceShareFolders(this.folders);

        // Set only after every step above; if an exception is thrown earlier, needsLoad stays true
        // and the next call retries.
        needsLoad = false;
    }

    /**
     * Logs the count, with 0 for null, then each non-null folder.
     */
    static void traceShareFolders(List<AliMailFolder> folders) {
        CalendarLogger.log(false, "[AliMailFolderManager]traceShareFolders size:",
                folders == null ? "0" : String.valueOf(folders.size()));
        if (folders == null) {
            return;
        }
        for (AliMailFolder folder : folders) {
            if (folder == null) {
                continue;
            }
            CalendarLogger.log(false, "[AliMailFolderManager]traceShareFolders, folder:", folder.toString());
        }
    }

    /**
     * Passes the mail client's login answer to the callback. An exception is reported as false, so
     * callers see a failure and a logout the same way.
     */
    public final void isAccountLogin(final SingleCallback<Boolean> callback) {
        MailCalendarInterface.getInstance().isAccountLogin(new ApiEventListener() {
            @Override
            public final void onDataReceived(Object data) {
                Boolean result = (Boolean) data;
                CalendarLogger.log(false, "[AliMailFolderManager] isAccountLogin=".concat(String.valueOf(result)));
                CallbackUtils2.dispatchResult(callback, result);
            }

            public final void onProgress(Object data, int progress) {
            }

            public final void onException(String code, String reason) {
                CalendarLogger.log(false, "[AliMailFolderManager] isAccountLogin onException code=",
                        code, ", reason=", reason);
                CallbackUtils2.dispatchResult(callback, false);
            }
        });
    }

    /**
     * Same contract as isAccountLogin but for all accounts, and without logging the success value.
     */
    public final void isAllAccountLogin(final SingleCallback<Boolean> callback) {
        MailCalendarInterface.getInstance().isAllAccountLogin(new ApiEventListener() {
            @Override
            public final void onDataReceived(Object data) {
                Boolean result = (Boolean) data;
                CallbackUtils2.dispatchResult(callback, result);
            }

            public final void onProgress(Object data, int progress) {
            }

            public final void onException(String code, String reason) {
                CalendarLogger.log(false, "[AliMailFolderManager] isAllAccountLogin onException code=",
                        code, ", reason=", reason);
                CallbackUtils2.dispatchResult(callback, false);
            }
        });
    }

    /**
     * Runs on the sync executor: empties the cache, clears the folder table and sets needsLoad.
     * The callback gets an empty list afterwards even when clearing threw.
     */
    public final void clearDbFolders(final Callback<List<AliMailFolder>> callback) {
        CalendarSyncManager.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    CalendarLogger.log(false, "[AliMailFolderManager] clearDBFolders");
                    folders.clear();
                    foldersById.clear();
                    folderDataSource.clear();
                    needsLoad = true;
                } catch (Exception e) {
                    // The cache is already emptied, so the next load rereads what the table kept.
                    needsLoad = true;
                    CalendarLogger.log(false, "[AliMailFolderManager] clearDBFolders e=",
                            Log.getStackTraceString(e));
                }
                ResultCallbacks.success(callback, new ArrayList<AliMailFolder>(0));
            }
        });
    }

    public final void getFolders(SingleCallback<List<AliMailFolder>> callback) {
        // Like the posting methods below, this returns at once; results arrive later through the
        // callback, from the sync executor.
        CalendarSyncManager.getInstance().execute(new FoldersCallbackTask(this, callback));
    }

    public final void getSelectedFolderList(SingleCallback<List<AliMailFolder>> callback) {
        CalendarSyncManager.getInstance().execute(new SelectedFoldersTask(this, callback));
    }

    public final void saveSelectStatus(String folderId, boolean selected) {
        CalendarSyncManager.getInstance().execute(new SaveSelectStatusTask(this, folderId, selected));
    }

    public final void startSyncCalendar() {
        CalendarSyncManager.getInstance().execute(new SyncCalendarTask(this));
    }

    public final void startSyncCalendarFolders() {
        CalendarSyncManager.getInstance().execute(new SyncCalendarFoldersTask(this));
    }

    public final void clearCache() {
        // Clears only the in-memory cache and keeps the database table, unlike clearDbFolders.
        CalendarSyncManager.getInstance().execute(new ClearCacheTask(this));
    }

    /** Logged in: the folders are fetched from the mail client and stored; otherwise cleared. */
    public final void loadAliMailFolders(Callback<List<AliMailFolder>> callback) {
        isAccountLogin(new LoadFoldersCallback(this, callback));
    }

    /** The main account's folder, or null when not logged in. */
    public final void loadMailMainAccount(Callback<AliMailFolder> callback) {
        isAccountLogin(new LoginCheckCallback(this, callback));
    }
}
