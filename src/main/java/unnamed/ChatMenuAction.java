/*
 * Abstract long-press menu entry: the title is fixed at construction, and perform runs the entry's
 * work against the activity it is given.
 */
package unnamed;

import android.app.Activity;

/**
 * One entry of a conversation's long-press menu: its label and what it does.
 */
public abstract class ChatMenuAction {
    public final String title;

    protected ChatMenuAction(String title) {
        this.title = title;
    }

    public abstract void perform(Activity activity);
}
