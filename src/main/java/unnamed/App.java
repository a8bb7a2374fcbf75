package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * The app's start: creates each part's services and registers its handlers.
 */
public class App extends Application {

    public static final String TAG = "App";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "App started");
    }
}
