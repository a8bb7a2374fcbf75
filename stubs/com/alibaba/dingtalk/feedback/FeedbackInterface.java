// Stand-in for the feedback service: submitted reports are kept in memory instead of uploaded.
package com.alibaba.dingtalk.feedback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackInterface {
    private static final FeedbackInterface INSTANCE = new FeedbackInterface();

    public boolean enabled = true;
    public final List<String> submitted = new ArrayList<>();

    public static FeedbackInterface getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void submit(String text, String category, Map<String, String> extras, List<String> attachments) {
        submitted.add(text);
    }
}
