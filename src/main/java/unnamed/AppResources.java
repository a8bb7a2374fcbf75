package unnamed;

/**
 * The calendar's resource ids, by the names its code uses (copies of {@code unnamed.R}).
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class id {
        public static final int line_above_event_default_duration = R.id.line_above_event_default_duration;
        public static final int line_above_force_sync = R.id.line_above_force_sync;
        public static final int line_above_local_mock = R.id.line_above_local_mock;
        public static final int line_above_setting_alimei_account = R.id.line_above_setting_alimei_account;
        public static final int line_above_setting_alimei_notice = R.id.line_above_setting_alimei_notice;
        public static final int line_above_setting_alimei_share = R.id.line_above_setting_alimei_share;
        public static final int line_above_setting_forecast_weather = R.id.line_above_setting_forecast_weather;
        public static final int line_above_setting_journal_notice = R.id.line_above_setting_journal_notice;
        public static final int line_above_setting_system_event_notice = R.id.line_above_setting_system_event_notice;
        public static final int line_above_show_lunar_calendar = R.id.line_above_show_lunar_calendar;
        public static final int line_calendar_add_widget = R.id.line_calendar_add_widget;
        public static final int setting_alimei = R.id.setting_alimei;
        public static final int setting_alimei_account = R.id.setting_alimei_account;
        public static final int setting_alimei_notice = R.id.setting_alimei_notice;
        public static final int setting_alimei_share = R.id.setting_alimei_share;
        public static final int setting_assist_send = R.id.setting_assist_send;
        public static final int setting_attendance_reminder = R.id.setting_attendance_reminder;
        public static final int setting_calendar_add_widget = R.id.setting_calendar_add_widget;
        public static final int setting_calendar_caldav = R.id.setting_calendar_caldav;
        public static final int setting_calendar_default_remind = R.id.setting_calendar_default_remind;
        public static final int setting_calendar_one_week_start_day = R.id.setting_calendar_one_week_start_day;
        public static final int setting_calendar_other_account_login = R.id.setting_calendar_other_account_login;
        public static final int setting_calendar_visibility = R.id.setting_calendar_visibility;
        public static final int setting_event_default_duration = R.id.setting_event_default_duration;
        public static final int setting_force_sync = R.id.setting_force_sync;
        public static final int setting_forecast_weather = R.id.setting_forecast_weather;
        public static final int setting_hide_cancel = R.id.setting_hide_cancel;
        public static final int setting_hide_reject = R.id.setting_hide_reject;
        public static final int setting_journal = R.id.setting_journal;
        public static final int setting_journal_notice = R.id.setting_journal_notice;
        public static final int setting_local_mock = R.id.setting_local_mock;
        public static final int setting_show_lunar_calendar = R.id.setting_show_lunar_calendar;
        public static final int setting_system_event = R.id.setting_system_event;
        public static final int setting_system_event_notice = R.id.setting_system_event_notice;
        public static final int tv_ok = R.id.tv_ok;
        public static final int tv_setting_forecast_weather_tips = R.id.tv_setting_forecast_weather_tips;
        public static final int uidic_forms_item_content = R.id.uidic_forms_item_content;
        public static final int uidic_forms_item_text = R.id.uidic_forms_item_text;
        public static final int uidic_forms_item_tip_text = R.id.uidic_forms_item_tip_text;
        public static final int uidic_forms_item_toggle = R.id.uidic_forms_item_toggle;
    }

    public static final class string {
        public static final int common_week_friday = R.string.common_week_friday;
        public static final int common_week_monday = R.string.common_week_monday;
        public static final int common_week_saturday = R.string.common_week_saturday;
        public static final int common_week_sunday = R.string.common_week_sunday;
        public static final int common_week_thursday = R.string.common_week_thursday;
        public static final int common_week_tuesday = R.string.common_week_tuesday;
        public static final int common_week_wednesday = R.string.common_week_wednesday;
        public static final int ding_alert_text_i_known = R.string.ding_alert_text_i_known;
        public static final int dt_calendar_event_modify_tag = R.string.dt_calendar_event_modify_tag;
        public static final int dt_calendar_notification_allday_today = R.string.dt_calendar_notification_allday_today;
        public static final int dt_calendar_notification_allday_tomorrow = R.string.dt_calendar_notification_allday_tomorrow;
        public static final int dt_calendar_notification_allday_week = R.string.dt_calendar_notification_allday_week;
        public static final int dt_calendar_open_system_calendar_permission_tip = R.string.dt_calendar_open_system_calendar_permission_tip;
        public static final int dt_calendar_optional_attend = R.string.dt_calendar_optional_attend;
        public static final int dt_calendar_setting_help = R.string.dt_calendar_setting_help;
        public static final int dt_calendar_setting_weather_open_location_confirm = R.string.dt_calendar_setting_weather_open_location_confirm;
        public static final int dt_calendar_setting_weather_open_location_content = R.string.dt_calendar_setting_weather_open_location_content;
        public static final int dt_calendar_setting_weather_open_location_title = R.string.dt_calendar_setting_weather_open_location_title;
        public static final int dt_calendar_sync_now_success = R.string.dt_calendar_sync_now_success;
        public static final int dt_calendar_time_pattern_after_now = R.string.dt_calendar_time_pattern_after_now;
        public static final int dt_calendar_time_pattern_day_AT = R.string.dt_calendar_time_pattern_day_AT;
        public static final int dt_calendar_time_pattern_hour_AT = R.string.dt_calendar_time_pattern_hour_AT;
        public static final int dt_calendar_time_pattern_minute_AT = R.string.dt_calendar_time_pattern_minute_AT;
        public static final int dt_calendar_time_pattern_minute_one_in = R.string.dt_calendar_time_pattern_minute_one_in;
        public static final int dt_calendar_time_pattern_started = R.string.dt_calendar_time_pattern_started;
        public static final int dt_calendar_time_pattern_started_hour_AT = R.string.dt_calendar_time_pattern_started_hour_AT;
        public static final int dt_calendar_time_pattern_started_minute_AT = R.string.dt_calendar_time_pattern_started_minute_AT;
        public static final int dt_calendar_time_pattern_week_AT = R.string.dt_calendar_time_pattern_week_AT;
        public static final int dt_calendar_weather_guide_content = R.string.dt_calendar_weather_guide_content;
        public static final int dt_calendar_weather_guide_title = R.string.dt_calendar_weather_guide_title;
        public static final int dt_common_cancel = R.string.dt_common_cancel;
        public static final int dt_ding_activity_title_calendar_setting = R.string.dt_ding_activity_title_calendar_setting;
        public static final int flavor_calendar_setting_journal_enable = R.string.flavor_calendar_setting_journal_enable;
        public static final int icon_calendar_eight_fill = R.string.icon_calendar_eight_fill;
        public static final int icon_calendar_eighteen_fill = R.string.icon_calendar_eighteen_fill;
        public static final int icon_calendar_eleven_fill = R.string.icon_calendar_eleven_fill;
        public static final int icon_calendar_fifteen_fill = R.string.icon_calendar_fifteen_fill;
        public static final int icon_calendar_fill = R.string.icon_calendar_fill;
        public static final int icon_calendar_five_fill = R.string.icon_calendar_five_fill;
        public static final int icon_calendar_four_fill = R.string.icon_calendar_four_fill;
        public static final int icon_calendar_fourteen_fill = R.string.icon_calendar_fourteen_fill;
        public static final int icon_calendar_nine_fill = R.string.icon_calendar_nine_fill;
        public static final int icon_calendar_nineteen_fill = R.string.icon_calendar_nineteen_fill;
        public static final int icon_calendar_one_fill = R.string.icon_calendar_one_fill;
        public static final int icon_calendar_seven_fill = R.string.icon_calendar_seven_fill;
        public static final int icon_calendar_seventeen_fill = R.string.icon_calendar_seventeen_fill;
        public static final int icon_calendar_six_fill = R.string.icon_calendar_six_fill;
        public static final int icon_calendar_sixteen_fill = R.string.icon_calendar_sixteen_fill;
        public static final int icon_calendar_ten_fill = R.string.icon_calendar_ten_fill;
        public static final int icon_calendar_thirteen_fill = R.string.icon_calendar_thirteen_fill;
        public static final int icon_calendar_three_fill = R.string.icon_calendar_three_fill;
        public static final int icon_calendar_thrity_fill = R.string.icon_calendar_thrity_fill;
        public static final int icon_calendar_thrity_one_fill = R.string.icon_calendar_thrity_one_fill;
        public static final int icon_calendar_twelve_fill = R.string.icon_calendar_twelve_fill;
        public static final int icon_calendar_twenty_eight_fill = R.string.icon_calendar_twenty_eight_fill;
        public static final int icon_calendar_twenty_fill = R.string.icon_calendar_twenty_fill;
        public static final int icon_calendar_twenty_five_fill = R.string.icon_calendar_twenty_five_fill;
        public static final int icon_calendar_twenty_four_fill = R.string.icon_calendar_twenty_four_fill;
        public static final int icon_calendar_twenty_nine_fill = R.string.icon_calendar_twenty_nine_fill;
        public static final int icon_calendar_twenty_one_fill = R.string.icon_calendar_twenty_one_fill;
        public static final int icon_calendar_twenty_seven_fill = R.string.icon_calendar_twenty_seven_fill;
        public static final int icon_calendar_twenty_six_fill = R.string.icon_calendar_twenty_six_fill;
        public static final int icon_calendar_twenty_two_fill = R.string.icon_calendar_twenty_two_fill;
        public static final int icon_calendar_twenty_two_three_fill = R.string.icon_calendar_twenty_two_three_fill;
        public static final int icon_calendar_two_fill = R.string.icon_calendar_two_fill;
        public static final int sure = R.string.sure;
    }

    public static final class color {
        public static final int ui_common_alert_bg_color = R.color.ui_common_alert_bg_color;
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
        public static final int ui_common_level3_base_color = R.color.ui_common_level3_base_color;
        public static final int ui_common_line_light_color = R.color.ui_common_line_light_color;
        public static final int ui_common_orange1_color = R.color.ui_common_orange1_color;
        public static final int ui_common_red1_color = R.color.ui_common_red1_color;
        public static final int ui_common_theme_icon_bg_v2 = R.color.ui_common_theme_icon_bg_v2;
    }

    public static final class drawable {
        public static final int calendar_bg_popup_orange_round_v2 = R.drawable.calendar_bg_popup_orange_round_v2;
        public static final int calendar_light_gray_round_bg_v2 = R.drawable.calendar_light_gray_round_bg_v2;
    }

    public static final class layout {
        public static final int actbar_textview = R.layout.actbar_textview;
        public static final int calendar_activity_ding_calendar_setting = R.layout.calendar_activity_ding_calendar_setting;
    }
}
