package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.mtl.appmonitor.AppMonitor;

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
        TopActivityHolder.register(this);
        Log.i(TAG, "App started");
    }
}
