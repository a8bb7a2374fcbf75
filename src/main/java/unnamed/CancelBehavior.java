/*
 * The notification view for a cancelled event. It takes the base notification behavior and only
 * changes how the title is decorated.
 */
package unnamed;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;

/**
 * The view of a cancelled event's notification: its title struck through.
 */
public class CancelBehavior extends NotificationBehavior {
    public CancelBehavior(FloatWindowParam2 info) {
        super(info);
    }

    @Override
    protected void decorateTitle(SpannableString title) {
        // The span covers the whole title. With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at
        // either end is not struck through.
        title.setSpan(new StrikethroughSpan(), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
