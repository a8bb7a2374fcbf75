/*
 * Singleton holding the signed-in user: login stores the context and the open id from the sign-in
 * service, logout clears them, and both make the message DB manager reset its open id.
 */
package com.alibaba.wukong.auth;

import android.content.Context;

import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;
import com.alibaba.wukong.server.SignInServer;

/**
 * The signed-in user of the IM client: its open id, nick and domain.
 */
public final class AuthService {
    private static final AuthService INSTANCE = new AuthService();
    private static final String DOMAIN = "wk";

    /**
     * Volatile so that request threads read the latest login state; 0 means signed out, which is
     * what isLogin checks.
     */
    private volatile long openId;
    private volatile String nickname;
    private volatile Context context;

    public static AuthService getInstance() {
        return INSTANCE;
    }

    /** Signs the account in through the sign-in service and keeps its open id. */
    public long login(Context context, String account) {
        // Keeps the application context when there is one, so an Activity passed in is not held by
        // the singleton.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.openId = SignInServer.get().signIn(account);
        this.nickname = account;
        // Runs after openId has been assigned, as it does in logout.
        MessageMultiDBManager.getInstance().resetOpenId();
        return openId;
    }

    public void logout() {
        openId = 0;
        nickname = null;
        MessageMultiDBManager.getInstance().resetOpenId();
    }

    public long getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDomain() {
        return DOMAIN;
    }

    public boolean isLogin() {
        return openId != 0;
    }

    public Context getContext() {
        return context;
    }
}
