/*
 * Returns the uid of the current user session held by AppContextHolder.
 */
package unnamed;

import android.content.Context;

public final class UserIdProvider {
    private UserIdProvider() {
    }

    public static long getUserId(Context context) {
        return AppContextHolder.get().userSession.getCurrentUid();
    }
}
