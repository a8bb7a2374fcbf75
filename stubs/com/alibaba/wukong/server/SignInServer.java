/*
 * Stand-in for the sign-in service: it gives each account name a stable open id, kept in process.
 */
package com.alibaba.wukong.server;

import java.util.HashMap;
import java.util.Map;

public final class SignInServer {
    private static final SignInServer INSTANCE = new SignInServer();

    private final Map<String, Long> accounts = new HashMap<>();
    private long nextOpenId = 100001;

    public static SignInServer get() {
        return INSTANCE;
    }

    public synchronized long signIn(String account) {
        Long id = accounts.get(account);
        if (id == null) {
            id = nextOpenId++;
            accounts.put(account, id);
        }
        return id;
    }
}
