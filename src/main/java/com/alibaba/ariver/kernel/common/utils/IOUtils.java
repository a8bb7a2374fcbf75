/*
 * Closes a stream while swallowing IOException, so cleanup code needs no try block. A null stream
 * is ignored.
 */
package com.alibaba.ariver.kernel.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the mini-app kernel.
 */
public final class IOUtils {
    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
                // nothing left to do
            }
        }
    }
}
