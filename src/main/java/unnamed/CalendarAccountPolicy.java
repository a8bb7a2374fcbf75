/*
 * Static lookups of boolean flags in the lippi-calendar module of remote config. Each flag has its
 * own default, used when the config holds no value.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Which calendar account features the user's organisation has, from remote config
 * (module lippi-calendar).
 */
public final class CalendarAccountPolicy {
    private CalendarAccountPolicy() {
    }

    /**
     * Every flag goes through here with the same module name. Mail folder read and mail item
     * hidden default to off; the rest default to on.
     */
    private static boolean read(String key, boolean def) {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "lippi-calendar", key, def);
    }

    public static boolean isMailFolderReadEnabled() {
        return read("mail_folder_read_enable", false);
    }

    public static boolean isMailItemHidden() {
        return read("mail_item_hidden", false);
    }

    public static boolean isAttendanceReminderEnabled() {
        return read("attendance_reminder_enable", true);
    }

    public static boolean isOtherAccountLoginEnabled() {
        return read("other_account_login_enable", true);
    }

    public static boolean isAddWidgetEnabled() {
        return read("add_widget_enable", true);
    }
}
