// Stand-in for the RTC media engine's EGL context (org.webrtc.mozi): no GPU context, only an identity.
package org.webrtc.mozi;

public class EglBase {

    public static EglBase create() {
        return new EglBase();
    }
}
