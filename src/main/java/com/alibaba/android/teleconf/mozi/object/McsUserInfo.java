/*
 * Holds a participant's nickname, fixed at construction.
 */
package com.alibaba.android.teleconf.mozi.object;

/**
 * A conference participant.
 */
public class McsUserInfo {
    private final String nick;

    public McsUserInfo(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }
}
