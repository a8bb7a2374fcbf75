package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ErrorInfo;
import unnamed.MonitorSession;

/**
 * Records the outcome of a client creation on its monitor session.
 */
public final class ClientMonitor {

    private ClientMonitor() {
    }

    public static void commitSuccess(MonitorSession session) {
        if (session != null) {
            session.finish(true, 0, null);
            DDLog.log("ClientMonitor", session.name + " success, cost " + session.cost + "ms");
        }
    }

    public static void commitFailure(MonitorSession session, ErrorInfo info) {
        if (session != null) {
            session.finish(false, info == null ? -1 : info.code, info == null ? null : info.reason);
            DDLog.error("ClientMonitor", session.name + " failed, " + ErrorInfo.describe(info));
        }
    }
}
