/*
 * Stand-in for the security SDK's pass-through wrapper of android.content.ClipboardManager: it
 * calls the real Android API.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.content;

import android.content.ClipData;

public final class ClipboardManager {
    private ClipboardManager() {
    }

    public static ClipData getPrimaryClip(android.content.ClipboardManager manager) {
        return manager.getPrimaryClip();
    }
}
