/*
 * A process-wide singleton, reached through getInstance or the equivalent get, that keeps the
 * application context and one user session whose uid App.onCreate sets after sign-in.
 */
package unnamed;

import android.content.Context;

/**
 * Singleton holding the application context and the signed-in user's session.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public final UserSession userSession = new UserSession();
    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static AppContextHolder get() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context ctx) {
        // Falls back to the given context when it has no application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The signed-in user; the uid is set at sign-in. */
    public static final class UserSession {
        /**
         * Volatile so a uid written at sign-in is seen by reads on other threads.
         */
        private volatile long currentUid;

        public long getCurrentUid() {
            return currentUid;
        }

        public void setCurrentUid(long uid) {
            currentUid = uid;
        }
    }
}
