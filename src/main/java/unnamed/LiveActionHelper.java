/*
 * Static actions of the live screens. share builds a plain-text send intent and opens the system
 * chooser. takeSnapshot grabs a frame through the snapshot tool, writes it as a PNG and reports
 * success or failure with a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.SnapshotTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share and snapshot actions of the live screens.
 */
public final class LiveActionHelper {
    private LiveActionHelper() {
    }

    /** Shares the live's link; without forwarding the link is only copied into the text. */
    public static void share(Activity activity, String shareInfo, String title, String url, boolean forward, boolean replay) {
        // A null title or url becomes empty, so the text always holds the line break; for example,
        // title Demo with no url gives "Demo\n".
        String text = (title == null ? "" : title) + "\n" + (url == null ? "" : url);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareInfo == null ? title : shareInfo)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra("forward", forward)
                .putExtra("replay", replay);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.live_share_title)));
    }

    /** Saves the current frame as a PNG in the app's pictures folder and returns the file. */
    public static File takeSnapshot(Activity activity, IVideoKit videoKit, SnapshotTool tool) {
        // No tool or no bitmap counts as failure, which gives a toast and null.
        Bitmap bitmap = tool == null ? null : tool.snapshot(videoKit);
        if (bitmap == null) {
            ToastUtils.show(R.string.live_snapshot_failed);
            return null;
        }
        File dir = new File(activity.getFilesDir(), "snapshots");
        // The file name carries the current time in milliseconds.
        File file = new File(dir, "replay_" + System.currentTimeMillis() + ".png");
        try {
            // The result of mkdirs is not checked; a missing folder then shows up as an
            // IOException from the stream, which is handled below.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            ToastUtils.show(R.string.live_snapshot_failed);
            return null;
        }
        ToastUtils.show(R.string.live_snapshot_saved);
        return file;
    }
}
