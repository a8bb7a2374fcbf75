/*
 * Keeps sent alarms in memory as strings, e.g. channel 2, module "im", subtype 5 gives "2:im_5".
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The alarms sent, as "channel:module_subtype" (1 robot message, 2 alarm centre).
 */
public final class AlarmRecorder {
    /**
     * Copy-on-write, so readers may iterate while other threads add.
     */
    public static final List<String> records = new CopyOnWriteArrayList<>();

    private AlarmRecorder() {
    }

    public static void record(AlarmData data, int channel) {
        records.add(channel + ":" + data.module + "_" + data.subtype);
    }
}
