/*
 * Callers reach the engine client through getMcsClient().getClient() and read switches through
 * getSessionConfig().getProperty.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;

/**
 * A joined conference: its switches, engine, client and its observable local values.
 */
public interface IConfSession {
    SessionConfig getSessionConfig();

    EngineType getEngineType();

    McsClientInterface getMcsClient();

    ValueExtension getLocalExtension();
}
