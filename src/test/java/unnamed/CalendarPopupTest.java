/*
 * Pushes calendar models through the sync server, drains the sync work, and reads the newest
 * dialog's text views to check the popups raised over the home screen. A reminder shows only once
 * the main looper clock reaches its remind time, while a pushed event shows as soon as it is
 * drained. The @Before starts HomeActivity so that a host screen exists for the dialogs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.VideoConferenceModel;
import com.alibaba.android.calendar.data.idl.model.CalendarDisappearModel;
import com.alibaba.android.calendar.data.idl.model.CalendarLocationModel;
import com.alibaba.android.calendar.data.idl.model.CalendarMeetingRoomModel;
import com.alibaba.android.calendar.data.idl.model.CalendarRemindNotificationModel;
import com.alibaba.android.calendar.data.idl.model.RemindNotificationModel;
import com.alibaba.wukong.sync.SyncServer;
import com.alibaba.wukong.sync.SyncType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Calendar popups over the home screen: reminders when they fall due, pushed events at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPopupTest {
    /**
     * One minute in milliseconds.
     */
    private static final long MIN = 60000L;

    @Before
    public void startHome() {
        Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private static void push(int type, Object model) throws Exception {
        // Every push goes to SYNC_A under the same key; drain runs the sync work so its effects
        // are in place before the asserts.
        SyncServer.getInstance().push(SyncType.SYNC_A, "7", type, model);
        CalendarSyncTest.drain();
    }

    /**
     * Collects texts depth first in child order, so the indexes the tests use follow the layout: 0
     * the time line, 1 the subject, 2 the place line.
     */
    private static List<CharSequence> texts(View view, List<CharSequence> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<CharSequence> popupTexts() {
        // Reads the latest dialog; if no dialog has been shown yet, findViewById is called on null
        // and throws.
        return texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), new ArrayList<>());
    }

    @Test
    public void aReminderPopsUpAtItsRemindTimeWithItsDetails() throws Exception {
        CalendarRemindNotificationModel remind = new CalendarRemindNotificationModel();
        remind.calendarId = 401L;
        remind.subject = "Design review";
        // Start is 15 min 30 s ahead and the reminder is 15 min before it, so it is due in 30 s:
        // nothing shows on push, and idling the looper for 30 s reaches it.
        remind.startTime = System.currentTimeMillis() + 15 * MIN + 30000;
        remind.endTime = remind.startTime + 60 * MIN;
        remind.notification = new RemindNotificationModel();
        remind.notification.minutesBefore = 15;
        remind.location = new CalendarLocationModel();
        remind.location.name = "Tower B";
        remind.meetingRoom = new CalendarMeetingRoomModel();
        remind.meetingRoom.name = "Room 3";
        remind.videoConferenceModel = new VideoConferenceModel();
        remind.videoConferenceModel.name = "Team call";
        remind.url = "https://calendar.example/e/401";
        push(7041, remind);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        List<CharSequence> texts = popupTexts();
        assertEquals("In 15 min", texts.get(0).toString());
        assertEquals("Design review", texts.get(1).toString());
        // The place line joins the location, meeting room, video conference name and URL with a
        // middle dot.
        assertEquals("Tower B · Room 3 · Team call · https://calendar.example/e/401", texts.get(2).toString());

        // an optional one is tagged so; the required one above has no tag
        remind.calendarId = 403L;
        remind.optionalAttend = true;
        push(7041, remind);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The tag is appended to the subject in the same TextView with no space in between.
        assertEquals("Design reviewOptional", popupTexts().get(1).toString());
    }

    @Test
    public void pushedEventsPopUpUnlessHandledElsewhere() throws Exception {
        CalendarModel event = new CalendarModel();
        event.calendarId = 402L;
        event.folderId = "f1";
        event.subject = "Planning";
        event.startTime = System.currentTimeMillis() + 120 * MIN;
        event.endTime = event.startTime + 60 * MIN;
        event.version = 1L;
        // The current user is the receiver and the start is 2 h ahead, so the popup comes from the
        // push itself and not from a reminder.
        event.receivers = Arrays.asList(AppContextHolder.get().userSession.getCurrentUid());
        push(7000, event);
        assertEquals("Planning", popupTexts().get(1).toString());

        event.version = 2L;
        event.status = CalendarEventObject.STATUS_CANCELLED;
        push(7000, event);
        Spanned cancelled = (Spanned) popupTexts().get(1);
        // Version 2 with cancelled status redraws the subject with exactly one StrikethroughSpan
        // over it.
        assertEquals(1, cancelled.getSpans(0, cancelled.length(), StrikethroughSpan.class).length);

        // the next cancellation was already handled on another device
        Dialog shown = ShadowDialog.getLatestDialog();
        CalendarDisappearModel gone = new CalendarDisappearModel();
        gone.key = "3:402";
        gone.version = 3L;
        // The disappear record with version 3 is pushed before the version 3 cancellation, so no
        // new dialog is created and the latest dialog stays the same instance.
        push(7010, gone);
        event.version = 3L;
        push(7000, event);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
