package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.rimet.startup.statistic.ANRCanaryMonitor;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.doraemon.health.open.monitor.crash.CrashInfo;
import com.alibaba.doraemon.health.open.monitor.crash.CrashReporterContainer;
import com.alibaba.doraemon.health.open.reporter.IMonitorReporter;
import com.alibaba.ha.bizerrorreporter.BizErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import anet.channel.util.ALog;

@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

    /** A crash reporter a plugin config names. */
    public static class PluginReporter implements IMonitorReporter<CrashInfo> {
        @Override
        public void report(CrashInfo info) {
        }
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> msg.equals(item.msg));
    }

    @Test
    public void networkLogIsRoutedAtTheAppsLevel() {
        ALog.i("anet.Session", "session connected");
        assertTrue(logged("anet.Session", "session connected"));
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
    public void crashContainerIsRegisteredWithItsPluginSlot() {
        CrashReporterContainer container = (CrashReporterContainer) ContainerRegistry.get("crash_reporter_container");
        assertTrue(container.getDefaultReporter() != null);
        assertTrue(container.getPluginReporter().isEmpty());
        container.setRawConfig(new RawConfig(Collections.singletonMap("pluginReporter",
                Arrays.asList(PluginReporter.class.getName(), "java.lang.String", "no.such.Reporter"))));
        List<?> plugins = container.getPluginReporter();
        assertEquals(1, plugins.size());
        assertTrue(plugins.get(0) instanceof PluginReporter);
    }

    @Test
    public void blockedMainThreadIsSentOnceAsAnAnrRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<BizErrorModule> sent = BizErrorReporter.getInstance().sent;
        sent.clear();
        ANRCanaryMonitor.start(app, 200);
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        BizErrorModule module = sent.get(0);
        assertEquals("ANR_CANARY", module.businessType);
        assertEquals("false", module.extras.get("isSilent"));
        assertEquals(Looper.getMainLooper().getThread(), module.thread);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        ANRCanaryMonitor.start(app, 5000);
    }
}
