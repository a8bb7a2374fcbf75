/*
 * Assembles a vertical LinearLayout of text views from FloatWindowParam2 fields. showType chooses
 * the float or popup time text, and subclasses hook in through decorateTitle. The tag pass runs
 * later on the title view's message queue, on a copy of the decorated title.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.popup.floatingwindow.FloatInfo;
import com.alibaba.android.calendar.popup.floatingwindow.util.FloatingViewUtil;
import com.alibaba.android.calendar.popup.floatingwindow.util.TagLayoutTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the view of a calendar notification: the time text (float or popup form) over the
 * title, with the title's tags laid out once the title has its layout, then where the event
 * takes place (location, meeting room, video conference, link) when known.
 */
public abstract class NotificationBehavior {
    /**
     * Defaults to the popup form; set it to FLOAT before createView to get the floating text.
     */
    public FloatingViewUtil.ShowType showType = FloatingViewUtil.ShowType.POPUP;
    protected final FloatWindowParam2 info;

    protected NotificationBehavior(FloatWindowParam2 info) {
        this.info = info;
    }

    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Either builder may return null, in which case no time row is added.
        CharSequence time = showType == FloatingViewUtil.ShowType.FLOAT
                ? FloatingViewUtil.buildFloatText(new FloatInfo(info)) : FloatingViewUtil.buildNotificationText(info);
        if (time != null) {
            TextView timeView = new TextView(context);
            timeView.setText(time);
            layout.addView(timeView);
        }
        TextView titleView = new TextView(context);
        titleView.setMaxLines(2);
        // A missing title becomes an empty string, so the spans and the tag task still get text.
        SpannableString title = new SpannableString(info.title == null ? "" : info.title);
        // Spans are added before setText and before the copy for TagLayoutTask is made, so both
        // carry them.
        decorateTitle(title);
        titleView.setText(title);
        layout.addView(titleView);
        titleView.post(new TagLayoutTask(title, titleView, new SpannableStringBuilder(title), info));
        List<String> details = new ArrayList<>();
        // Collects the place parts in a fixed order: location, meeting room, video conference
        // name, then link. Null or empty parts are skipped; a location A and a link U give A · U.
        for (String part : new String[] {info.location == null ? null : info.location.name,
                info.meetingRoom == null ? null : info.meetingRoom.name,
                info.videoConference == null ? null : info.videoConference.mName, info.url}) {
            if (!TextUtils.isEmpty(part)) {
                details.add(part);
            }
        }
        // No detail row is added when no place part is known.
        if (!details.isEmpty()) {
            TextView detailView = new TextView(context);
            detailView.setText(TextUtils.join(" · ", details));
            layout.addView(detailView);
        }
        return layout;
    }

    /** Marks the title for the kind of notification. */
    protected void decorateTitle(SpannableString title) {
    }
}
