/*
 * Sets up the process in a fixed order when the application is created: first the context holders,
 * then the Doraemon artifacts, the conference engine and the IM engine with its sync, then sign-in
 * of the local account, whose uid goes into the user session. IM, calendar, mail and circle
 * handlers are registered next, then startPlatform wires monitoring, logging, images and mini-app
 * resources, and last come the top-activity and live interception hooks. All of it runs on the
 * main thread before any activity starts, and later steps read what earlier ones stored.
 */
package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.android.dingtalkim.models.idl.service.IMIService;
import com.alibaba.android.dingtalk.circle.server.CircleServer;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.android.rimet.startup.statistic.ANRCanaryMonitor;
import com.alibaba.android.rimet.alarm.AlarManager;
import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy;
import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.open.monitor.crash.CrashMonitor;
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

    /**
     * Log tag for the start message and the mini-app server error.
     */
    public static final String TAG = "App";
    /** The account the app signs in with through the sign-in service. */
    public static final String LOCAL_ACCOUNT = "local";

    @Override
    public void onCreate() {
        super.onCreate();
        // The three context holders are filled before anything else so code that reads them
        // statically finds the application context.
        AppHolder.setContext(this);
        AppContextHolder.getInstance().setContext(this);
        ResourceUtils.appContext = getApplicationContext();
        Doraemon.setContext(this);
        // The running mode follows the manifest's debuggable flag; AssertHelper throws on failed
        // checks only in debug mode.
        Doraemon.setRunningMode((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? Doraemon.MODE_DEBUG : Doraemon.MODE_RELEASE);
        Doraemon.registerArtifact("STATISTICS", new AppMonitor());
        Doraemon.registerArtifact("EVENTBUTLER", new EventButler());
        // The conference engine is set up once per process; its native library waits for the first client.
        MCS.InstanceHolder.getInstance().initialiseEngine(this, false);
        Doraemon.registerArtifact("NAVIGATOR", new Navigator());
        // One monitor serves both as the activity lifecycle callback and as the LIFECYCLE
        // artifact, so lookups see the same events it records.
        LifecycleMonitor lifecycle = new LifecycleMonitor();
        registerActivityLifecycleCallbacks(lifecycle);
        Doraemon.registerArtifact("LIFECYCLE", lifecycle);
        IMEngine.launch(this);
        ImManager.getInstance().getSyncManager().start();
        // Signs in as LOCAL_ACCOUNT and stores the returned uid as the current user for code that
        // reads the session.
        AppContextHolder.get().userSession.setCurrentUid(AuthService.getInstance().login(this, LOCAL_ACCOUNT));
        ServiceLocator.register(IMIService.class, new IMIService());
        IMInterface.setInstance(new IMInterfaceImpl());
        MessageMultiDBManager.setAlarmCallback(AlarManager.getInstance());
        // Traffic statistics get their own lifecycle callbacks, registered alongside the monitor
        // above.
        registerActivityLifecycleCallbacks(com.alibaba.doraemon.impl.health.Statistics.traffic.statsmanager.OnActivityLifeCycleHelper.getInstance());
        CalendarSync.registerSyncHandlers();
        com.alibaba.alimei.emailcommon.mail.store.server.ImapServers.register(new AliyunImapServer());
        // the push-sync link (to its stand-in server here)
        com.alibaba.wukong.sync.SyncServer.getInstance().connect();
        CircleServer.install(CircleRequestHelper.getInstance());
        EventBus.getDefault().watchNetwork(this);
        startPlatform();
        TopActivityHolder.register(this);
        com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager.getInstance().register(new LiveScenesInterceptor());
        Log.i(TAG, "App started");
    }

    /** Platform services: health, crash and ANR monitors, images, logs and mini-app resources. */
    private void startPlatform() {
        LogDelegate.init("I");
        ALog.setLog(new LogBridge());
        HealthSwitch.setSwitchProvider(new HealthSwitchConfig());
        WarnerContainer.register(RobotAlertChannel.getInstance());
        PowerMonitor.start(this, "process");
        // The crash reporter container is registered and then fetched back under
        // "crash_reporter_container", so CrashMonitor gets the instance the registry holds.
        ContainerRegistry.register(new CrashReporterContainer());
        CrashMonitor.install((CrashReporterContainer) ContainerRegistry.get("crash_reporter_container"));
        ANRCanaryMonitor.start(this, 5000);
        Doraemon.registerArtifact(DDImageMagician.IMAGE_MAGIC_ARTIFACT, new ImageMagicianImpl(this));
        RVProxy.set(KVStorageProxy.class, new PrefsKVStorage(this));
        // The preset proxy is a lambda returning an empty map, so no preset resources are offered.
        RVProxy.set(RVResourcePresetProxy.class, Collections::emptyMap);
        RVProxy.set(RVResourceManager.class, new ResourceManagerImpl());
        RVProxy.set(RVPluginResourceManager.class, new PluginManagerImpl());
        // A failed mini-app server start is logged and leaves the network proxy unset, so startup
        // goes on without it.
        try {
            RVProxy.set(NXResourceNetworkProxy.class, MiniAppServer.start(getString(R.string.mini_app_server_host)));
        } catch (IOException e) {
            Log.e(TAG, "mini-app server", e);
        }
    }
}
