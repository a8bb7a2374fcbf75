/*
 * Times one named operation on the elapsed-realtime clock from construction. cost stays -1 until
 * finish, and a later finish measures again from the same start.
 */
package unnamed;

import android.os.SystemClock;

/**
 * One monitored operation: its start and its cost.
 */
public class MonitorSession {
    public final String name;
    public final long start = SystemClock.elapsedRealtime();
    public long cost = -1;

    public MonitorSession(String name) {
        this.name = name;
    }

    public void finish() {
        this.cost = SystemClock.elapsedRealtime() - start;
    }
}
