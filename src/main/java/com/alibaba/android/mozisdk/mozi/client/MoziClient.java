/*
 * Wraps one engine client for a conference. The constructor wires a cache pool into the client.
 * join parses the room config and drives the components through applyConfig, onConnected and
 * onReady before handing a new MoziSession to the callback. destroy leaves the session and tears
 * the rest down in a fixed order. Components are registered with a load stage and created at once
 * unless lazy loading is on.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.cache.MoziCachePool;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.fastjson.JSON;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.api.OwtClient;

import unnamed.CallbackUtils;
import unnamed.ErrorInfo;
import unnamed.MoziComponent;
import unnamed.SessionOptions;

/**
 * The conference client over one engine client. It joins a room as a MoziSession and takes its
 * components through the room's lifecycle: config, connected, ready, destroyed.
 */
public class MoziClient implements McsClientInterface {

    private final Context context;
    private final SessionOptions sessionOptions;
    private final ClientSwitchProvider switchProvider;
    private final OwtClient client;
    private final ComponentLazyManager components;
    private final MoziCachePool cachePool;
    /**
     * Set only after a successful join and cleared in destroy; null means the client is not in a
     * room.
     */
    private MoziSession session;

    public MoziClient(Context context, SessionOptions sessionOptions, ClientSwitchProvider switchProvider, OwtClient client) {
        this.context = context;
        // A null options object is replaced, so join can read sessionConfig from it without a null
        // check.
        this.sessionOptions = sessionOptions != null ? sessionOptions : new SessionOptions();
        this.switchProvider = switchProvider;
        this.client = client;
        this.components = new ComponentLazyManager(context, this);
        // The pool's first argument answers from ENABLE_VIDEO_DECODER_CACHE_POOL on each call,
        // whatever entry class it is given.
        this.cachePool = new MoziCachePool(entryClazz -> isEnabled(ClientSwitchKey.ENABLE_VIDEO_DECODER_CACHE_POOL), null);
        // client must be non-null, since it is dereferenced here.
        client.setCachePool(cachePool);
    }

    @Override
    public OwtClient getClient() {
        return client;
    }

    public boolean isEnabled(ClientSwitchKey key) {
        return switchProvider != null && switchProvider.isEnabled(key);
    }

    /**
     * With lazy loading on, the component is created at its stage; otherwise it is created now.
     */
    final void registerComponent(Class<? extends MoziComponent> clazz, ComponentLazyManager.LoadStage stage) {
        components.registerLazy(clazz, stage);
        if (!isEnabled(ClientSwitchKey.OPT_LAZY_LOAD_COMPONENT)) {
            components.getComponent(clazz);
        }
    }

    public final <T> T getComponent(Class<? extends MoziComponent> clazz) {
        return components.getComponent(clazz);
    }

    /**
     * Joins the room: its settings go to applyConfig, then the components hear onConnected and
     * onReady, and the callback gets the session.
     */
    public void join(String roomId, DDCallback callback) {
        client.join(roomId, new ActionCallback<String>() {
            @Override
            public void onSuccess(String config) {
                // Config reaches the components before onConnected, and the session is built
                // before onReady and before the callback runs.
                components.applyConfig(JSON.parseObject(config));
                components.onConnected(MoziClient.this);
                session = new MoziSession(context, MoziClient.this, sessionOptions.sessionConfig);
                components.onReady();
                CallbackUtils.invoke(callback, session);
            }

            @Override
            public void onFailure(OwtError error) {
                // A failed join builds no session and leaves the components untouched.
                DDLog.error("MoziClient", "join " + roomId + " failed: " + error.errorMessage);
                CallbackUtils.invokeError(callback, ErrorInfo.create(error.errorCode, error.errorMessage));
            }
        });
    }

    /**
     * Leaves the room and frees the engine client; the components hear onDestroy and postDestroy.
     */
    public void destroy() {
        // The session leaves before components hear onDestroy, and postDestroy runs only after the
        // client is disposed and the pool cleared.
        if (session != null) {
            session.leave();
            session = null;
        }
        components.onDestroy();
        client.dispose();
        cachePool.clear();
        components.postDestroy();
    }
}
