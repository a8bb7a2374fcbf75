/*
 * Submits error text to the feedback service only when the config allows feedback, the service
 * reports itself enabled, and the text is not empty.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.feedback.FeedbackInterface;

public final class FeedbackReporter {
    public static void sendFeedback(String errorInfo) {
        if (!CircleConfig.isFeedbackEnabled()) {
            return;
        }
        FeedbackInterface feedback = FeedbackInterface.getInstance();
        if (feedback.isEnabled()) {
            if (TextUtils.isEmpty(errorInfo)) {
                return;
            }
            feedback.submit(errorInfo, null, null, null);
        }
    }
}
