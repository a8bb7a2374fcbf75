package unnamed;

import android.os.SystemClock;

/**
 * One monitored operation: its start, its cost and its outcome.
 */
public class MonitorSession {
    public final String name;
    public final long start = SystemClock.elapsedRealtime();
    public long cost = -1;
    public boolean success;
    public int errorCode;
    public String errorMessage;

    public MonitorSession(String name) {
        this.name = name;
    }

    public void finish(boolean success, int errorCode, String errorMessage) {
        this.cost = SystemClock.elapsedRealtime() - start;
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
