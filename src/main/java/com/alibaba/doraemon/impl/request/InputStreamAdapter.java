/*
 * Defines a source that hands out a fresh stream on each open() and releases whatever it holds on
 * close().
 */
package com.alibaba.doraemon.impl.request;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source that can be read more than once: each open() gives a stream from the start.
 */
public interface InputStreamAdapter {
    InputStream open() throws IOException;

    void close();
}
