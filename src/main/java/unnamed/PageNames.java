/*
 * Returns the page name of a circle screen by handing the context unchanged to
 * CircleUtils.getPageName.
 */
package unnamed;

import android.content.Context;

/**
 * Tracking page names of the circle screens.
 */
public final class PageNames {
    private PageNames() {
    }

    public static String getPageName(Context context) {
        return CircleUtils.getPageName(context);
    }
}
