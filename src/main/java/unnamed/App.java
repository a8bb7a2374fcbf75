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
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * The app's start: creates each part's services and registers its handlers.
 */
public class App extends Application {

    public static final String TAG = "App";
    /** The account the app signs in with through the sign-in service. */
    public static final String LOCAL_ACCOUNT = "local";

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
        // The conference engine is set up once per process; its native library waits for the first client.
        MCS.InstanceHolder.getInstance().initialiseEngine(this, false);
        Doraemon.registerArtifact("NAVIGATOR", new Navigator());
        IMEngine.launch(this);
        AppContextHolder.get().userSession.setCurrentUid(AuthService.getInstance().login(this, LOCAL_ACCOUNT));
        ServiceLocator.register(IMIService.class, new IMIService());
        IMInterface.setInstance(new IMInterfaceImpl());
        CalendarSync.registerSyncHandlers();
        // the push-sync link (to its stand-in server here)
        com.alibaba.wukong.sync.SyncServer.getInstance().connect();
        CircleServer.install(CircleRequestHelper.getInstance());
        Log.i(TAG, "App started");
    }
}
