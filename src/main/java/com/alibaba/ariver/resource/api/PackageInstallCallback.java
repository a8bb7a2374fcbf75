/*
 * Reports whether a package install succeeded and where the package was installed.
 */
package com.alibaba.ariver.resource.api;

/**
 * Result of installing an app package.
 */
public interface PackageInstallCallback {
    void onResult(boolean success, String installPath);
}
