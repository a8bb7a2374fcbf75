/*
 * Sends user-tracking events to the statistics artifact looked up in Doraemon, and does nothing
 * when that artifact is absent.
 */
package com.alibaba.doraemon.impl.statistics.ut;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Map;

/**
 * User-tracking events: each custom event is counted once through the statistics service, its
 * properties as the argument.
 */
public final class DoraemonUT {
    private DoraemonUT() {
    }

    public static void customEvent(Object page, String eventName, Map<String, String> properties) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            // The map is flattened with String.valueOf, so a map holding a=1 becomes the text
            // "{a=1}" and a null map becomes the text "null".
            statistics.commitCountEvent("UT", eventName, String.valueOf(properties), 1D);
        }
    }
}
