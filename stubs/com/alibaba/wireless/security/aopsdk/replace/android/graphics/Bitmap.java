/*
 * Stand-in for the security SDK's pass-through wrapper of android.graphics.Bitmap: each method
 * calls the real Android API.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.graphics;

public final class Bitmap {
    private Bitmap() {
    }

    public static android.graphics.Bitmap createBitmap(android.graphics.Bitmap source) {
        return android.graphics.Bitmap.createBitmap(source);
    }

    public static android.graphics.Bitmap createBitmap(android.graphics.Bitmap source, int x, int y, int width,
            int height) {
        return android.graphics.Bitmap.createBitmap(source, x, y, width, height);
    }

    public static android.graphics.Bitmap createScaledBitmap(android.graphics.Bitmap source, int width, int height,
            boolean filter) {
        return android.graphics.Bitmap.createScaledBitmap(source, width, height, filter);
    }
}
