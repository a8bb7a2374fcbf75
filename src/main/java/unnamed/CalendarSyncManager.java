/*
 * Serializes all calendar sync work on one single-thread executor. Public methods wrap their work
 * with run, which queues it, reports any exception and calls the optional callback. Pushed events,
 * changes, share actions, alerts, deletes, folder configs and reminders are written through
 * CalendarStore. Folder syncs ask CalendarServer for events, either all of them or only those
 * newer than the folder's highest stored version. Popups are triggered by comparing a pushed
 * event's version with the version stored before the save.
 */
package unnamed;

import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.FolderModel;
import com.alibaba.android.calendar.data.object.CalendarAlertObject;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Applies what the calendar's sync handlers receive to the calendar store, and fetches folders'
 * events from the calendar server. All work runs in order on one sync thread.
 */
public final class CalendarSyncManager {

    private static final CalendarSyncManager INSTANCE = new CalendarSyncManager();

    /**
     * A single thread runs tasks in submission order, so a queued sync never overlaps a push being
     * stored. Work that calls run again only queues behind the current task.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static CalendarSyncManager getInstance() {
        return INSTANCE;
    }

    private CalendarSyncManager() {
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Stores the events, applies the changes and the share actions, and pops up what the pushed
     * events tell; the callback gets the outcome.
     */
    public void dealWithCalendarEvents(List<CalendarEventObject> events, List<CalendarChangeObject> changes,
                                       List<CalendarChangeV2Object> changesV2, List<ShareActionObject> shareActions,
                                       Callback cb) {
        run(cb, () -> {
            CalendarStore store = CalendarStore.getInstance();
            // The stored versions are read before saving, because after saveEvents the store
            // already holds the new versions and the popup manager could no longer tell what was
            // new.
            long[] storedVersions = new long[events.size()];
            for (int i = 0; i < storedVersions.length; i++) {
                storedVersions[i] = store.eventVersion(events.get(i).calendarId);
            }
            store.saveEvents(events);
            for (int i = 0; i < storedVersions.length; i++) {
                CalendarPopupManager.onEventPushed(events.get(i), storedVersions[i]);
            }
            for (CalendarChangeObject change : changes) {
                long storedVersion = store.eventVersion(change.calendarId);
                // Changes that are not newer than the stored copy are skipped without a server
                // call. An event that is not stored reads -1, so it is fetched.
                if (storedVersion < change.version) {
                    CalendarModel model = CalendarServer.getInstance().getEvent(change.calendarId);
                    // A null from the server is taken to mean the event no longer exists, so the
                    // local event and its reminders are removed.
                    if (model == null) {
                        store.deleteEvent(change.calendarId);
                    } else {
                        CalendarEventObject event = CalendarEventObject.fromModel(model);
                        store.saveEvents(listOf(event));
                        CalendarPopupManager.onEventPushed(event, storedVersion);
                    }
                }
            }
            for (CalendarChangeV2Object change : changesV2) {
                store.updateStatus(change);
            }
            for (ShareActionObject action : shareActions) {
                if (action.action == ShareActionObject.ACTION_SHARE) {
                    FolderObject folder = new FolderObject();
                    folder.folderId = action.folderId;
                    folder.isShare = true;
                    store.saveFolder(folder);
                    // syncFolderNow is called directly so the new folder's events are fetched
                    // inside this same task. Going through syncFolder would only queue another
                    // task.
                    syncFolderNow(action.folderId, true);
                } else if (action.action == ShareActionObject.ACTION_UNSHARE) {
                    store.deleteFolder(action.folderId);
                }
            }
            // Any exception above skips this value, and run reports the failure to the callback
            // instead.
            return true;
        });
    }

    public void onCalendarAlert(CalendarAlertObject alert, boolean isFromPush) {
        if (alert != null) {
            // A null alert queues nothing, and there is no callback to notify.
            run(null, () -> {
                CalendarStore.getInstance().saveAlert(alert, isFromPush);
                return true;
            });
        }
    }

    /** Deletes the events the server checked; null or empty deletes nothing. */
    public void dealWithSafeDelete(List<SafeDeleteObject> deletes) {
        if (deletes != null) {
            run(null, () -> {
                for (SafeDeleteObject d : deletes) {
                    CalendarStore.getInstance().deleteEvent(d.calendarId);
                }
                return true;
            });
        }
    }

    /** Saves the folders' configurations; a deleted folder goes with its events. */
    public void dealWithFolderConfigChange(List<FolderObject> folders, Callback cb) {
        run(cb, () -> {
            for (FolderObject folder : folders) {
                if (folder.deleted) {
                    CalendarStore.getInstance().deleteFolder(folder.folderId);
                } else {
                    CalendarStore.getInstance().saveFolder(folder);
                }
            }
            return true;
        });
    }

    public void dealWithNotificationData(List<NotificationObject> reminds) {
        run(null, () -> {
            // Reminders are saved before they are scheduled. A null list fails inside saveReminds,
            // which run reports, and nothing is scheduled.
            CalendarStore.getInstance().saveReminds(reminds);
            CalendarPopupManager.scheduleReminds(reminds);
            return true;
        });
    }

    /** Fetches a folder's events: all of them (replacing the stored ones) or the changed ones. */
    public void syncFolder(String folderId, boolean full, Callback cb) {
        // Queued, so the callback fires on the sync thread after earlier work. The result is
        // always true unless an exception occurs.
        run(cb, () -> syncFolderNow(folderId, full));
    }

    public void handleEventDataChangedWithSyncThread(String folderId) {
        syncFolder(folderId, false, null);
    }

    /** Syncs every folder; a full sync first takes the folder list from the server. */
    public void syncAllFolders(boolean full) {
        run(null, () -> syncAllNow(full));
    }

    /** Empties the calendar store and, if asked, fetches the account's folders and events again. */
    public void clearCalendarDataAndReFetch(long accountId, boolean reFetch, Callback<Boolean> cb) {
        run(cb, () -> {
            CalendarLogger.log(false, "[CalendarSyncManager] clearCalendarDataAndReFetch account=", String.valueOf(accountId));
            CalendarStore.getInstance().clearAll();
            // The task succeeds with true when no refetch is wanted, and otherwise with the result
            // of a full sync. For example, with reFetch false the store is emptied and the
            // callback gets true.
            return !reFetch || syncAllNow(true);
        });
    }

    private boolean syncAllNow(boolean full) {
        CalendarStore store = CalendarStore.getInstance();
        if (full) {
            // A full sync saves the server's folders first, so folders new to the server are
            // included in the loop below.
            for (FolderModel model : CalendarServer.getInstance().fetchFolders()) {
                FolderObject folder = FolderObject.fromModel(model);
                if (folder != null) {
                    store.saveFolder(folder);
                }
            }
        }
        for (FolderObject folder : store.queryFolders()) {
            syncFolderNow(folder.folderId, full);
        }
        return true;
    }

    private boolean syncFolderNow(String folderId, boolean full) {
        CalendarStore store = CalendarStore.getInstance();
        List<CalendarEventObject> events = new ArrayList<>();
        // A full sync passes -1. An incremental sync passes the folder's highest stored version,
        // which is 0 when the folder has no events.
        for (CalendarModel model : CalendarServer.getInstance().fetchEvents(folderId, full ? -1 : store.maxVersion(folderId))) {
            CalendarEventObject event = CalendarEventObject.fromModel(model);
            if (event != null) {
                events.add(event);
            }
        }
        if (full) {
            // The stored events are cleared only after the fetch returns, so a fetch that throws
            // leaves them in place. The clear and the save below are separate transactions.
            store.deleteFolderEvents(folderId);
        }
        store.saveEvents(events);
        return true;
    }

    /**
     * A null item gives an empty list, so saveEvents then writes nothing.
     */
    private static <T> List<T> listOf(T item) {
        List<T> list = new ArrayList<>();
        if (item != null) {
            list.add(item);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private void run(Callback cb, Callable<Object> work) {
        execute(() -> {
            Object result;
            try {
                result = work.call();
            } catch (Exception e) {
                ErrorReporter.report("calendar store failed", e);
                if (cb != null) {
                    cb.onException("calendar_store_error", String.valueOf(e.getMessage()));
                }
                return;
            }
            if (cb != null) {
                cb.onSuccess(result);
            }
        });
    }
}
