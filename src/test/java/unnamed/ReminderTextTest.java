/*
 * Builds reminder texts with FloatingViewUtil for events placed relative to the current clock,
 * checking their strings, the colour of the leading span and the position of the alert span. It
 * also checks all-day wording, the day-of-month icon, and the views a cancelled notification
 * builds in float mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarNotificationType;
import com.alibaba.android.calendar.popup.floatingwindow.FloatInfo;
import com.alibaba.android.calendar.popup.floatingwindow.util.FloatingViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Calendar;

/**
 * Reminder texts of timed and all-day events: before, within five minutes and started.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTextTest {
    /**
     * One minute in milliseconds.
     */
    private static final long MIN = 60000L;

    /**
     * The start is read from the clock when the event is built, and the end is always one hour
     * after that start. Callers add an extra 30 s so the whole-minute count stays clear of a
     * boundary while the builder reads the clock again.
     */
    private static FloatWindowParam2 event(long startFromNow, boolean allDay) {
        FloatWindowParam2 p = new FloatWindowParam2();
        p.title = "Standup";
        p.isAllDay = allDay;
        p.startTime = System.currentTimeMillis() + startFromNow;
        p.endTime = p.startTime + 60 * MIN;
        return p;
    }

    /**
     * Colour of the first foreground span covering the first character, which is the leading time
     * part.
     */
    private static int leftColor(Spanned text) {
        return text.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void timedEventTexts() {
        // 3 h 30 s ahead shows as "In 3 h"; the extra seconds are dropped.
        assertEquals("In 3 h", FloatingViewUtil.buildNotificationText(event(180 * MIN + 30000, false)).toString());
        Spanned started = FloatingViewUtil.buildNotificationText(event(-10 * MIN - 30000, false));
        assertEquals("Started 10 min", started.toString());
        // Offset 8 is just past "Started " (7 letters plus a space), so the alert background
        // covers only "10 min".
        assertEquals(8, started.getSpanStart(started.getSpans(0, started.length(), AlertBgSpan.class)[0]));

        Spanned soon = FloatingViewUtil.buildFloatText(new FloatInfo(event(4 * MIN + 30000, false)));
        assertEquals("In 4 min | Standup", soon.toString());
        // 4 min 30 s ahead is within five minutes, so the time part is orange. The 20-minute case
        // is blue and the started case is red.
        assertEquals(AppHolder.getColor(R.color.ui_common_orange1_color), leftColor(soon));
        Spanned later = FloatingViewUtil.buildFloatText(new FloatInfo(event(20 * MIN + 30000, false)));
        assertEquals(AppHolder.getColor(R.color.ui_common_blue1_color), leftColor(later));
        Spanned begun = FloatingViewUtil.buildFloatText(new FloatInfo(event(-5 * MIN - 30000, false)));
        // The float text has no space after "Started", unlike the notification text above.
        assertEquals("Started5 min | Standup", begun.toString());
        assertEquals(AppHolder.getColor(R.color.ui_common_red1_color), leftColor(begun));
    }

    @Test
    public void allDayEventTextsAndDayIcon() {
        long today = CalendarDateUtils.dayStart(System.currentTimeMillis());
        // Only startTime is moved below; endTime stays one hour after the current time.
        FloatWindowParam2 p = event(0, true);
        p.startTime = today;
        assertEquals("Today", FloatingViewUtil.buildNotificationText(p).toString());
        p.startTime = today + 86400000L;
        assertEquals("Tomorrow", FloatingViewUtil.buildNotificationText(p).toString());
        assertEquals("Tomorrow | Standup", FloatingViewUtil.buildFloatText(new FloatInfo(p)).toString());
        // under 48 hours away but two calendar days on
        p.startTime = today + 2 * 86400000L;
        assertEquals("In 2 days", FloatingViewUtil.buildNotificationText(p).toString());
        // Eight days ahead reads "In a week".
        p.startTime = today + 8 * 86400000L;
        assertEquals("In a week", FloatingViewUtil.buildNotificationText(p).toString());
        // The day icon resource resolves to today's day of the month as text; on the 7th, for
        // example, it resolves to "7".
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DATE)),
                AppHolder.getString(FloatingViewUtil.getDayIconRes()));
    }

    @Test
    public void cancelledNotificationViewIsStruckAndTagged() {
        FloatWindowParam2 p = event(30 * MIN + 30000, false);
        // Modified and optional flags append "Modified" and "Optional" to the title, each carrying
        // an ImageSpan, hence the two image spans expected. The CANCEL type strikes the title
        // through once.
        p.modified = true;
        p.isOptionalAttend = true;
        FloatingViewUtil.NotificationBuilder builder = new FloatingViewUtil.NotificationBuilder(EnumCalendarNotificationType.CANCEL, p);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The builder's view needs a real Activity context, set here directly on its field.
        builder.context = host;
        ViewGroup view = (ViewGroup) builder.useFloatMode().buildView();
        host.setContentView(view);
        // Idling lets layout work posted after setContentView run before the children's texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) view.getChildAt(0)).getText().toString().startsWith("In 30 min | "));
        // In float mode the first child holds the time line and the second holds the title.
        Spanned title = (Spanned) ((TextView) view.getChildAt(1)).getText();
        assertEquals("StandupModifiedOptional", title.toString());
        assertEquals(1, title.getSpans(0, title.length(), StrikethroughSpan.class).length);
        assertEquals(2, title.getSpans(0, title.length(), ImageSpan.class).length);
    }
}
