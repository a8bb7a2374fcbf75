/*
 * Runs Robolectric checks that platform services are wired into the app: network logs sent through
 * ALog reach the Android log, filtered by the level LogDelegate sets; an uncaught crash on a
 * worker thread reaches the reporters named in the crash container's config; a main thread held
 * past the canary threshold is sent once as an ANR record; and the image loader decodes a file
 * into an ImageView and caches it. Each test watches results from outside, through ShadowLog or
 * through static or singleton lists it clears first. Where work is queued on the main thread, the
 * test idles the main looper so that work runs before it asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.android.rimet.startup.statistic.ANRCanaryMonitor;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.open.monitor.crash.CrashInfo;
import com.alibaba.doraemon.health.open.monitor.crash.CrashReporterContainer;
import com.alibaba.doraemon.health.open.reporter.IMonitorReporter;
import com.alibaba.doraemon.image.DDImageMagician;
import com.alibaba.ha.bizerrorreporter.BizErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import anet.channel.util.ALog;

/**
 * NATIVE graphics mode makes Bitmap encoding, decoding and getPixel use real native graphics,
 * which the image test needs in order to read back exact pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformServicesTest {

    /** A crash reporter a plugin config names. */
    public static class PluginReporter implements IMonitorReporter<CrashInfo> {
        /**
         * The test only names this class in config and never holds an instance, so reports are
         * read through this static list. It is thread-safe because report may run on the crashing
         * worker rather than on the test thread.
         */
        static final List<CrashInfo> reported = new CopyOnWriteArrayList<>();

        @Override
        public void report(CrashInfo info) {
            reported.add(info);
        }
    }

    private static boolean logged(String tag, String msg) {
        // Matches the whole message exactly, not a substring, among all entries logged under the
        // tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> msg.equals(item.msg));
    }

    @Test
    public void networkLogIsRoutedAtTheAppsLevel() {
        ALog.i("anet.Session", "session connected");
        assertTrue(logged("anet.Session", "session connected"));
        // Raising the threshold to W should drop the info call below but keep the error. The
        // finally block puts back I, the level under which the info call above passed, so later
        // tests are unaffected even if logging throws.
        LogDelegate.init("W");
        try {
            ALog.i("anet.Session", "dropped below warn");
            ALog.e("anet.Session", "session failed", null);
        } finally {
            LogDelegate.init("I");
        }
        assertFalse(logged("anet.Session", "dropped below warn"));
        assertTrue(logged("anet.Session", "session failed"));
    }

    @Test
    public void crashOnAWorkerThreadReachesTheDefaultAndPluginReporters() throws Exception {
        CrashReporterContainer container = (CrashReporterContainer) ContainerRegistry.get("crash_reporter_container");
        // The list mixes a real reporter, a class that is not an IMonitorReporter, and a class
        // that does not exist. Expecting exactly one report means the two bad entries must be
        // skipped without stopping the good one.
        container.setRawConfig(new RawConfig(Collections.singletonMap("pluginReporter",
                Arrays.asList(PluginReporter.class.getName(), "java.lang.String", "no.such.Reporter"))));
        // Cleared after the config is set, because the static list keeps entries from earlier
        // runs.
        PluginReporter.reported.clear();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("sync failed");
        }, "sync-worker");
        worker.start();
        // join returns only after the thread has died, so the uncaught-exception handling on that
        // thread has already finished by the assertions.
        worker.join();
        assertEquals(1, PluginReporter.reported.size());
        assertEquals("sync-worker", PluginReporter.reported.get(0).threadName);
        // Expected format is "crash on <thread name>: <exception toString>" under the
        // DefaultReporter tag.
        assertTrue(logged("DefaultReporter", "crash on sync-worker: java.lang.IllegalStateException: sync failed"));
    }

    @Test
    public void blockedMainThreadIsSentOnceAsAnAnrRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The reporter is a singleton, so its sent list is cleared before counting.
        List<BizErrorModule> sent = BizErrorReporter.getInstance().sent;
        sent.clear();
        ANRCanaryMonitor.start(app, 200);
        // The test sleeps 700 ms, well past the 200 ms threshold, without idling the main looper,
        // so the canary's check cannot be served on the main thread in that time.
        Thread.sleep(700);
        // Idling runs whatever the monitor queued on the main thread before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        BizErrorModule module = sent.get(0);
        assertEquals("ANR_CANARY", module.businessType);
        assertEquals("false", module.extras.get("isSilent"));
        // The record names the watched main thread, not the monitor's own thread.
        assertEquals(Looper.getMainLooper().getThread(), module.thread);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // A further 100 ms and another idle still leave one record, so the same block is not sent
        // twice.
        assertEquals(1, sent.size());
        // Leaves the monitor at 5000 ms instead of 200 ms for the tests that run after this one.
        ANRCanaryMonitor.start(app, 5000);
    }

    @Test
    public void imageLoaderSetsAFileImageAndCachesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "avatar.png");
        // A 40×30 opaque red bitmap saved as PNG at quality 100. PNG is lossless, so the exact
        // pixel value can be compared after decoding.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DDImageMagician magician = (DDImageMagician) Doraemon.getArtifact(DDImageMagician.IMAGE_MAGIC_ARTIFACT);
        ImageView view = new ImageView(app);
        magician.setImageDrawable(view, file.getPath());
        // Loading is asynchronous, so the test polls up to 200 × 20 ms, about 4 s, idling the main
        // looper each time. If no BitmapDrawable appears, the cast below fails the test.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(0xFFFF0000, shown.getPixel(5, 5));
        // The cache is keyed by the exact path, so a path with a suffix added is not a hit.
        assertTrue(magician.hasImageCache(file.getPath()));
        assertFalse(magician.hasImageCache(file.getPath() + ".other"));
    }
}
