package com.alibaba.doraemon.performance;

/**
 * A chainable string builder; obtained from {@link DDStringBuilderProxy#getDDStringBuilder()}.
 */
public final class DDStringBuilder {
    private final StringBuilder sb = new StringBuilder();

    DDStringBuilder() {
    }

    public DDStringBuilder append(String s) {
        sb.append(s);
        return this;
    }

    public DDStringBuilder append(Object o) {
        sb.append(o);
        return this;
    }

    public DDStringBuilder append(int i) {
        sb.append(i);
        return this;
    }

    public DDStringBuilder append(long l) {
        sb.append(l);
        return this;
    }

    public DDStringBuilder append(boolean b) {
        sb.append(b);
        return this;
    }

    public DDStringBuilder append(char c) {
        sb.append(c);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
