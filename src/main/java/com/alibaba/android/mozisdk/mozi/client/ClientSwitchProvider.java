/*
 * MoziClient treats a missing provider as every switch being off.
 */
package com.alibaba.android.mozisdk.mozi.client;

/**
 * Answers the client's feature switches.
 */
public interface ClientSwitchProvider {
    boolean isEnabled(ClientSwitchKey key);
}
