/*
 * Stand-in for the security SDK's pass-through wrapper of java.net.URL: it calls the real JDK API.
 */
package com.alibaba.wireless.security.aopsdk.replace.java.net;

import java.io.IOException;
import java.net.URLConnection;

public final class URL {
    private URL() {
    }

    public static URLConnection openConnection(java.net.URL url) throws IOException {
        return url.openConnection();
    }
}
