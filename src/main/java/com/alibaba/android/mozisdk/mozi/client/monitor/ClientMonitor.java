/*
 * Closes a monitor session with finish, then logs its name together with either its cost or the
 * described error. A null session is ignored and nothing is logged.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ErrorInfo;
import unnamed.MonitorSession;

/**
 * Times a client creation on its monitor session and logs the outcome.
 */
public final class ClientMonitor {

    private ClientMonitor() {
    }

    public static void commitSuccess(MonitorSession session) {
        if (session != null) {
            session.finish();
            // Success is logged at info level, while failures go to the error level.
            DDLog.log("ClientMonitor", session.name + " success, cost " + session.cost + "ms");
        }
    }

    public static void commitFailure(MonitorSession session, ErrorInfo info) {
        if (session != null) {
            session.finish();
            DDLog.error("ClientMonitor", session.name + " failed, " + ErrorInfo.describe(info));
        }
    }
}
