/*
 * Lists the sources of app info, and ONLINE is the only one.
 */
package com.alibaba.ariver.resource.api.models;

/**
 * Where app info comes from.
 */
public enum AppInfoScene {
    ONLINE
}
