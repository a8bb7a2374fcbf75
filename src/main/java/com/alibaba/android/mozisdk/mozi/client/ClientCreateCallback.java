/*
 * Turns the engine's client-creation result into a DDCallback result. On success it commits a
 * success to the monitor session and delivers a new MoziClient that wraps the OwtClient with the
 * params' session options and switch provider. On failure it converts the OwtError into an
 * ErrorInfo and reports it to both the monitor and the callback's error path.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.api.OwtClient;

import unnamed.CallbackUtils;
import unnamed.ErrorInfo;
import unnamed.MonitorSession;

public final class ClientCreateCallback implements ActionCallback<OwtClient> {

    final MCS owner;
    final Context context;
    final MonitorSession monitorSession;
    final DDCallback callback;
    final MCS.ClientParams params;

    public ClientCreateCallback(MCS owner, MonitorSession monitorSession, DDCallback callback, Context context, MCS.ClientParams params) {
        this.owner = owner;
        this.monitorSession = monitorSession;
        this.callback = callback;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void onSuccess(OwtClient client) {
        ClientMonitor.commitSuccess(monitorSession);

        CallbackUtils.invoke(this.callback, new MoziClient(context, params.sessionOptions, params.switchProvider, client));
    }

    @Override
    public final void onFailure(OwtError e) {
        // The error code and message are copied into one ErrorInfo, so the monitor and the caller
        // receive the same object.
        ErrorInfo info = ErrorInfo.create(e.errorCode, e.errorMessage);
        ClientMonitor.commitFailure(monitorSession, info);
        CallbackUtils.invokeError(this.callback, info);
    }
}
