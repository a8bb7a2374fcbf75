/*
 * Dialog whose content is a vertical list of text rows, each identified by its view id. setItem
 * creates or relabels a row, and all rows report clicks to one shared listener.
 */
package com.alibaba.android.avbase.widget.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "more" menu of a live screen: one text row per item; a click goes to the item listener.
 */
public final class FunctionMenuDialog extends Dialog {
    private final LinearLayout list;
    private IMenuItemListener listener;

    public interface IMenuItemListener {
        void onMenuItemClick(View view, int itemId);
    }

    public FunctionMenuDialog(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
    }

    public void setMenuItemListener(IMenuItemListener listener) {
        this.listener = listener;
    }

    /** Adds the item, or changes its text if it is there already. */
    public void setItem(int itemId, String text) {
        // The item id doubles as the view id, so a second setItem with the same id finds the
        // existing row and only changes its text.
        TextView item = list.findViewById(itemId);
        if (item == null) {
            item = new TextView(getContext());
            item.setId(itemId);
            // Padding values are in pixels.
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(v -> {
                // The listener is read at click time, so one set after the rows were made still
                // receives their clicks.
                if (listener != null) {
                    listener.onMenuItemClick(v, v.getId());
                }
            });
            list.addView(item);
        }
        item.setText(text);
    }

    public TextView getItem(int itemId) {
        return list.findViewById(itemId);
    }
}
