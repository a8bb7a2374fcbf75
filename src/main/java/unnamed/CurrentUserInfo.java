/*
 * Reads the signed-in user's open id from the auth service and returns it as text.
 */
package unnamed;

import com.alibaba.wukong.auth.AuthService;

/**
 * The signed-in user, as the IM pages read it.
 */
public final class CurrentUserInfo {
    private CurrentUserInfo() {
    }

    public static String getOpenId() {
        return String.valueOf(AuthService.getInstance().getOpenId());
    }
}
