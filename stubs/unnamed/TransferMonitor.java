/*
 * Stand-in for the message transfer's telemetry uploader: the records are kept in memory, one
 * line each, instead of being uploaded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TransferMonitor {
    public static final List<String> records = Collections.synchronizedList(new ArrayList<>());

    private TransferMonitor() {
    }

    public static void record(TransferDbContext ctx, int done, int total) {
        records.add("progress openId=" + ctx.openId + " " + done + "/" + total);
    }

    public static void record(int code, String cid, long oldCount, long newCount, String event, int missing, boolean alarm) {
        records.add(event + " code=" + code + " cid=" + cid + " old=" + oldCount + " new=" + newCount
                + " missing=" + missing + " alarm=" + alarm);
    }
}
