/*
 * Holds four day-view flags as static volatile fields. Each flag has a setter and is only kept
 * here. Each click or page event has a track method that writes the event name to CalendarLogger.
 */
package unnamed;

/**
 * The calendar's usage figures (day-view flags and clicks); the upload is not part of
 * this app, so the flags are only kept and the clicks logged.
 */
public final class CalendarStats {
    /**
     * The four flags are volatile, so a write from any thread is visible to the next read on
     * another thread. They default to false until a setter runs.
     */
    public static volatile boolean todayHasEvents;
    public static volatile boolean todaySystemEvents;
    public static volatile boolean otherDayHasEvents;
    public static volatile boolean otherDaySystemEvents;

    private CalendarStats() {
    }

    public static void setTodayHasEvents(boolean value) {
        todayHasEvents = value;
    }

    public static void setTodaySystemEvents(boolean value) {
        todaySystemEvents = value;
    }

    public static void setOtherDayHasEvents(boolean value) {
        otherDayHasEvents = value;
    }

    public static void setOtherDaySystemEvents(boolean value) {
        otherDaySystemEvents = value;
    }

    /**
     * Every tracked event goes through this one logging call, which gets a fixed "[CalendarStats]
     * " prefix and passes false as the first argument. Changing the format here changes it for all
     * events.
     */
    private static void track(String name) {
        CalendarLogger.log(false, "[CalendarStats] ", name);
    }

    public static void trackOtherAccountClick() {
        track("OtherAccountClick");
    }

    public static void trackCaldavClick() {
        track("CaldavClick");
    }

    public static void trackWeekStartDayClick() {
        track("WeekStartDayClick");
    }

    public static void trackAssistSendClick() {
        track("AssistSendClick");
    }

    public static void trackSettingItemClick() {
        track("SettingItemClick");
    }

    public static void trackDefaultDurationClick() {
        track("DefaultDurationClick");
    }

    public static void trackForceSyncClick() {
        track("ForceSyncClick");
    }

    public static void trackSettingPageShown() {
        track("SettingPageShown");
    }

    public static void trackVisibilityClick() {
        track("VisibilityClick");
    }

    public static void trackMailCalendarOn() {
        track("MailCalendarOn");
    }

    public static void trackMailCalendarOff() {
        track("MailCalendarOff");
    }
}
