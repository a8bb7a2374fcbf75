/*
 * Keeps barrages in memory and rebuilds the container's child views from scratch after every
 * change. The add, insert, update and remove callbacks each change the list or the pinned slot and
 * then call render. Render clears the container and adds one TextView per entry, pinned first. The
 * list and the pinned slot are the only state, and the container always mirrors them after each
 * call.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.barrage.plugin.IBarrageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The replay's barrage list: one "nick: text" line per barrage, the pinned one first. A refresh
 * replaces the whole list, the pinned line too.
 */
final class ReplayBarrageView implements IBarrageView {
    private final ViewGroup container;
    /**
     * Unpinned entries in display order; duplicates are kept.
     */
    private final List<IBarrageData> items = new ArrayList<>();
    /**
     * Holds at most one entry; a new pinned entry replaces the old one without moving it into the
     * list.
     */
    private IBarrageData pinned;

    ReplayBarrageView(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void addBarrage(List<IBarrageData> list, boolean refresh) {
        if (refresh) {
            items.clear();
            pinned = null;
        }
        items.addAll(list);
        render();
    }

    @Override
    public void addBarrageOnPosition(IBarrageData data, int position, boolean pinned) {
        if (data == null) {
            return;
        }
        if (pinned) {
            this.pinned = data;
        } else {
            // A position past the end is clamped, so position 99 on a 3-item list inserts at index
            // 3. A negative position is not clamped.
            items.add(Math.min(position, items.size()), data);
        }
        render();
    }

    @Override
    public void updateItem(IBarrageData data) {
        // The data argument is not read; redrawing the whole list picks up any changes made to
        // entries in place.
        render();
    }

    @Override
    public IBarrageData removeItem(Object id) {
        // Only the first entry whose non-null id equals the argument is removed. The pinned entry
        // is never searched, and a miss returns null without redrawing.
        for (IBarrageData item : items) {
            if (item.getId() != null && item.getId().equals(id)) {
                items.remove(item);
                render();
                // Returning right after the removal ends the loop before the iterator sees the
                // changed list.
                return item;
            }
        }
        return null;
    }

    private void render() {
        container.removeAllViews();
        if (pinned != null) {
            addLine(pinned);
        }
        for (IBarrageData item : items) {
            addLine(item);
        }
    }

    private void addLine(IBarrageData item) {
        TextView line = new TextView(container.getContext());
        // A null or empty nick shows the content alone, otherwise "nick: content".
        String nick = item.getNick() == null ? "" : item.getNick();
        line.setText(nick.isEmpty() ? item.getContent() : nick + ": " + item.getContent());
        // A color resource of 0 falls back to the default live text color.
        line.setTextColor(container.getResources().getColor(item.getTextColorRes() != 0 ? item.getTextColorRes() : R.color.live_text_color));
        container.addView(line);
    }
}
