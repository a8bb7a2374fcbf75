/*
 * Opens CalendarSettingActivity with an empty Intent and works through its rows: toggles saved on
 * back press and shown again on reopen, settings written at once through MailCalendarInterface and
 * GaeaConfigInterface, remote config pushes, force sync against CalendarServer, runtime permission
 * results, navigation to mini-app pages and the week start picker, and the mail account check run
 * on CalendarSyncManager's executor. open idles the main looper after setup so posted work has run
 * before any view is read. The tests share static singletons, so the mail policy config is reset
 * in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.calendar.activity.CalendarSettingActivity;
import com.alibaba.android.calendar.activity.OneWeekStartDaySettingActivity;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.FolderModel;
import com.alibaba.android.calendar.manager.TipsManager;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.cmailbase.calendar.CalendarObject;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The calendar settings screen, started by Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarSettingTest {

    private static ActivityController<CalendarSettingActivity> open() {
        ActivityController<CalendarSettingActivity> c = Robolectric.buildActivity(CalendarSettingActivity.class,
                new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static ToggleButton toggle(CalendarSettingActivity a, int rowId) {
        // The toggle is looked up inside the row view because every row uses the same toggle id.
        return a.findViewById(rowId).findViewById(R.id.uidic_forms_item_toggle);
    }

    @Test
    public void togglesAreSavedOnBackAndShownOnReopen() {
        // The mail calendar starts disabled, so the click on its toggle below must turn it on.
        MailCalendarInterface.getInstance().disableMailCalendar();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION);
        CalendarSettingActivity a = open().get();
        assertEquals("Calendar settings", a.getTitle().toString());
        int[] rows = {R.id.setting_hide_reject, R.id.setting_journal, R.id.setting_show_lunar_calendar,
                R.id.setting_alimei_notice, R.id.setting_assist_send, R.id.setting_alimei_share, R.id.setting_hide_cancel,
                R.id.setting_system_event, R.id.setting_system_event_notice, R.id.setting_journal_notice,
                R.id.setting_forecast_weather};
        // before keeps each row's starting state, and each row is clicked exactly once, so the
        // reopened screen must show every value inverted.
        boolean[] before = new boolean[rows.length];
        for (int i = 0; i < rows.length; i++) {
            before[i] = toggle(a, rows[i]).isChecked();
            toggle(a, rows[i]).performClick();
        }
        // mail calendar and attendance reminder take effect at once
        toggle(a, R.id.setting_alimei).performClick();
        assertTrue(MailCalendarInterface.getInstance().isMailCalendarEnabled());
        toggle(a, R.id.setting_attendance_reminder).performClick();
        // readBoolean defaults to true here, so false proves that the click wrote the key.
        assertFalse(GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "lippi-calendar",
                "c_setting_attendance_reminder", true));
        // The listed rows are saved on back press, and the page finishes.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        CalendarSettingActivity again = open().get();
        for (int i = 0; i < rows.length; i++) {
            // The row index is the assertion message, so a failure names the row whose saved value
            // was lost.
            assertEquals("row " + i, !before[i], toggle(again, rows[i]).isChecked());
        }
        assertTrue(toggle(again, R.id.setting_alimei).isChecked());
        assertFalse(toggle(again, R.id.setting_attendance_reminder).isChecked());

        // a remote config change shows at once
        boolean cancel = toggle(again, R.id.setting_hide_cancel).isChecked();
        // A checked toggle gets 0 pushed and an unchecked one gets 1, so the toggle must flip on
        // the open page without reopening it.
        CloudSettingServer.push("calendar_function", "c_setting_hide_cancel", cancel ? "0" : "1");
        assertEquals(!cancel, toggle(again, R.id.setting_hide_cancel).isChecked());
    }

    @Test
    public void forceSyncRefetchesTheCalendarAndSaysSo() throws Exception {
        // The server holds event 301 in folder fs; the local store holds event 302 in folder old,
        // which the server lacks.
        FolderModel folder = new FolderModel();
        folder.folderId = "fs";
        CalendarServer.getInstance().putFolder(folder);
        CalendarModel event = new CalendarModel();
        event.calendarId = 301L;
        event.folderId = "fs";
        event.subject = "From server";
        event.startTime = 1000L;
        event.endTime = 2000L;
        CalendarServer.getInstance().putEvent(event);
        CalendarEventObject stale = new CalendarEventObject();
        stale.calendarId = 302L;
        stale.folderId = "old";
        CalendarStore.getInstance().saveEvents(Arrays.asList(stale));

        CalendarSettingActivity a = open().get();
        a.findViewById(R.id.setting_force_sync).performClick();
        // drain runs the sync, then the looper idle shows the toast posted after it.
        CalendarSyncTest.drain();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Calendar synced", ShadowToast.getTextOfLatestToast());
        assertEquals("From server", CalendarSyncTest.query("SELECT subject FROM tb_calendar_event WHERE calendar_id=?", "301"));
        // Local event 302 is gone, so force sync replaces the local events rather than adding to
        // them.
        assertNull(CalendarSyncTest.query("SELECT subject FROM tb_calendar_event WHERE calendar_id=?", "302"));
    }

    @Test
    public void deniedCalendarPermissionShowsItsTipAndAGrantedOneKeepsTheToggleOn() {
        ActivityController<CalendarSettingActivity> c = open();
        CalendarSettingActivity a = c.get();
        ToggleButton system = toggle(a, R.id.setting_system_event);
        system.performClick();
        // Clicking the system event toggle first asks for READ_CALENDAR.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CALENDAR},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denied result shows the tip toast, leaves the toggle off and opens the app details
        // settings page.
        assertEquals(a.getString(R.string.dt_calendar_open_system_calendar_permission_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(system.isChecked());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        // granted this time: the unsaved choice outlives the page's pause and resume
        system.performClick();
        // The permission is granted on the application before the result arrives, so permission
        // checks made on resume see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        a.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CALENDAR},
                new int[] {PackageManager.PERMISSION_GRANTED});
        c.pause().resume();
        assertTrue(system.isChecked());
        // With system events on, the system event notice row becomes visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.setting_system_event_notice).getVisibility());
    }

    @Test
    public void rowsOpenTheirScreensAndTheWeatherGuideShowsOnce() {
        ActivityController<CalendarSettingActivity> c = open();
        CalendarSettingActivity a = c.get();
        // One second of looper time lets the delayed weather guide appear; once shown,
        // shouldShowWeatherGuide answers false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(TipsManager.shouldShowWeatherGuide());
        assertTrue(TipsManager.getInstance().guideView.isShown());

        a.findViewById(R.id.setting_calendar_visibility).performClick();
        // MiniAppNavigator.opened records pages in the order they were opened; the last one is the
        // visibility page.
        assertEquals("YOUR_CALENDAR_MINIAPP_ID/pages/privilegeSetting/index",
                MiniAppNavigator.opened.get(MiniAppNavigator.opened.size() - 1));
        a.findViewById(R.id.setting_calendar_add_widget).performClick();
        // The add-widget row opens an https URL through the light app runtime.
        assertTrue(LightAppRuntimeReverseInterface.getInterfaceImpl().opened.get(0).startsWith("https://"));
        // a mail account signing in turns the mail calendar on
        MailCalendarInterface.getInstance().disableMailCalendar();
        MailCalendarInterface.getInstance().setLogin("me@corp", true);
        // Idling delivers the login change to the open page, which turns on both the toggle and
        // the stored setting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggle(a, R.id.setting_alimei).isChecked());
        assertTrue(MailCalendarInterface.getInstance().isMailCalendarEnabled());

        a.findViewById(R.id.setting_calendar_one_week_start_day).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OneWeekStartDaySettingActivity.class.getName(), next.getComponent().getClassName());
        // The picker is built from the captured Intent, so it receives whatever the settings page
        // put in it.
        OneWeekStartDaySettingActivity pick = Robolectric.buildActivity(OneWeekStartDaySettingActivity.class, next).setup().get();
        // The picker's list is the content view's first child; clicking position 1 makes the
        // choice and finishes the picker.
        ListView list = (ListView) ((android.view.ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(pick.isFinishing());
        // Pause and resume make the settings page read the week start again, shown as Monday after
        // position 1 was picked.
        c.pause().resume();
        TextView weekStart = a.findViewById(R.id.setting_calendar_one_week_start_day).findViewById(R.id.uidic_forms_item_tip_text);
        assertEquals("Monday", weekStart.getText().toString());
    }

    @Test
    public void withTheMailPolicyTheLoginCheckFillsTheMailAccountRow() throws Exception {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        // Turns on the mail folder read policy; the finally sets it back to null so other tests
        // see the default.
        config.putString("lippi-calendar", "mail_folder_read_enable", "true");
        MailCalendarInterface.getInstance().disableMailCalendar();
        // Logged in but not signed in, which stands for the case where not every account is signed
        // in.
        MailCalendarInterface.getInstance().setLogin("me@corp", false);
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        // This task holds CalendarSyncManager's executor busy until the latch is counted down.
        CalendarSyncManager.getInstance().execute(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        try {
            ActivityController<CalendarSettingActivity> c = Robolectric.buildActivity(CalendarSettingActivity.class,
                    new Intent()).setup();
            CalendarSettingActivity a = c.get();
            held.countDown();
            // Blocks the test thread until the executor has reached and run this empty task.
            CalendarSyncManager.getInstance().executor.submit(() -> { }).get();
            ToggleButton mail = toggle(a, R.id.setting_alimei);
            // The toggle is still clickable until the looper idle below applies the check's result
            // on the main thread.
            assertTrue(mail.isClickable());
            // not every account is signed in: the unchecked toggle cannot be clicked, the row opens the login page
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(mail.isClickable());
            a.findViewById(R.id.setting_alimei).performClick();
            assertEquals("mail/login", MiniAppNavigator.opened.get(MiniAppNavigator.opened.size() - 1));

            // signed in on the mail stand-in: the mail calendar is on and its main account fills the row
            CalendarObject calendar = new CalendarObject();
            calendar.calendarId = "main";
            calendar.accountName = "me@corp";
            // A calendar whose account name matches the signed-in account, so the account row has
            // a main account to show.
            MailCalendarInterface.getInstance().addCalendar(calendar);
            MailCalendarInterface.getInstance().setLogin("me@corp", true);
            shadowOf(Looper.getMainLooper()).idle();
            c.pause().resume();
            // drain runs twice, so that sync work queued by the first round also runs before the
            // row is read.
            CalendarSyncTest.drain();
            CalendarSyncTest.drain();
            View account = a.findViewById(R.id.setting_alimei_account);
            assertEquals(View.VISIBLE, account.getVisibility());
            assertEquals("me@corp", ((TextView) account.findViewById(R.id.uidic_forms_item_text)).getText().toString());
        } finally {
            // Counting down again is harmless once released, and it frees the executor if an
            // assertion failed before the first release.
            held.countDown();
            config.putString("lippi-calendar", "mail_folder_read_enable", null);
        }
    }
}
