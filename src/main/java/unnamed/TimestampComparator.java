/*
 * Orders barrage items by ascending timestamp for sortBarrages; equal timestamps compare as 0, so
 * the stable Collections.sort keeps their existing order.
 */
package unnamed;

import com.alibaba.android.avbase.barrage.IBarrageData;

import java.util.Comparator;

final class TimestampComparator implements Comparator<IBarrageData> {
    final GroupBarragePlugin plugin;

    TimestampComparator(GroupBarragePlugin parent) {
        this.plugin = parent;
    }

    public int compare(IBarrageData data1, IBarrageData data2) {
        if (data1.getTimestamp() > data2.getTimestamp()) {
            return 1;
        }

        return data1.getTimestamp() == data2.getTimestamp() ? 0 : -1;
    }
}
