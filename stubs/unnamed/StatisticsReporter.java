// Stand-in for the success/failure statistics uploader (a host service): keeps the records.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatisticsReporter {
    private static final StatisticsReporter INSTANCE = new StatisticsReporter();
    public final List<String> records = new CopyOnWriteArrayList<>();

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    public void recordSuccess(String key) {
        records.add("ok:" + key);
    }

    public void recordFailure(String key, String code, String reason) {
        records.add("fail:" + key + ":" + code + ":" + reason);
    }
}
