/*
 * Exposes the packages bundled with the app as a map from app id to a package whose version can be
 * read.
 */
package com.alibaba.ariver.resource.api.proxy;

import java.util.Map;

/**
 * Packages shipped inside the app, by app id.
 */
public interface RVResourcePresetProxy {

    /** One shipped package. */
    interface PresetPackage {
        String getVersion();
    }

    Map<String, PresetPackage> getPresetPackage();
}
