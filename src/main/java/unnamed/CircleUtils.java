/*
 * Small helpers for circle screens: naming the current page, opening a link with the system, and a
 * dialog offering to save a video.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.VideoRecommendActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Helpers of the circle screens: page names, links and the save dialog.
 */
public final class CircleUtils {
    /**
     * Returned as the page name only when the context's activity is the recommend video screen.
     */
    public static final String PAGE_VIDEO_RECOMMEND = "Page_kankan_video_browserWithRecommend";

    private CircleUtils() {
    }

    /** A like was given; nothing in this app counts them: a no-op. */
    public static void recordLikeAction() {
    }

    public static String getPageName(Context context) {
        // Any other activity, or a context that gives no activity, gives null.
        return ActivityStateChecker.getActivity(context) instanceof VideoRecommendActivity ? PAGE_VIDEO_RECOMMEND : null;
    }

    public static String getUtPageName(Context context) {
        // Gives the same answer as getPageName.
        return getPageName(context);
    }

    public static void openLink(Activity activity, String link) {
        // A null activity or an empty link does nothing.
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        try {
            // ACTION_VIEW lets the system choose an app for the link; when none matches,
            // ActivityNotFoundException, a RuntimeException, is caught and logged instead of
            // crashing the screen.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (RuntimeException e) {
            CircleLogger.log("open link error ", link, ", ", e.toString());
        }
    }

    /** Offers to keep the video of a post; the dismiss listener runs however the dialog closes. */
    public static void showSaveDialog(DingtalkBaseActivity activity, String url, ContentObject content, boolean live,
            DialogInterface.OnDismissListener onDismiss) {
        // The url is the dialog's message text.
        new AlertDialog.Builder(activity)
                .setMessage(url)
                .setPositiveButton(R.string.dt_circle_save_video, null)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDismiss)
                .show();
    }
}
