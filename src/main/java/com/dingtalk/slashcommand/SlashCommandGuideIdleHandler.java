/*
 * Defers the hint until the main thread's queue is idle. It checks canShowGuide again at that
 * moment, since the parent may have been hidden or the flag set in the meantime.
 */
package com.dingtalk.slashcommand;

import android.os.MessageQueue;
import android.view.ViewGroup;

/** Shows the guide once the main thread is idle, then removes itself. */
public class SlashCommandGuideIdleHandler implements MessageQueue.IdleHandler {
    private final SlashCommandGuideHelper helper;
    private final ViewGroup parent;

    public SlashCommandGuideIdleHandler(SlashCommandGuideHelper helper, ViewGroup parent) {
        this.helper = helper;
        this.parent = parent;
    }

    @Override
    public boolean queueIdle() {
        if (helper.canShowGuide(parent)) {
            helper.showGuide(parent);
        }
        return false;
    }
}
