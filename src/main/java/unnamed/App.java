package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.alibaba.android.rimet.startup.statistic.ANRCanaryMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.open.monitor.crash.CrashReporterContainer;
import com.alibaba.doraemon.image.DDImageMagician;
import com.alibaba.doraemon.impl.health.Statistics.WarnerContainer;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitor;
import com.alibaba.doraemon.impl.image.ImageMagicianImpl;
import com.alibaba.mtl.appmonitor.AppMonitor;

import anet.channel.util.ALog;
import dingtalk.alipay.mobile.nebulax.resource.api.NXResourceNetworkProxy;
import dingtalk.alipay.mobile.nebulax.resource.biz.appinfo.PluginManagerImpl;
import dingtalk.alipay.mobile.nebulax.resource.biz.appinfo.ResourceManagerImpl;

import java.io.IOException;
import java.util.Collections;

/**
 * The app's start: creates each part's services and registers its handlers.
 */
public class App extends Application {

    public static final String TAG = "App";

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.setContext(this);
        AppContextHolder.getInstance().setContext(this);
        ResourceUtils.appContext = getApplicationContext();
        Doraemon.setContext(this);
        Doraemon.setRunningMode((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? Doraemon.MODE_DEBUG : Doraemon.MODE_RELEASE);
        Doraemon.registerArtifact("STATISTICS", new AppMonitor());
        startPlatform();
        Log.i(TAG, "App started");
    }

    /** Platform services: health, crash and ANR monitors, images, logs and mini-app resources. */
    private void startPlatform() {
        LogDelegate.init("I");
        ALog.setLog(new LogBridge());
        HealthSwitch.setSwitchProvider(new HealthSwitchConfig(this));
        WarnerContainer.register(RobotAlertChannel.getInstance());
        PowerMonitor.start(this, "process");
        ContainerRegistry.register(new CrashReporterContainer());
        ANRCanaryMonitor.start(this, 5000);
        Doraemon.registerArtifact(DDImageMagician.IMAGE_MAGIC_ARTIFACT, new ImageMagicianImpl(this));
        RVProxy.set(KVStorageProxy.class, new PrefsKVStorage(this));
        RVProxy.set(RVResourcePresetProxy.class, Collections::emptyMap);
        RVProxy.set(RVResourceManager.class, new ResourceManagerImpl());
        RVProxy.set(RVPluginResourceManager.class, new PluginManagerImpl());
        try {
            RVProxy.set(NXResourceNetworkProxy.class, MiniAppServer.start(getString(R.string.mini_app_server_host)));
        } catch (IOException e) {
            Log.e(TAG, "mini-app server", e);
        }
    }
}
