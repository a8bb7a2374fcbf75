/*
 * Receiver for barrage lines that plugins push into it: whole lists, single lines at a position,
 * updates of one line, and removals by the id that IBarrageData.getId returns.
 */
package com.alibaba.android.avbase.barrage.plugin;

import com.alibaba.android.avbase.barrage.IBarrageData;

import java.util.List;

/**
 * A view that shows barrages.
 */
public interface IBarrageView {
    /** Shows the list: in place of what is shown when refresh is true, else after it. */
    void addBarrage(List<IBarrageData> list, boolean refresh);

    /** Shows data at the position (pinned stays there on refreshes); null shows nothing. */
    void addBarrageOnPosition(IBarrageData data, int position, boolean pinned);

    void updateItem(IBarrageData data);

    /** Removes the line with the id and returns it, or null. */
    IBarrageData removeItem(Object id);
}
