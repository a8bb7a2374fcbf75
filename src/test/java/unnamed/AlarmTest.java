/*
 * Drives AlarManager through its channels and checks where each alarm lands: the latest IM message
 * of a conversation, the AlarmReporter payload and the upload LogQuery recorded, and HTTP POSTs to
 * a local robot endpoint. AlarmRecorder.records is the shared list of accepted alarms, read as
 * strings such as 1:cal_7. The abuse time in PreferenceStore is written directly to move the block
 * window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.rimet.alarm.AlarManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.IMServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Alarms through each channel (robot IM message, alarm centre, HTTP robot without login) and
 * their limits.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Every alarm has module cal, so its record reads cal_ followed by the subtype; params starts
     * empty, so any params seen later were added along the alarm path.
     */
    private static AlarmData alarm(int subtype) {
        AlarmData data = new AlarmData();
        data.module = "cal";
        data.subtype = subtype;
        data.desc = "sync stalled";
        data.params = new HashMap<>();
        return data;
    }

    @Test
    public void robotMessageAndAlarmCentre() {
        // A group conversation owned by the current user gives sendAlarm a real cid whose latest
        // message can be read back.
        String cid = IMServer.get().create(AuthService.getInstance().getOpenId(), 2, "alarms", null,
                Collections.emptyList(), Collections.emptyMap(), 0).cid;
        AlarManager.getInstance().sendAlarm(alarm(101), cid, 1);
        // Idling the main looper runs the posted send, so the message exists before latest is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IMServer.get().latest(cid).text.contains("d_desc: sync stalled"));

        AlarmData logged = alarm(102);
        logged.result = new AlarmData.AlarmResult(1, null);
        AlarManager.getInstance().reportAlarm(logged, 1);
        AlarmPayload sent = AlarmReporter.getInstance().reported.get(0);
        assertEquals(102, sent.subtype);
        // The trace link in the sent params must equal the first recorded log upload, which ties
        // the report to the upload it triggered.
        assertEquals(LogQuery.uploads.get(0), sent.params.get("d_traceLink"));
        // the query's params carry the uploaded range in millis
        Map<String, String> asked = LogQuery.uploadParams.get(0);
        // The upload ends in /start-end taken from the query params, for example startTime 1000
        // and endTime 2000 give /1000-2000.
        assertTrue(LogQuery.uploads.get(0).endsWith("/" + asked.get("startTime") + "-" + asked.get("endTime")));
        assertTrue(AlarmRecorder.records.contains("2:cal_102"));
    }

    @Test
    public void noLoginAlarmsArePostedThreePerSubtypeWithoutTouchingTheRobotLimit() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port; the handler stores each body as UTF-8 and
        // answers 200 with no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/robot", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                bodies.add(out.toString(StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/robot";
            // the no-login limit counts subtype 38 apart from the robot channel's subtypes
            for (int i = 0; i < 6; i++) {
                // Six sends of subtype 38 must produce exactly three posts.
                AlarManager.getInstance().sendNoLoginAlarm(alarm(38), url, RuntimeEnvironment.getApplication());
            }
            // Waits up to 10 s for three bodies, then 300 ms more so that a fourth post past the
            // limit would still be counted.
            long end = System.currentTimeMillis() + 10000;
            while (bodies.size() < 3 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            Thread.sleep(300);
            assertEquals(3, bodies.size());
            assertTrue(bodies.get(0).contains("d_subtype: 38"));
        } finally {
            server.stop(0);
        }
        // After the six no-login sends, a robot-channel alarm of subtype 7 is still recorded, so
        // that channel's limit was not used up.
        AlarManager.getInstance().sendAlarm(alarm(7), "cid", 1);
        assertTrue(AlarmRecorder.records.contains("1:cal_7"));
    }

    @Test
    public void theAbuseBlockLastsTwentyFourHours() {
        long now = TimeUtils.now();
        // Abuse time 1 h ago blocks subtype 201; moving it to 25 h ago, past the 24 h window, lets
        // the same subtype through, so the second record can only come from the block ending.
        PreferenceStore.putLong(null, "key_last_alarm_abuse_time", now - TimeUnit.HOURS.toMillis(1));
        AlarManager.getInstance().sendAlarm(alarm(201), "cid", 1);
        assertFalse(AlarmRecorder.records.contains("1:cal_201"));
        PreferenceStore.putLong(null, "key_last_alarm_abuse_time", now - TimeUnit.HOURS.toMillis(25));
        AlarManager.getInstance().sendAlarm(alarm(201), "cid", 1);
        assertTrue(AlarmRecorder.records.contains("1:cal_201"));
    }
}
