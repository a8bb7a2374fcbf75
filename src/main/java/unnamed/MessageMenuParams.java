/*
 * Mutable bundle of the menu, row views, context and text flags passed to MessageMenu.show. Every
 * field starts unset.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkim.activities.MessageMenu;

/** What the long-press menu of a message row is shown with. */
public class MessageMenuParams {
    public MessageMenu menu;
    public View itemView;
    public Context context;
    public View anchorView;
    public boolean isTextSelectable;
    public boolean isLongPress;
    public String markdownText;
}
