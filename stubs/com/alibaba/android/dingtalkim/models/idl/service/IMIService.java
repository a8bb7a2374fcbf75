/*
 * Stand-in for the IM RPC service's group-join call: it adds the signed-in user to the group on the
 * in-process IM server and answers the listener on the main thread.
 */
package com.alibaba.android.dingtalkim.models.idl.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.IMServer;

import unnamed.SimpleLoadListener;

public class IMIService {
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Joins the group found by search, invited by inviterId. */
    public void addGroupMemberBySearch(String cid, long inviterId, SimpleLoadListener listener) {
        try {
            IMServer.get().addMember(cid, AuthService.getInstance().getOpenId());
            main.post(() -> listener.onLoadSuccess(cid));
        } catch (IMServer.Fault fault) {
            main.post(() -> listener.onException(fault.code, fault.getMessage(), fault));
        }
    }
}
