// Stand-in for the alarm centre (not part of the app): keeps the alarms reported to it.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AlarmReporter {
    private static final AlarmReporter INSTANCE = new AlarmReporter();
    public final List<AlarmPayload> reported = new CopyOnWriteArrayList<>();

    public static AlarmReporter getInstance() {
        return INSTANCE;
    }

    public void report(AlarmPayload payload) {
        reported.add(payload);
    }
}
