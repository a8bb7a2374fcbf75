/*
 * Only passes the colour to BackgroundColorSpan, so it behaves as one while having a type of its
 * own.
 */
package unnamed;

import android.text.style.BackgroundColorSpan;

/**
 * Marks the part of a reminder text that needs attention with a background colour.
 */
public class AlertBgSpan extends BackgroundColorSpan {
    public AlertBgSpan(int color) {
        super(color);
    }
}
