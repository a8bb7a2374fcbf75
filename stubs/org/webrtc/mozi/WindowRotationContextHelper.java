// Stand-in for the RTC media engine's window rotation helper (org.webrtc.mozi): a window context holder.
package org.webrtc.mozi;

public class WindowRotationContextHelper {

    public static class WindowContext {
    }
}
