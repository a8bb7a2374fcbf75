/*
 * Tracks whether this screen is casting and reports a start or a stop to its callback once each.
 * start asks the callback for a play request and passes it to the shared ProjectionManager. Only a
 * successful play result sets the state and fires onProjectionStart.
 */
package com.alibaba.android.dingtalk.live.ui.projection.controller;

import com.alibaba.android.dingtalk.dlna.ProjectionManager;

/**
 * Starts and stops casting the screen's video to a renderer and tells the screen of it.
 */
public final class ProjectionViewController {
    private final ProjectionCallback callback;
    private boolean projecting;

    public interface ProjectionCallback {
        void onProjectionStart();

        void onProjectionStop();

        void getPlayReq(ProjectionManager.Callback<ProjectionManager.PlayReq> callback);
    }

    public ProjectionViewController(ProjectionCallback callback) {
        this.callback = callback;
    }

    public boolean isProjecting() {
        return projecting;
    }

    public String getDeviceName() {
        return ProjectionManager.getInstance().deviceName;
    }

    public void start() {
        callback.getPlayReq(req -> ProjectionManager.getInstance().play(req, ok -> {
            // A repeated success while already projecting does not notify again.
            if (ok && !projecting) {
                projecting = true;
                callback.onProjectionStart();
            }
        }));
    }

    public void stop() {
        // The manager is told to stop even if this screen never started, but onProjectionStop
        // fires only after a start.
        ProjectionManager.getInstance().stop();
        if (projecting) {
            projecting = false;
            callback.onProjectionStop();
        }
    }
}
