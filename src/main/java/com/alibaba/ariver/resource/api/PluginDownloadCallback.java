/*
 * Reports a plugin batch download as overall success, as a failure of a single plugin, or as an
 * overall failure with a code and message.
 */
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.models.PluginModel;

/**
 * Result of downloading an app's plugins.
 */
public interface PluginDownloadCallback {
    void onSuccess();

    void onSingleFailed(PluginModel plugin, int error, String message);

    void onFailed(int error, String message);
}
