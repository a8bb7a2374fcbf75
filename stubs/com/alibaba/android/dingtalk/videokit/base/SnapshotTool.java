// Stand-in for the video player engine's snapshot tool: draws the player's view into a bitmap.
package com.alibaba.android.dingtalk.videokit.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class SnapshotTool {

    public Bitmap snapshot(IVideoKit videoKit) {
        View view = videoKit == null ? null : videoKit.getView();
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
