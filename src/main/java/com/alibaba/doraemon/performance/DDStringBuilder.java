/*
 * Wraps a StringBuilder behind a package-private constructor so instances come only from the
 * proxy; append returns this for chaining.
 */
package com.alibaba.doraemon.performance;

/**
 * A chainable string builder; obtained from {@link DDStringBuilderProxy#getDDStringBuilder()}.
 */
public final class DDStringBuilder {
    private final StringBuilder sb = new StringBuilder();

    DDStringBuilder() {
    }

    public DDStringBuilder append(Object o) {
        sb.append(o);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
