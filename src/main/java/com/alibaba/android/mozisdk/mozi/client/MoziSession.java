/*
 * Represents a joined conference session. Its constructor calls AudioStateKeeper.of, has a
 * ConfAudioProcess save the audio mode, and then publishes this session as the process-wide one
 * returned by getCurrent. leave clears that reference only while this session is still the current
 * one, so a newer session stays current. It then tells the underlying client to leave and destroys
 * the audio process.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.audio.ConfAudioProcess;

import unnamed.AudioStateKeeper;

/**
 * A joined room. It keeps the audio state for its lifetime; the last joined session that has not
 * left is the current one.
 */
public class MoziSession implements IConfSession {

    /**
     * Marked volatile so that a session published on one thread is seen by getCurrent on another.
     */
    private static volatile MoziSession current;

    private final Context context;
    private final MoziClient client;
    private final SessionConfig sessionConfig;
    private final ValueExtension localExtension = new ValueExtension();
    private final ConfAudioProcess audioProcess;

    MoziSession(Context context, MoziClient client, SessionConfig sessionConfig) {
        this.context = context;
        this.client = client;
        // A null config is replaced by a default one, so getSessionConfig never returns null.
        this.sessionConfig = sessionConfig != null ? sessionConfig : new SessionConfig();
        AudioStateKeeper.of(context);
        audioProcess = new ConfAudioProcess(context, this);
        audioProcess.saveAudioMode();
        current = this;
    }

    public static MoziSession getCurrent() {
        return current;
    }

    @Override
    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.Mcs;
    }

    @Override
    public McsClientInterface getMcsClient() {
        return client;
    }

    @Override
    public ValueExtension getLocalExtension() {
        return localExtension;
    }

    void leave() {
        if (current == this) {
            current = null;
        }
        client.getClient().leave();
        audioProcess.destroy();
    }
}
