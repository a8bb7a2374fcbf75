/*
 * Shows calendar popups as dialogs on the top activity, always from the main-thread handler.
 * Reminders are posted with a delay and re-read from the store when due. A pushed event is classed
 * as a cancellation, an invitation or an update by comparing it with the stored version. Before
 * showing, show asks CalendarDisappearManager, and it records every popup it does show.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarNotificationType;
import com.alibaba.android.calendar.popup.floatingwindow.util.FloatingViewUtil;

import java.util.List;

/**
 * Shows the calendar's popups over the app's top activity: a reminder when it falls due, and an
 * invitation, change or cancellation when its event is pushed. CalendarDisappearManager hides
 * those already shown here or handled on another device.
 */
public final class CalendarPopupManager {
    private CalendarPopupManager() {
    }

    /** Posts each reminder for its remind time; when due it is read back from the store. */
    public static void scheduleReminds(List<NotificationObject> reminds) {
        for (NotificationObject n : reminds) {
            // Copied into locals so each delayed task holds the values at scheduling time rather
            // than the object.
            long calendarId = n.calendarId;
            long startTime = n.startTime;
            long remindTime = n.remindTime;
            // A remind time already past runs at once: 10:00 checked at 10:05 gives minus five
            // minutes, which is clamped to 0.
            MainThreadHandler.getHandler().postDelayed(() -> remindDue(calendarId, startTime, remindTime),
                    Math.max(0L, remindTime - ActivityStateChecker.getCurrentTime()));
        }
    }

    static void remindDue(long calendarId, long startTime, long remindTime) {
        NotificationObject n = CalendarStore.getInstance().queryRemind(calendarId, startTime);
        // Gone with its event, or moved to another time by a newer push (which posted its own).
        if (n == null || n.remindTime != remindTime) {
            return;
        }
        // Key calendarId:startTime gives each start time of an event its own popup; calendarId 7
        // at startTime 1000 gives 7:1000, which param prefixes with the type value.
        FloatWindowParam2 p = param(EnumCalendarNotificationType.REMIND, calendarId + ":" + startTime, remindTime,
                n.subject, startTime, n.endTime, n.isAllDay);
        p.location = n.location;
        p.meetingRoom = n.meetingRoom;
        p.videoConference = n.videoConference;
        p.url = n.url;
        p.isOptionalAttend = n.optionalAttend;
        show(EnumCalendarNotificationType.REMIND, p);
    }

    /**
     * A pushed event newer than the stored copy (storedVersion -1 when there was none): a
     * cancellation, an invitation to a new event, or a change.
     */
    public static void onEventPushed(CalendarEventObject e, long storedVersion) {
        // Only strictly newer versions pass: stored 5 and pushed 5 does nothing.
        if (e == null || e.version <= storedVersion) {
            return;
        }
        // A cancelled status wins even for an unseen event. Otherwise -1 means invite and an older
        // stored copy means update: stored 3, pushed 5, status 0 gives UPDATE with modified true.
        EnumCalendarNotificationType type = e.status == CalendarEventObject.STATUS_CANCELLED ? EnumCalendarNotificationType.CANCEL
                : storedVersion < 0 ? EnumCalendarNotificationType.INVITE : EnumCalendarNotificationType.UPDATE;
        FloatWindowParam2 p = param(type, String.valueOf(e.calendarId), e.version, e.subject, e.startTime, e.endTime,
                e.isAllDay);
        p.modified = type == EnumCalendarNotificationType.UPDATE;
        p.receivers = e.receivers;
        // Posted because show builds and shows a Dialog on the main thread.
        MainThreadHandler.getHandler().post(() -> show(type, p));
    }

    private static FloatWindowParam2 param(EnumCalendarNotificationType type, String key, long version, String title,
                                           long startTime, long endTime, boolean allDay) {
        FloatWindowParam2 p = new FloatWindowParam2();
        p.notificationType = type.getValue();
        // The type prefix keeps the keys of different popup kinds for one event apart, for example
        // an invite and an update of the same calendarId.
        p.uniqueKey = type.getValue() + ":" + key;
        p.version = version;
        p.title = title;
        p.startTime = startTime;
        p.endTime = endTime;
        p.isAllDay = allDay;
        return p;
    }

    private static void show(EnumCalendarNotificationType type, FloatWindowParam2 p) {
        Activity top = TopActivityHolder.getTopActivity();
        CalendarDisappearManager disappear = CalendarDisappearManager.getInstance();
        // A missing or dead top activity, or a popup the disappear manager hides, is only logged
        // and dropped, not retried.
        if (!ActivityStateChecker.isActivityAlive(top) || disappear.shouldHideNewDingPopupWindow(p)) {
            CalendarLogger.log(false, "[CalendarPopupManager] no popup for ", String.valueOf(p));
            return;
        }
        FloatingViewUtil.NotificationBuilder builder = new FloatingViewUtil.NotificationBuilder(type, p);
        builder.context = top;
        Dialog dialog = new Dialog(top);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(builder.buildView());
        dialog.show();
        // Recorded only after dialog.show, so a skipped popup is never marked as shown.
        disappear.addAlreadyShownPopup(p);
    }
}
