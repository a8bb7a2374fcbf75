/*
 * Keeps one shared, ordered list of scenes and offers each play request to them in registration
 * order until one accepts it. The list is copy-on-write, so a scene may register while play is
 * looping, and that loop keeps seeing the list as it was when it began.
 */
package com.alibaba.android.dingtalk.live.player.plugin;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.android.dingtalk.live.player.plugin.praise.IPraiseRpcPlugin;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PlayItem;

/**
 * Scenes registered by the app that may take over what a player plays.
 */
public final class InterceptScenesManager {
    private static final InterceptScenesManager INSTANCE = new InterceptScenesManager();
    private final List<IScenes> scenes = new CopyOnWriteArrayList<>();

    public interface IScenes {
        interface IScenesCallback {
            <T> void onRefresh(T info);
        }

        boolean play(IVideoKit videoKit, List<PlayItem> items);

        void setOnScenesCallback(IScenesCallback callback);

        <T> void onRefresh(T info);

        IPraiseRpcPlugin getPraiseRpcPlugin();

        IBarragePlugin getBarragePlugin();

        IFloatWindowBack2LargeViewStrategy getWindowBack2LiveStrategy();
    }

    public static InterceptScenesManager getInstance() {
        return INSTANCE;
    }

    public void register(IScenes scene) {
        // Duplicates are not checked, so a scene registered twice is asked twice.
        scenes.add(scene);
    }

    /** Returns the first scene that plays the items, or null. */
    public IScenes play(IVideoKit videoKit, List<PlayItem> items) {
        for (IScenes scene : scenes) {
            if (scene.play(videoKit, items)) {
                return scene;
            }
        }
        // Null when no scene returns true, which includes the case where nothing is registered.
        return null;
    }
}
