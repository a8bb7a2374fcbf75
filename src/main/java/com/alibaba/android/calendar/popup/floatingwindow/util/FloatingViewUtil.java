/*
 * Builds the styled time and title text for calendar reminders shown as notifications or floating
 * windows, picks the calendar icon for today's date, and holds a builder that turns a reminder
 * into a view. The public text entry points branch on whether the event is all-day. The private
 * helpers then compare the event start with the current time from ActivityStateChecker and read
 * localized patterns from the app resources. Float text joins the time text and the title through
 * buildHeaderText and colours the time by urgency, while notification text stays plain except for
 * the highlighted elapsed part of a started event. NotificationBuilder picks a behavior by
 * notification type, copies the show type into it and asks it for the view.
 */
package com.alibaba.android.calendar.popup.floatingwindow.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarNotificationType;
import com.alibaba.android.calendar.popup.floatingwindow.FloatInfo;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.Calendar;

import unnamed.AppContextHolder;
import unnamed.AppHolder;
import unnamed.ActivityStateChecker;
import unnamed.AlertBgSpan;
import unnamed.CalendarDateUtils;
import unnamed.CancelBehavior;
import unnamed.DefaultBehavior;
import unnamed.FloatWindowParam2;
import unnamed.NotificationBehavior;
import unnamed.R;
import unnamed.RemindBehavior;
import unnamed.UpdateBehavior;

/**
 * 浮窗层通知栏事件文本的格式化工具类
 */
public final class FloatingViewUtil {

    /**
     * 构造通知栏事件文本
     *
     * @param appWindow appWindow消息
     */
    public static SpannableString buildNotificationText(FloatWindowParam2 appWindow) {
        // All-day events get day-level wording, and other events get a relative countdown to the
        // start or the time elapsed since it.
        if (appWindow.isAllDay) {
            return buildAllDayText(appWindow.startTime);
        } else {
            return buildTimeText(appWindow.startTime);
        }
    }

    /**
     * 构造浮窗层事件文本
     *
     * @param floatInfo 浮窗层消息
     */
    public static SpannableString buildFloatText(FloatInfo floatInfo) {
        FloatWindowParam2 appWindow = floatInfo.param;
        if (appWindow.isAllDay) {
            // All-day float text is the day wording followed by the title, with the day part in
            // the blue color.
            return buildColoredText(appWindow);
        } else {
            return buildFloatInfoText(floatInfo);
        }
    }

    /**
     * 构造通知栏提醒中全天事件的文本
     *
     * @param appWindow 提醒信息
     */
    private static SpannableString buildColoredText(final FloatWindowParam2 appWindow) {
        if (appWindow == null) {
            return buildAllDayText(appWindow.startTime);
        }
        // The all-day wording is turned into a plain string so it can be used as the left part of
        // the header text.
        return buildHeaderText(buildAllDayText(appWindow.startTime).toString(), appWindow.title, AppHolder.getColor(R.color.ui_common_blue1_color));
    }

    /**
     * 构造两行high-head通知栏全天事件的文本
     */
    private static SpannableString buildAllDayText(long specifiedTime) {
        String forText;
        final Context c = AppContextHolder.getInstance().getContext();
        final Resources resources = c.getResources();

        long currentTime = ActivityStateChecker.getCurrentTime();

        // A zero or positive difference means the start time is now or already past, and that case
        // always reads as today.
        long timeAfter = currentTime - specifiedTime;
        if (timeAfter >= 0) {
            forText = resources.getString(R.string.dt_calendar_notification_allday_today);
        } else {
            timeAfter = Math.abs(timeAfter);
            // Any gap of seven days or more uses the week wording, which carries no count.
            // Example: a start 8 days ahead gives 691,200,000 ms, which divides to week 1.
            final long week = timeAfter / (7 * 24 * 3600 * 1000L);
            if (week > 0) {
                forText = resources.getString(R.string.dt_calendar_notification_allday_week);
            } else {
                // Under a week, the daysBetween result picks today or tomorrow. Any other value
                // is shown as that count of calendar days.
                int dayDiff = CalendarDateUtils.daysBetween(currentTime, specifiedTime);
                if (dayDiff == 0) {
                    forText = resources.getString(R.string.dt_calendar_notification_allday_today);
                } else if (dayDiff == 1) {
                    forText = resources.getString(R.string.dt_calendar_notification_allday_tomorrow);
                } else {
                    forText = resources.getString(R.string.dt_calendar_time_pattern_day_AT, String.valueOf(dayDiff));
                }
            }
        }
        return new SpannableString(forText);
    }

    /**
     * 构造two-lines通知栏单事件的文本
     *
     * @param specifiedTime 事件开始时间
     * @return 提醒文案
     */
    private static SpannableString buildTimeText(long specifiedTime) {
        final Context c = AppContextHolder.getInstance().getContext();
        final Resources resources = c.getResources();

        String forText;
        long currentTime = ActivityStateChecker.getCurrentTime();

        // The unit counts are all taken from the absolute gap, so the same values serve both the
        // future and the past branches; each count is truncated, not rounded.
        long timeAfter = specifiedTime - currentTime;

        timeAfter = Math.abs(timeAfter);
        final long week = timeAfter / (7 * 24 * 3600 * 1000L);
        final long day = timeAfter / (24 * 3600 * 1000L);
        final long hour = timeAfter / (3600 * 1000L);
        final long minute = timeAfter / (60 * 1000L);

        String prefix, result;
        // Future starts use the largest unit with a nonzero count. Example: a start 90 minutes
        // ahead gives 5,400,000 ms, so week and day are 0 and hour is 1, and the text uses the
        // hour pattern with 1 rather than 90 minutes; under one full minute the fixed one-minute
        // wording is used.
        if (specifiedTime - currentTime >= 0) {
            if (week > 0) {
                forText = resources.getString(R.string.dt_calendar_time_pattern_week_AT, String.valueOf(week));
            } else if (day > 0) {
                forText = resources.getString(R.string.dt_calendar_time_pattern_day_AT, String.valueOf(day));
            } else if (hour > 0) {
                forText = resources.getString(R.string.dt_calendar_time_pattern_hour_AT, String.valueOf(hour));
            } else if (minute > 0) {
                forText = resources.getString(R.string.dt_calendar_time_pattern_minute_AT, String.valueOf(minute));
            } else {
                forText = resources.getString(R.string.dt_calendar_time_pattern_minute_one_in);
            }
        } else {
            // Past starts skip the week and day units, so an event that began 2 days ago shows as
            // 48 hours. The started label plus a space forms a prefix, and only the elapsed part
            // after it is highlighted.
            if (hour > 0) {
                prefix = DDStringBuilderProxy.getDDStringBuilder().append(resources.getString(R.string.dt_calendar_time_pattern_started)).append(" ").toString();
                result = DDStringBuilderProxy.getDDStringBuilder().append(prefix).append(resources.getString(R.string.dt_calendar_time_pattern_started_hour_AT, String.valueOf(hour))).toString();
                // If the elapsed text is empty, the prefix reaches the end of the string and
                // highlightSuffix returns null, so buildNotificationText can return null here.
                return highlightSuffix(result, prefix.length());
            } else if (minute > 0) {
                prefix = DDStringBuilderProxy.getDDStringBuilder().append(resources.getString(R.string.dt_calendar_time_pattern_started)).append(" ").toString();
                result = DDStringBuilderProxy.getDDStringBuilder().append(prefix).append(resources.getString(R.string.dt_calendar_time_pattern_started_minute_AT, String.valueOf(minute))).toString();
                return highlightSuffix(result, prefix.length());
            } else {
                // Less than a minute after the start uses a fixed wording with no count.
                forText = resources.getString(R.string.dt_calendar_time_pattern_after_now);
            }
        }

        return new SpannableString(forText);
    }

    /**
     * 构造高亮标注（有背景色）的字符串
     *
     * @param input      原文本
     * @param startIndex 高亮起始位置
     * @return 文本为空或位置越界时返回null
     */
    private static SpannableString highlightSuffix(String input, int startIndex) {
        // The span always ends at the string end, so only a start index inside the string is
        // accepted; an index equal to the length would give an empty span and is rejected.
        if (TextUtils.isEmpty(input) || startIndex < 0 || startIndex >= input.length()) {
            return null;
        } else {
            SpannableString ss = new SpannableString(input);
            // The background span runs from startIndex to the end, and its exclusive bounds keep
            // text inserted later at either edge from taking the background.
            Object span = new AlertBgSpan(AppHolder.getColor(R.color.ui_common_alert_bg_color));
            ss.setSpan(span, startIndex, input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

    /**
     * 构建3行three-head浮窗层事件的文本
     *
     * @param floatInfo 浮窗层消息
     * @return 浮窗信息为空时返回null
     */
    private static SpannableString buildFloatInfoText(FloatInfo floatInfo) {
        String forText;

        if (floatInfo == null || floatInfo.param == null) {
            return null;
        }

        long specifiedTime = floatInfo.param.startTime;
        String titleString = floatInfo.param.title;

        final Context c = AppContextHolder.getInstance().getContext();
        final Resources resources = c.getResources();

        long currentTime = ActivityStateChecker.getCurrentTime();

        // As in buildTimeText, the counts come from the absolute gap and the sign is checked
        // separately; here the branch also chooses the color of the time part.
        long timeAfter = specifiedTime - currentTime;

        timeAfter = Math.abs(timeAfter);
        final long week = timeAfter / (7 * 24 * 3600 * 1000L);
        final long day = timeAfter / (24 * 3600 * 1000L);
        final long hour = timeAfter / (3600 * 1000L);
        final long minute = timeAfter / (60 * 1000L);

        if (specifiedTime - currentTime >= 0) {
            if (week > 0) {
                forText = resources.getString(R.string.dt_calendar_time_pattern_week_AT, String.valueOf(week));
                return buildHeaderText(forText, titleString, AppHolder.getColor(R.color.ui_common_blue1_color));
            } else if (day > 0) {
                forText = resources.getString(R.string.dt_calendar_time_pattern_day_AT, String.valueOf(day));
                return buildHeaderText(forText, titleString, AppHolder.getColor(R.color.ui_common_blue1_color));
            } else if (hour > 0) {
                forText = resources.getString(R.string.dt_calendar_time_pattern_hour_AT, String.valueOf(hour));
                return buildHeaderText(forText, titleString, AppHolder.getColor(R.color.ui_common_blue1_color));
            } else if (minute > 0) {
                forText = resources.getString(R.string.dt_calendar_time_pattern_minute_AT, String.valueOf(minute));
                // Starts within five whole minutes get orange. Example: 4 minutes 30 seconds ahead
                // gives minute 4, so orange, while 6 minutes gives blue; under one minute the red
                // color is used.
                if (minute <= 5) {
                    return buildHeaderText(forText, titleString, AppHolder.getColor(R.color.ui_common_orange1_color));
                }
                return buildHeaderText(forText, titleString, AppHolder.getColor(R.color.ui_common_blue1_color));
            } else {
                forText = resources.getString(R.string.dt_calendar_time_pattern_minute_one_in);
                return buildHeaderText(forText, titleString, AppHolder.getColor(R.color.ui_common_red1_color));
            }
        } else {
            if (hour > 0) {
                // Unlike buildTimeText, the started label and the elapsed text are joined with no
                // space, and the whole time part is colored instead of only a highlighted suffix.
                forText = DDStringBuilderProxy.getDDStringBuilder().append(resources.getString(R.string.dt_calendar_time_pattern_started)).append(resources.getString(R.string.dt_calendar_time_pattern_started_hour_AT, String.valueOf(hour))).toString();
            } else if (minute > 0) {
                forText = DDStringBuilderProxy.getDDStringBuilder().append(resources.getString(R.string.dt_calendar_time_pattern_started)).append(resources.getString(R.string.dt_calendar_time_pattern_started_minute_AT, String.valueOf(minute))).toString();
            } else {
                forText = resources.getString(R.string.dt_calendar_time_pattern_after_now);
            }
            // Every past start uses the red color, however long ago it began.
            return buildHeaderText(forText, titleString, AppHolder.getColor(R.color.ui_common_red1_color));
        }
    }


    /**
     * 生成three-head样式的浮窗文本
     *
     * @param left  左侧时间文本
     * @param right 右侧标题
     * @param color 左侧文本颜色
     * @return 左侧文本为空时返回null
     */
    private static SpannableString buildHeaderText(String left, String right, int color) {
        if (TextUtils.isEmpty(left)) {
            return null;
        }
        int leftLength = left.length();
        // The result is laid out as left, space, bar, space, title, so the bar sits at index
        // leftLength + 1. Example: a left part of 10 characters takes indices 0 to 9, the space is
        // 10, the bar is 11 and the title starts at 13.
        String full = DDStringBuilderProxy.getDDStringBuilder().append(left).append(" ").append("|").append(" ").append(right).toString();
        SpannableString ss = new SpannableString(full);
        ss.setSpan(new ForegroundColorSpan(color), 0, leftLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These four spans cover only the bar character, giving it the light line color, normal
        // style, a 16 dip size and centered alignment, so it reads as a divider apart from the
        // colored time text.
        ss.setSpan(new ForegroundColorSpan(AppHolder.getColor(R.color.ui_common_line_light_color)), leftLength + 1, leftLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), leftLength + 1, leftLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), leftLength + 1, leftLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), leftLength + 1, leftLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 根据date来确定日历icon，规则：1.日历icon实时性；2.保证在1号到31号可以获取图标
     *
     * @return 当天对应的日历图标
     */
    public static int getDayIconRes() {
        int day = Calendar.getInstance().get(Calendar.DATE);
        final int[] dayIconArray = new int[]{R.string.icon_calendar_one_fill, R.string.icon_calendar_two_fill,
                R.string.icon_calendar_three_fill, R.string.icon_calendar_four_fill,
                R.string.icon_calendar_five_fill, R.string.icon_calendar_six_fill,
                R.string.icon_calendar_seven_fill, R.string.icon_calendar_eight_fill,
                R.string.icon_calendar_nine_fill, R.string.icon_calendar_ten_fill,
                R.string.icon_calendar_eleven_fill, R.string.icon_calendar_twelve_fill,
                R.string.icon_calendar_thirteen_fill, R.string.icon_calendar_fourteen_fill,
                R.string.icon_calendar_fifteen_fill, R.string.icon_calendar_sixteen_fill,
                R.string.icon_calendar_seventeen_fill, R.string.icon_calendar_eighteen_fill,
                R.string.icon_calendar_nineteen_fill, R.string.icon_calendar_twenty_fill,
                R.string.icon_calendar_twenty_one_fill, R.string.icon_calendar_twenty_two_fill,
                R.string.icon_calendar_twenty_two_three_fill, R.string.icon_calendar_twenty_four_fill,
                R.string.icon_calendar_twenty_five_fill, R.string.icon_calendar_twenty_six_fill,
                R.string.icon_calendar_twenty_seven_fill, R.string.icon_calendar_twenty_eight_fill,
                R.string.icon_calendar_twenty_nine_fill, R.string.icon_calendar_thrity_fill,
                R.string.icon_calendar_thrity_one_fill};
        // The day of the month maps to array position day minus 1, so day 1 gives the first entry
        // and day 31 the last of the 31 entries; any value outside that range falls back to the
        // generic calendar icon.
        if (day >= 1 && day <= dayIconArray.length) {
            return dayIconArray[day - 1];
        } else {
            return R.string.icon_calendar_fill;
        }
    }

    /**
     * 消息通知视图的构建者builder
     */
    public static final class NotificationBuilder {

        // 提醒类型
        private final EnumCalendarNotificationType type;
        // 提醒信息
        private final FloatWindowParam2 info;
        // 展示形态
        private ShowType showType = ShowType.POPUP;
        // 容器建造者上下文
        public Context context;


        /**
         * 根据指定的数据实例化视图构建者
         *
         * @param type 提醒类型
         * @param info 提醒信息
         */
        public NotificationBuilder(final EnumCalendarNotificationType type, final FloatWindowParam2 info) {
            // The type and info are fixed at construction, and showType starts as POPUP; context
            // is a public field that is read only in buildView, where it is passed as-is to the
            // behavior's createView.
            this.type = type;
            this.info = info;
        }

        /**
         * 声明视图展现形态为浮窗
         */
        public final NotificationBuilder useFloatMode() {
            // The mode is read only when buildView creates the behavior, so this call must come
            // before buildView to take effect.
            this.showType = ShowType.FLOAT;
            return this;
        }

        /**
         * 内部构造不同类型提醒的行为
         *
         * @return 提醒行为
         */
        private NotificationBehavior createBehavior() {
            NotificationBehavior behavior;
            // UPDATE, CANCEL and REMIND each get their own behavior, and any other type falls to
            // DefaultBehavior.
            switch (this.type) {
                case UPDATE:
                    behavior = new UpdateBehavior(this.info);
                    break;
                case CANCEL:
                    behavior = new CancelBehavior(this.info);
                    break;
                case REMIND:
                    behavior = new RemindBehavior(this.info);
                    break;
                default:
                    behavior = new DefaultBehavior(this.info);
                    break;
            }
            // The show type is copied onto the behavior after it is constructed, so each behavior
            // reflects the builder's mode at the time buildView is called.
            behavior.showType = this.showType;
            return behavior;
        }

        /**
         * 构建并获取视图
         *
         * @return 提醒视图
         */
        public final View buildView() {
            // A fresh behavior is created on every call.
            return createBehavior().createView(this.context);
        }
    }

    /**
     * 通知展现类型
     */
    public enum ShowType {
        // 浮窗
        FLOAT,
        // 弹窗
        POPUP,
    }
}
