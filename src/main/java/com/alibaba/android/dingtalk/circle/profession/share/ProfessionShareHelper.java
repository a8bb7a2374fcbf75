/*
 * Routes a share of one post either straight to a chat share request or through a list dialog
 * built from two fixed entries plus the page's custom buttons. The index of the tapped item
 * decides the action: 0 shares to chat, 1 opens feedback, and any higher index maps to the custom
 * button at that index minus two. Feedback either sends a report directly or, when feedbackConfig
 * is set, opens a second dialog offering not-interested or a problem report. The last dialog shown
 * is kept in panel, so that release and destroy can dismiss it.
 */
package com.alibaba.android.dingtalk.circle.profession.share;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CircleLogger;
import unnamed.CircleRequestHelper;
import unnamed.EventBus;
import unnamed.FeedbackReporter;
import unnamed.PostEvent;
import unnamed.R;

/**
 * Shares a circle post: the share panel offers the share to chat (sent to the server), feedback
 * (a problem report, and "not interested" where the page set a feedback config) and the page's own
 * buttons.
 */
public class ProfessionShareHelper {

    /** What the page's feedback entry reports under. */
    public static class FeedbackConfig {
        public final int scene;

        FeedbackConfig(int scene) {
            this.scene = scene;
        }
    }

    public interface CustomShareClickListener {
        void onClick(String from);
    }

    /** A page's own button on the share panel; its id comes back as "from" when tapped. */
    public static class CustomShareButton {
        public String id;
        public String iconName;
        public String title;
        public CustomShareClickListener clickListener;
    }

    public static final String TARGET_CHAT = "chat";

    public FeedbackConfig feedbackConfig;
    public List<CustomShareButton> customShareButtons;
    public String iconUrl;
    private final Activity activity;
    private AlertDialog panel;

    public ProfessionShareHelper(Activity activity) {
        this.activity = activity;
    }

    public FeedbackConfig createFeedbackConfig(int scene) {
        return new FeedbackConfig(scene);
    }

    public void shareContent(ContentObject content, boolean showPanel) {
        if (content == null) {
            return;
        }
        // Without a panel request, or without an Activity to host a dialog, the share goes
        // straight to chat.
        if (!showPanel || activity == null) {
            shareToChat(content);
            return;
        }
        // A null list counts as no custom buttons, giving a dialog with only the two fixed
        // entries.
        List<CustomShareButton> buttons = customShareButtons == null ? new ArrayList<>() : customShareButtons;
        // The two fixed entries come first; for example, three custom buttons make an array of
        // five, with the custom titles at indices 2 to 4.
        CharSequence[] items = new CharSequence[buttons.size() + 2];
        items[0] = activity.getString(R.string.dt_circle_share_to_chat);
        items[1] = activity.getString(R.string.dt_circle_feedback);
        for (int i = 0; i < buttons.size(); i++) {
            items[i + 2] = buttons.get(i).title;
        }
        panel = new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
            if (which == 0) {
                shareToChat(content);
            } else if (which == 1) {
                feedback(content);
            } else {
                // Index 2 maps to the first custom button, so subtracting two keeps dialog and
                // list positions aligned.
                CustomShareButton button = buttons.get(which - 2);
                if (button.clickListener != null) {
                    button.clickListener.onClick(button.id);
                }
            }
        }).show();
    }

    /** Without a feedback config the entry reports a problem at once. */
    private void feedback(ContentObject content) {
        if (feedbackConfig == null) {
            // With no config, the report text holds only the post id.
            FeedbackReporter.sendFeedback("post " + content.postId);
            return;
        }
        CharSequence[] choices = {activity.getString(R.string.dt_circle_not_interested),
                activity.getString(R.string.dt_circle_report_problem)};
        panel = new AlertDialog.Builder(activity).setItems(choices, (dialog, which) -> {
            if (which == 0) {
                // Not-interested only posts a removal event carrying the content and a reason
                // string; no server request is made here.
                EventBus.getDefault().post(new PostEvent(PostEvent.TYPE_REMOVED, content, "notInterest"));
            } else {
                // The scene is read from the field at tap time, not when the dialog opened.
                FeedbackReporter.sendFeedback("post " + content.postId + ", scene " + feedbackConfig.scene);
            }
        }).show();
    }

    private void shareToChat(ContentObject content) {
        // Nothing is done with a successful reply and a failure is only logged, so neither result
        // reaches the caller.
        CircleRequestHelper.getInstance().sharePost(content.postId, AppContextHolder.get().userSession.getCurrentUid(),
                TARGET_CHAT, new ApiEventListener<Object>() {
                    @Override
                    public void onDataReceived(Object data) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        CircleLogger.log("share failed ", code, ", ", reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
    }

    public void release() {
        if (panel != null) {
            // Clearing the field after dismissing makes a second release call do nothing.
            panel.dismiss();
            panel = null;
        }
    }

    public void destroy() {
        release();
        // Dropping the custom buttons means a later shareContent offers only the two fixed
        // entries.
        customShareButtons = null;
    }
}
