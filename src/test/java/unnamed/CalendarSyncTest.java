/*
 * Drives sync packets through SyncServer with push, waits for the calendar sync executor and the
 * main looper with drain, then reads rows back from the calendar store with query to check what
 * each handler stored and how each packet was acked. Every test builds its events with event,
 * which places them 9 to 10 HOURs past day, so times line up across the store, the mail calendar
 * and the system calendar provider. MailFolderTest also calls drain, so its wait order matters
 * beyond this class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.FolderModel;
import com.alibaba.android.calendar.data.idl.model.CalendarAlertModel;
import com.alibaba.android.calendar.data.idl.model.CalendarChangeModel;
import com.alibaba.android.calendar.data.idl.model.CalendarChangeV2Model;
import com.alibaba.android.calendar.data.idl.model.CalendarDisappearModel;
import com.alibaba.android.calendar.data.idl.model.CalendarRemindNotificationModel;
import com.alibaba.android.calendar.data.idl.model.FolderEventsChangeModel;
import com.alibaba.android.calendar.data.idl.model.RemindNotificationModel;
import com.alibaba.android.calendar.data.idl.model.SafeCalendarDeleteModel;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.wukong.sync.SyncServer;
import com.alibaba.wukong.sync.SyncType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Sync packets pushed by the sync server stand-in reach the handlers registered at the app's
 * start, end in the calendar store and are acked.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {
    /**
     * One hour in milliseconds, used for every offset from day.
     */
    private static final long HOUR = 3600000L;
    /**
     * Computed once per test instance from the clock: one day past CalendarDateUtils.dayStart of
     * now, so each test's 9 to 10 HOUR slot lands on that day however long the run takes.
     */
    private final long day = CalendarDateUtils.dayStart(System.currentTimeMillis()) + 86400000L;

    /**
     * Returns the packet id that ackOf looks up. Because push drains before returning, the ack and
     * the stored rows are already in place when the caller asserts. Every push goes on SYNC_A,
     * with the stream passed as a string such as "7" or "14".
     */
    private static long push(String stream, int type, Object model) throws Exception {
        long id = SyncServer.getInstance().push(SyncType.SYNC_A, stream, type, model);
        drain();
        return id;
    }

    /**
     * Submitting an empty task and blocking on get waits for the tasks queued earlier, when the
     * sync manager's executor runs them one at a time in order. Only then is the main looper
     * idled, so work those tasks posted to it also runs; idling first would miss anything the
     * executor posts afterwards.
     */
    static void drain() throws Exception {
        CalendarSyncManager.getInstance().executor.submit(() -> { }).get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first column of the first row as a string, or null when no row matches, which is
     * how the tests check that a row was rejected or deleted. The try-with-resources closes the
     * cursor on every path.
     */
    static String query(String sql, String... args) {
        try (Cursor c = CalendarStore.getInstance().getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Builds a one-hour event. version lets a test push a newer copy of the same calendarId, and a
     * null folder makes the store reject the batch.
     */
    private CalendarModel event(long id, String folder, String subject, long version) {
        CalendarModel m = new CalendarModel();
        m.calendarId = id;
        m.folderId = folder;
        m.subject = subject;
        m.startTime = day + 9 * HOUR;
        m.endTime = day + 10 * HOUR;
        m.version = version;
        return m;
    }

    /**
     * Walks one event through four stream-7 packet types. 7000 stores the event, and 7003 changes
     * only its status column. 7013 carries just an id and a version, so the newer subject must
     * come from CalendarServer. 7002 stores an alert whose from_push is 1 because it arrived as a
     * live push.
     */
    @Test
    public void eventsChangesAndAlertsAreStoredAndAcked() throws Exception {
        long id = push("7", 7000, event(101, "f1", "Standup", 1));
        assertEquals("success", SyncServer.getInstance().ackOf(id));
        assertEquals("Standup", query("SELECT subject FROM tb_calendar_event WHERE calendar_id=?", "101"));

        CalendarChangeV2Model status = new CalendarChangeV2Model();
        status.calendarId = 101L;
        status.version = 2L;
        status.status = 2;
        push("7", 7003, status);
        assertEquals("2", query("SELECT status FROM tb_calendar_event WHERE calendar_id=?", "101"));

        // a change makes the app fetch the newer copy from the calendar server
        CalendarServer.getInstance().putEvent(event(101, "f1", "Standup moved", 3));
        CalendarChangeModel change = new CalendarChangeModel();
        change.calendarId = 101L;
        change.version = 3L;
        push("7", 7013, change);
        assertEquals("Standup moved", query("SELECT subject FROM tb_calendar_event WHERE calendar_id=?", "101"));

        CalendarAlertModel alert = new CalendarAlertModel();
        alert.calendarId = 101L;
        alert.version = 1;
        alert.title = "Room changed";
        push("7", 7002, alert);
        assertEquals("Room changed", query("SELECT title FROM tb_calendar_alert WHERE calendar_id=?", "101"));
        assertEquals("1", query("SELECT from_push FROM tb_calendar_alert WHERE calendar_id=?", "101"));
    }

    /**
     * A null folderId makes the store reject the 7000 batch, so its ack starts with failed and no
     * row is written. The alert pushed while the link is down has no ack until connect. It is then
     * stored with from_push 0, which marks redelivered packets apart from live ones, and the
     * earlier failed ack is still failed afterwards.
     */
    @Test
    public void aBatchTheStoreRejectsIsAckedFailedAndSentAgainOnReconnect() throws Exception {
        long id = push("7", 7000, event(102, null, "No folder", 1));
        assertTrue(SyncServer.getInstance().ackOf(id).startsWith("failed"));
        assertNull(query("SELECT subject FROM tb_calendar_event WHERE calendar_id=?", "102"));

        // while the link is down a packet waits; on reconnect it comes as a reconnect, not a push
        SyncServer.getInstance().disconnect();
        CalendarAlertModel alert = new CalendarAlertModel();
        alert.calendarId = 103L;
        long queued = push("7", 7002, alert);
        assertNull(SyncServer.getInstance().ackOf(queued));
        SyncServer.getInstance().connect();
        // connect alone hands the queued packet over, but the handler's work still runs on the
        // executor, so the ack is read only after drain.
        drain();
        assertEquals("success", SyncServer.getInstance().ackOf(queued));
        assertEquals("0", query("SELECT from_push FROM tb_calendar_alert WHERE calendar_id=?", "103"));
        assertTrue(SyncServer.getInstance().ackOf(id).startsWith("failed"));
    }

    /**
     * Stream 14 with type 14000 runs apart from stream 7. A success ack plus the missing row shows
     * the delete reached the same event table that 7000 wrote.
     */
    @Test
    public void safeDeleteOnStream14RemovesTheEvent() throws Exception {
        push("7", 7000, event(104, "f1", "To delete", 1));
        SafeCalendarDeleteModel delete = new SafeCalendarDeleteModel();
        delete.calendarId = 104L;
        long id = push("14", 14000, delete);
        assertEquals("success", SyncServer.getInstance().ackOf(id));
        assertNull(query("SELECT subject FROM tb_calendar_event WHERE calendar_id=?", "104"));
    }

    /**
     * 7020 stores a folder row. 7021 with action 1 and a folder list fetches that folder's events
     * from CalendarServer. 7005 with deleted set removes both the folder row and every event whose
     * folder_id matches.
     */
    @Test
    public void folderConfigsAndFolderCommandsFetchAndDrop() throws Exception {
        FolderModel folder = new FolderModel();
        folder.folderId = "f2";
        folder.name = "Team";
        long id = push("7", 7020, folder);
        assertEquals("success", SyncServer.getInstance().ackOf(id));
        assertEquals("Team", query("SELECT name FROM tb_calendar_folder WHERE folder_id=?", "f2"));

        // 7021 action 1: the folder's changed events are fetched from the calendar server
        CalendarServer.getInstance().putEvent(event(105, "f2", "Review", 4));
        FolderEventsChangeModel command = new FolderEventsChangeModel();
        command.action = 1;
        command.folderIds = Arrays.asList("f2");
        push("7", 7021, command);
        assertEquals("Review", query("SELECT subject FROM tb_calendar_event WHERE calendar_id=?", "105"));

        // The same FolderModel instance is pushed again, so the deleted flag is the only
        // difference from the 7020 packet.
        folder.deleted = true;
        push("7", 7005, folder);
        assertNull(query("SELECT name FROM tb_calendar_folder WHERE folder_id=?", "f2"));
        assertNull(query("SELECT subject FROM tb_calendar_event WHERE folder_id=?", "f2"));
    }

    /**
     * The expected remind_time is startTime minus minutesBefore in milliseconds. With 15 minutes
     * that is day + 9 HOURs - 900000, stored and compared as a decimal string.
     */
    @Test
    public void remindersAreStoredWithTheirRemindTime() throws Exception {
        CalendarRemindNotificationModel remind = new CalendarRemindNotificationModel();
        remind.calendarId = 106L;
        remind.subject = "1:1";
        remind.startTime = day + 9 * HOUR;
        remind.endTime = day + 10 * HOUR;
        remind.notification = new RemindNotificationModel();
        remind.notification.minutesBefore = 15;
        long id = push("7", 7041, remind);
        assertEquals("success", SyncServer.getInstance().ackOf(id));
        assertEquals(String.valueOf(day + 9 * HOUR - 15 * 60000L),
                query("SELECT remind_time FROM tb_calendar_remind WHERE calendar_id=?", "106"));
    }

    /**
     * 7010 records a version per key in versionByKey. A popup with the same key and version is
     * hidden. A higher version is shown until addAlreadyShownPopup marks it. For an unknown key,
     * confirmStatus 1 hides it, and notificationType 2 hides it unless the current uid is among
     * receivers. An event that ended 3 minutes ago is hidden while one that ended 1 minute ago is
     * not, so the cut-off lies between the two.
     */
    @Test
    public void popupHideRules() throws Exception {
        CalendarDisappearModel gone = new CalendarDisappearModel();
        gone.key = "k1";
        gone.version = 5L;
        push("7", 7010, gone);
        CalendarDisappearManager manager = CalendarDisappearManager.getInstance();
        assertEquals(5L, (long) manager.versionByKey.get("k1"));

        FloatWindowParam2 p = new FloatWindowParam2();
        p.uniqueKey = "k1";
        p.version = 5;
        p.notificationType = 1;
        p.startTime = System.currentTimeMillis() + HOUR;
        p.endTime = p.startTime + HOUR;
        assertTrue(manager.shouldHideNewDingPopupWindow(p));
        p.version = 6;
        assertFalse(manager.shouldHideNewDingPopupWindow(p));
        manager.addAlreadyShownPopup(p);
        assertTrue(manager.shouldHideNewDingPopupWindow(p));

        p.uniqueKey = "k2";
        p.confirmStatus = 1;
        assertTrue(manager.shouldHideNewDingPopupWindow(p));
        p.confirmStatus = 0;
        p.notificationType = 2;
        assertTrue(manager.shouldHideNewDingPopupWindow(p));
        AppContextHolder.get().userSession.setCurrentUid(7L);
        p.receivers = Arrays.asList(7L);
        assertFalse(manager.shouldHideNewDingPopupWindow(p));
        p.startTime = p.endTime = System.currentTimeMillis() - 3 * 60000L;
        assertTrue(manager.shouldHideNewDingPopupWindow(p));
        p.startTime = p.endTime = System.currentTimeMillis() - 60000L;
        assertFalse(manager.shouldHideNewDingPopupWindow(p));
    }

    /**
     * The day holds one stored event, one system calendar event from 8:00 to 8:30, and a mail
     * event with the same subject and times as the stored one. Only two titles come back, ordered
     * by start time, so the matching mail copy is not listed twice. The change listener fires
     * three times during the load, and the otherDaySystemEvents flag ends true.
     */
    @Test
    public void dayEventsMergeTheStoreMailAndSystemCalendars() throws Exception {
        push("7", 7000, event(107, "f1", "Base", 1));
        // Registers SystemCalendarProvider under the CalendarContract authority, so the insert
        // below and later queries through the content resolver reach it.
        Robolectric.setupContentProvider(SystemCalendarProvider.class, CalendarContract.AUTHORITY);
        ContentValues sys = new ContentValues();
        sys.put(CalendarContract.Events.TITLE, "Dentist");
        sys.put(CalendarContract.Events.DTSTART, day + 8 * HOUR);
        sys.put(CalendarContract.Events.DTEND, day + 8 * HOUR + 1800000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, sys);
        CalendarEventObject mail = new CalendarEventObject();
        mail.subject = "Base";
        mail.startTime = day + 9 * HOUR;
        mail.endTime = day + 10 * HOUR;
        MailCalendarInterface.getInstance().addEvent(mail);

        CalendarEventManager manager = new CalendarEventManager();
        List<String> changed = new ArrayList<>();
        manager.listeners.add(() -> changed.add("changed"));
        manager.loadAllEvent(new TimeRange(day, day + 86400000L));
        Collection<IEvent> events = manager.getDayEvents(day);
        List<String> titles = new ArrayList<>();
        for (IEvent e : events) {
            titles.add(e.getTitle());
        }
        assertEquals(Arrays.asList("Dentist", "Base"), titles);
        assertEquals(3, changed.size());
        assertTrue(CalendarStats.otherDaySystemEvents);
    }

    /**
     * Running saveScaleTask directly writes the current diurnalViewScale without waiting for
     * whatever normally schedules it. The read back defaults to 1.0, so a missing write would fail
     * the exact 1.75 check.
     */
    @Test
    public void dayViewScaleIsSavedAndReadBack() {
        DiurnalViewScale scale = DiurnalViewScale.getInstance();
        scale.diurnalViewScale = 1.75f;
        scale.saveScaleTask.run();
        assertEquals(1.75f, PreferenceUtils.getFloat("pref_key_calendar_diurnal_view_scale", 1.0f), 0f);
    }
}
