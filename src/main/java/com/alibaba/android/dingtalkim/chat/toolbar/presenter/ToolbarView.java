/*
 * Only a holder for the injector interface; the private constructor prevents instances.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.presenter;

/** Holds what the chat toolbar asks its screen. */
public final class ToolbarView {
    private ToolbarView() {
    }

    public interface IToolbarInjector {
        boolean isLiveFullScreen();
    }
}
