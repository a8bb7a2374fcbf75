/*
 * Owns the calendar's SQLite database, which has four tables: events, folders, alerts and reminder
 * occurrences. Sync code writes to it and views read from it. Events and alerts are saved only
 * when the incoming version is at least the stored one. longOf returns -1 for "no stored row", and
 * the version checks rely on that. Reminders are keyed by event and start time, so each occurrence
 * has its own row. The popup's location, room and video fields are stored as fastjson text.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.android.calendar.data.object.CalendarAlertObject;
import com.alibaba.android.calendar.data.object.CalendarLocationObject;
import com.alibaba.android.calendar.data.object.CalendarMeetingRoomObject;
import com.alibaba.android.calendar.data.protocol.impl.VideoConferenceObject;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar's own store: events, folders, alerts and reminders in SQLite.
 */
public final class CalendarStore extends SQLiteOpenHelper {

    public static final String TB_EVENT = "tb_calendar_event";
    public static final String TB_FOLDER = "tb_calendar_folder";
    public static final String TB_ALERT = "tb_calendar_alert";
    public static final String TB_REMIND = "tb_calendar_remind";
    /**
     * The order of this array sets the cursor indices that queryEvents reads: index 0 is
     * calendar_id, 10 is timezone. Adding or moving a column means changing both places.
     */
    private static final String[] EVENT_COLUMNS = {"calendar_id", "unique_id", "folder_id", "subject", "start_time",
            "end_time", "all_day", "version", "status", "self_status", "timezone"};

    /**
     * Guarded by the synchronized getInstance and replaced whenever AppHolder.context changes, so
     * callers should fetch it again rather than keep a reference.
     */
    private static CalendarStore instance;
    private final Context context;

    private CalendarStore(Context context) {
        // Schema version 2. Raising it makes SQLiteOpenHelper call onUpgrade with the old number
        // on existing installs.
        super(context, "calendar.db", null, 2);
        this.context = context;
    }

    /** One store per app context. */
    public static synchronized CalendarStore getInstance() {
        Context context = AppHolder.context;
        // A change of context builds a new helper for the same "calendar.db" file. The previous
        // helper is simply dropped.
        if (instance == null || instance.context != context) {
            instance = new CalendarStore(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets the version-2 schema directly, including optional_attend, so
        // onUpgrade never runs for it.
        db.execSQL("CREATE TABLE " + TB_EVENT + " (calendar_id INTEGER PRIMARY KEY, unique_id TEXT, folder_id TEXT NOT NULL,"
                + " subject TEXT, start_time INTEGER, end_time INTEGER, all_day INTEGER, version INTEGER, status INTEGER,"
                + " self_status INTEGER, timezone TEXT)");
        db.execSQL("CREATE TABLE " + TB_FOLDER + " (folder_id TEXT PRIMARY KEY, name TEXT, color TEXT, owner_account TEXT,"
                + " is_share INTEGER)");
        db.execSQL("CREATE TABLE " + TB_ALERT + " (calendar_id INTEGER PRIMARY KEY, version INTEGER, type INTEGER,"
                + " template_id TEXT, title TEXT, sub_title TEXT, content TEXT, url TEXT, icon TEXT, btn_title TEXT,"
                + " deadline INTEGER, occur_time INTEGER, folder_id TEXT, from_push INTEGER)");
        // The composite key (calendar_id, start_time) lets one event have one reminder row per
        // occurrence, and saving the same occurrence again replaces it.
        db.execSQL("CREATE TABLE " + TB_REMIND + " (calendar_id INTEGER, start_time INTEGER, unique_id TEXT, folder_id TEXT,"
                + " subject TEXT, end_time INTEGER, all_day INTEGER, minutes_before INTEGER, remind_time INTEGER,"
                + " url TEXT, location TEXT, meeting_room TEXT, video_conference TEXT,"
                + " optional_attend INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (calendar_id, start_time))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 2 keeps whether attending is optional; reminders stored before count as required.
        if (oldVersion < 2) {
            // Existing rows get 0, so reminders stored under version 1 read back with
            // optionalAttend false.
            db.execSQL("ALTER TABLE " + TB_REMIND + " ADD COLUMN optional_attend INTEGER NOT NULL DEFAULT 0");
        }
    }

    /** Saves each event unless the stored copy has a newer version; all or none. */
    public void saveEvents(List<CalendarEventObject> events) {
        // The whole batch is one transaction, so an exception on any row rolls back every row
        // saved before it. An empty list commits nothing.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (CalendarEventObject e : events) {
                // Only a strictly newer stored copy blocks the save. For example, stored 5 and
                // incoming 5 is saved again, while stored 5 and incoming 4 is skipped. An event
                // that is not stored yet reads -1, so it is always saved.
                if (eventVersion(e.calendarId) > e.version) {
                    continue;
                }
                ContentValues v = new ContentValues();
                v.put("calendar_id", e.calendarId);
                v.put("unique_id", e.uniqueId);
                v.put("folder_id", e.folderId);
                v.put("subject", e.subject);
                v.put("start_time", e.startTime);
                v.put("end_time", e.endTime);
                v.put("all_day", e.isAllDay ? 1 : 0);
                v.put("version", e.version);
                v.put("status", e.status);
                v.put("self_status", e.selfStatus);
                v.put("timezone", e.timezone);
                // REPLACE on the calendar_id primary key overwrites every column of the existing
                // row.
                db.insertWithOnConflict(TB_EVENT, null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored version of an event, or -1 when there is none. */
    public long eventVersion(long calendarId) {
        // -1 means the event row is absent or its version is NULL. It stays below any non-negative
        // version, so comparisons treat the event as new.
        return longOf("SELECT version FROM " + TB_EVENT + " WHERE calendar_id=?", String.valueOf(calendarId));
    }

    /** The highest version stored in a folder, 0 when it has no events. */
    public long maxVersion(String folderId) {
        // MAX over no rows gives NULL, which longOf turns into -1, and Math.max turns that into 0.
        // The result is what CalendarSyncManager sends as the "changed since" version.
        return Math.max(0, longOf("SELECT MAX(version) FROM " + TB_EVENT + " WHERE folder_id=?", folderId));
    }

    /** Sets an event's status if the change is newer than the stored copy. */
    public void updateStatus(CalendarChangeV2Object change) {
        ContentValues v = new ContentValues();
        v.put("status", change.status);
        v.put("self_status", change.selfStatus);
        v.put("version", change.version);
        // The version< condition makes this a no-op when the stored copy is as new or newer, or
        // when the event is not stored at all. It never inserts a row.
        getWritableDatabase().update(TB_EVENT, v, "calendar_id=? AND version<?",
                new String[] {String.valueOf(change.calendarId), String.valueOf(change.version)});
    }

    public void deleteEvent(long calendarId) {
        String[] args = {String.valueOf(calendarId)};
        // Also removes every reminder occurrence of the event. The two deletes are separate
        // statements and do not run in one transaction.
        getWritableDatabase().delete(TB_EVENT, "calendar_id=?", args);
        getWritableDatabase().delete(TB_REMIND, "calendar_id=?", args);
    }

    public void deleteFolderEvents(String folderId) {
        // Removes only rows of the event table for this folder.
        getWritableDatabase().delete(TB_EVENT, "folder_id=?", new String[] {folderId});
    }

    /** Events that overlap [startTime, endTime), by start time. */
    public List<CalendarEventObject> queryEvents(long startTime, long endTime) {
        List<CalendarEventObject> events = new ArrayList<>();
        // The overlap test is start_time < endTime and end_time >= startTime. For the range
        // 100–200, an event from 50 to 100 matches (its end equals the range start), while one
        // from 200 to 300 does not.
        try (Cursor c = getReadableDatabase().query(TB_EVENT, EVENT_COLUMNS, "start_time<? AND end_time>=?",
                new String[] {String.valueOf(endTime), String.valueOf(startTime)}, null, null, "start_time")) {
            while (c.moveToNext()) {
                CalendarEventObject e = new CalendarEventObject();
                // The indices follow EVENT_COLUMNS.
                e.calendarId = c.getLong(0);
                e.uniqueId = c.getString(1);
                e.folderId = c.getString(2);
                e.subject = c.getString(3);
                e.startTime = c.getLong(4);
                e.endTime = c.getLong(5);
                e.isAllDay = c.getInt(6) != 0;
                e.version = c.getLong(7);
                e.status = c.getInt(8);
                e.selfStatus = c.getInt(9);
                e.timezone = c.getString(10);
                events.add(e);
            }
        }
        return events;
    }

    public void saveFolder(FolderObject folder) {
        ContentValues v = new ContentValues();
        v.put("folder_id", folder.folderId);
        v.put("name", folder.name);
        v.put("color", folder.color);
        v.put("owner_account", folder.ownerAccount);
        v.put("is_share", folder.isShare ? 1 : 0);
        // REPLACE writes the whole row, so fields left unset on the FolderObject, such as the name
        // and color of a folder created from a share action, are stored as null.
        getWritableDatabase().insertWithOnConflict(TB_FOLDER, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes a folder with its events. */
    public void deleteFolder(String folderId) {
        getWritableDatabase().delete(TB_FOLDER, "folder_id=?", new String[] {folderId});
        // The folder row is deleted before its events. The two deletes are separate statements.
        deleteFolderEvents(folderId);
    }

    public List<FolderObject> queryFolders() {
        List<FolderObject> folders = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TB_FOLDER, new String[] {"folder_id", "name", "color", "owner_account",
                "is_share"}, null, null, null, null, "folder_id")) {
            while (c.moveToNext()) {
                FolderObject f = new FolderObject();
                f.folderId = c.getString(0);
                f.name = c.getString(1);
                f.color = c.getString(2);
                f.ownerAccount = c.getString(3);
                f.isShare = c.getInt(4) != 0;
                folders.add(f);
            }
        }
        return folders;
    }

    /** Keeps an event's alert unless the stored one has a newer version. */
    public void saveAlert(CalendarAlertObject alert, boolean fromPush) {
        // The same version rule as saveEvents applies. An equal version overwrites, and a missing
        // alert reads -1, so it is always saved.
        if (longOf("SELECT version FROM " + TB_ALERT + " WHERE calendar_id=?", String.valueOf(alert.calendarId)) > alert.version) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("calendar_id", alert.calendarId);
        v.put("version", alert.version);
        v.put("type", alert.type);
        v.put("template_id", alert.templateId);
        v.put("title", alert.title);
        v.put("sub_title", alert.subTitle);
        v.put("content", alert.content);
        v.put("url", alert.url);
        v.put("icon", alert.icon);
        v.put("btn_title", alert.btnTitle);
        v.put("deadline", alert.deadline);
        v.put("occur_time", alert.occurTime);
        v.put("folder_id", alert.folderId);
        v.put("from_push", fromPush ? 1 : 0);
        getWritableDatabase().insertWithOnConflict(TB_ALERT, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Reminders have no version check: each occurrence replaces any row with the same calendar_id
     * and start_time. The batch is all or none.
     */
    public void saveReminds(List<NotificationObject> reminds) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (NotificationObject n : reminds) {
                ContentValues v = new ContentValues();
                v.put("calendar_id", n.calendarId);
                v.put("start_time", n.startTime);
                v.put("unique_id", n.uniqueId);
                v.put("folder_id", n.folderId);
                v.put("subject", n.subject);
                v.put("end_time", n.endTime);
                v.put("all_day", n.isAllDay ? 1 : 0);
                // minutes_before is NULL when the reminder has no notification object.
                v.put("minutes_before", n.notification == null ? null : n.notification.minutesBefore);
                v.put("remind_time", n.remindTime);
                v.put("url", n.url);
                // The location, meeting room and video conference objects are stored as fastjson
                // text. queryRemind parses them back into the same classes.
                v.put("location", n.location == null ? null : JSON.toJSONString(n.location));
                v.put("meeting_room", n.meetingRoom == null ? null : JSON.toJSONString(n.meetingRoom));
                v.put("video_conference", n.videoConference == null ? null : JSON.toJSONString(n.videoConference));
                v.put("optional_attend", n.optionalAttend ? 1 : 0);
                db.insertWithOnConflict(TB_REMIND, null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** An event's reminder at a start time, with what its popup shows; null when there is none. */
    public NotificationObject queryRemind(long calendarId, long startTime) {
        // Only the fields the popup needs are read. The returned object's uniqueId and folderId
        // are left unset, and the stored minutes_before is not read.
        try (Cursor c = getReadableDatabase().query(TB_REMIND, new String[] {"subject", "end_time", "all_day", "remind_time",
                "url", "location", "meeting_room", "video_conference", "optional_attend"}, "calendar_id=? AND start_time=?",
                new String[] {String.valueOf(calendarId), String.valueOf(startTime)}, null, null, null)) {
            // At most one row matches, because calendar_id and start_time form the primary key.
            if (!c.moveToFirst()) {
                return null;
            }
            NotificationObject n = new NotificationObject();
            n.calendarId = calendarId;
            n.startTime = startTime;
            n.subject = c.getString(0);
            n.endTime = c.getLong(1);
            n.isAllDay = c.getInt(2) != 0;
            n.remindTime = c.getLong(3);
            n.url = c.getString(4);
            n.location = JSON.parseObject(c.getString(5), CalendarLocationObject.class);
            n.meetingRoom = JSON.parseObject(c.getString(6), CalendarMeetingRoomObject.class);
            n.videoConference = JSON.parseObject(c.getString(7), VideoConferenceObject.class);
            n.optionalAttend = c.getInt(8) != 0;
            return n;
        }
    }

    /** Empties every table. */
    public void clearAll() {
        // Each table is emptied by its own statement, with no enclosing transaction.
        SQLiteDatabase db = getWritableDatabase();
        for (String table : new String[] {TB_EVENT, TB_FOLDER, TB_ALERT, TB_REMIND}) {
            db.delete(table, null, null);
        }
    }

    private long longOf(String sql, String arg) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, new String[] {arg})) {
            // Returns -1 both when no row comes back and when the single value is NULL, as with
            // MAX over an empty set.
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : -1;
        }
    }
}
