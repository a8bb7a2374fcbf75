// Stand-in for the RTC media engine's native library loader hook (org.webrtc.mozi).
package org.webrtc.mozi;

public interface NativeLibraryLoader {
    boolean load(String name);
}
