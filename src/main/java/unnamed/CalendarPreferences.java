/*
 * Reads and writes calendar settings as strings in the cloud setting memory cache under one group.
 * Booleans are stored as "1" or "0" and all writes use TYPE_LOCAL. The default duration and the
 * week start day are stored as decimal text.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

/**
 * The calendar's settings, kept in the cloud setting cache (group calendar_function, "1"/"0"),
 * where the settings screen and the remote config read them.
 */
public final class CalendarPreferences {
    static final String GROUP = "calendar_function";

    private CalendarPreferences() {
    }

    private static boolean get(String key, boolean def) {
        String value = CloudSettingMemCache.getInstance().getValue(GROUP, key);
        // An empty or missing value gives the default. Any text other than "1", such as "true",
        // reads as false.
        return TextUtils.isEmpty(value) ? def : "1".equals(value);
    }

    private static void set(String key, boolean on) {
        CloudSettingMemCache.getInstance().setValue(GROUP, key, on ? "1" : "0", CloudSettingMemCache.TYPE_LOCAL);
    }

    public static boolean isAlimeiShareEnabled() {
        return get("c_setting_alimei_share", true);
    }

    /**
     * Defaults to on, so the journal shows until "0" is written under c_setting_journal.
     */
    public static boolean isJournalEnabled() {
        return get("c_setting_journal", true);
    }

    public static boolean isHideRejectEnabled() {
        return get("c_setting_hide_reject", false);
    }

    public static boolean isHideCancelEnabled() {
        return get("c_setting_hide_cancel", false);
    }

    public static boolean isShowWeatherEnabled() {
        return get("c_setting_show_weather", true);
    }

    /**
     * Reads the key setSystemCalendarEnabled writes; off until "1" is stored.
     */
    public static boolean isSystemCalendarEnabled() {
        return get("c_setting_system", false);
    }

    public static boolean isSystemCalendarNoticeEnabled() {
        return get("c_setting_system_notice", true);
    }

    public static boolean isShowLunarEnabled() {
        return get("c_setting_show_lunar_calendar", false);
    }

    /** Minutes; 60 when unset. */
    public static long getDefaultDuration() {
        String value = CloudSettingMemCache.getInstance().getValue(GROUP, "c_setting_default_duration");
        // An empty value gives 60 before parsing, and text that fails to parse, such as "1h", also
        // gives 60.
        return TextUtils.isEmpty(value) ? 60L : BooleanUtils.parseLong(value, 60L);
    }

    public static void setDefaultDuration(long minutes) {
        // Stored as decimal text, so 30 becomes "30", which getDefaultDuration parses back.
        CloudSettingMemCache.getInstance().setValue(GROUP, "c_setting_default_duration", String.valueOf(minutes),
                CloudSettingMemCache.TYPE_LOCAL);
    }

    public static EnumCalendarOneWeekStartDay getOneWeekStartDay() {
        String value = CloudSettingMemCache.getInstance().getValue(GROUP, "c_setting_startday");
        // A missing value reaches parseInt as null and gives 1, as does non-numeric text. The
        // number is then mapped by EnumCalendarOneWeekStartDay.fromValue.
        return EnumCalendarOneWeekStartDay.fromValue(BooleanUtils.parseInt(value, 1));
    }

    public static void setOneWeekStartDay(EnumCalendarOneWeekStartDay day) {
        // Stores the enum's numeric value, so getOneWeekStartDay's parse and fromValue read it
        // back.
        CloudSettingMemCache.getInstance().setValue(GROUP, "c_setting_startday", String.valueOf(day.getValue()),
                CloudSettingMemCache.TYPE_LOCAL);
    }

    public static void setAlimeiEnabled(boolean on) {
        set("c_setting_alimei", on);
    }

    public static void setAlimeiShareEnabled(boolean on) {
        set("c_setting_alimei_share", on);
    }

    public static void setAlimeiNoticeEnabled(boolean on) {
        set("c_setting_alimei_notice", on);
    }

    public static void setSystemCalendarEnabled(boolean on) {
        set("c_setting_system", on);
    }

    public static void setSystemCalendarNoticeEnabled(boolean on) {
        set("c_setting_system_notice", on);
    }

    public static void setJournalEnabled(boolean on) {
        set("c_setting_journal", on);
    }

    public static void setJournalNoticeEnabled(boolean on) {
        set("c_setting_journal_notice", on);
    }

    public static void setShowWeatherEnabled(boolean on) {
        set("c_setting_show_weather", on);
    }

    public static void setAssistSendEnabled(boolean on) {
        set("c_setting_assist_send", on);
    }

    /**
     * Writes the key isShowLunarEnabled reads; once written, its default of off no longer applies.
     */
    public static void setShowLunarEnabled(boolean on) {
        set("c_setting_show_lunar_calendar", on);
    }

    /**
     * Writes the key isHideRejectEnabled reads; once written, its default of false no longer
     * applies.
     */
    public static void setHideRejectEnabled(boolean on) {
        set("c_setting_hide_reject", on);
    }

    public static void setHideCancelEnabled(boolean on) {
        set("c_setting_hide_cancel", on);
    }
}
