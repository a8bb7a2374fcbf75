/*
 * Factory for DDStringBuilder; nothing is pooled, and each call allocates a new builder.
 */
package com.alibaba.doraemon.performance;

/**
 * Hands out a fresh {@link DDStringBuilder} per call.
 */
public final class DDStringBuilderProxy {
    private DDStringBuilderProxy() {
    }

    public static DDStringBuilder getDDStringBuilder() {
        return new DDStringBuilder();
    }
}
