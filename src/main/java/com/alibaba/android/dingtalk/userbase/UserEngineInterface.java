/*
 * Builds a new profile object for the signed-in user on every call, with uid and nick taken from
 * AuthService; orgId is left at 0.
 */
package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.auth.AuthService;

/** The signed-in user's profile. */
public final class UserEngineInterface {
    private static final UserEngineInterface INSTANCE = new UserEngineInterface();

    public static UserEngineInterface getInstance() {
        return INSTANCE;
    }

    public UserProfileObject getCurrentUser() {
        UserProfileObject user = new UserProfileObject();
        user.uid = AuthService.getInstance().getOpenId();
        user.nick = AuthService.getInstance().getNickname();
        return user;
    }
}
