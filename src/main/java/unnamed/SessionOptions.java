/*
 * Holds one SessionConfig, created new for each options object.
 */
package unnamed;

import com.alibaba.android.mozisdk.SessionConfig;

/**
 * What a conference client is created with: the sessions' switches.
 */
public class SessionOptions {
    public SessionConfig sessionConfig = new SessionConfig();
}
