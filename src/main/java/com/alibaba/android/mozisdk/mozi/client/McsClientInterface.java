/*
 * Exposes the underlying engine client; MoziClient returns the one it was built with.
 */
package com.alibaba.android.mozisdk.mozi.client;

import owt.conference.api.OwtClient;

public interface McsClientInterface {
    OwtClient getClient();
}
