/*
 * Starts named threads for background jobs and reports whether the device is on Wi-Fi, on mobile
 * data or offline.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.doraemon.Priority;

/**
 * Worker threads and the network type.
 */
public final class CommonHelper {

    /** A named worker that runs one job on a new thread. */
    public static final class Worker {
        private final String mName;
        private final int mPriority;

        Worker(String name, int priority) {
            mName = name;
            mPriority = priority;
        }

        /**
         * Each start makes a new thread, so one Worker can run several jobs at once; nothing is
         * pooled or queued.
         */
        public void start(Runnable job) {
            Thread thread = new Thread(job, mName);
            thread.setPriority(mPriority);
            thread.start();
        }
    }

    private CommonHelper() {
    }

    public static Worker obtainThread(String name, int count, Priority priority) {
        // Priority.HIGH maps to Thread.MAX_PRIORITY (10), and any other priority to NORM_PRIORITY
        // (5).
        return new Worker(name, priority == Priority.HIGH ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
    }

    /** "wifi", "mobile" or "" when offline. */
    public static String getNetworkType(Context context) {
        // A missing connectivity service is treated as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
