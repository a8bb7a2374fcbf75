/*
 * Scene hook for the live player. play accepts a request only when a video kit is given and the
 * first attachment exists with a non-empty id. Each plugin getter returns a new scene instance on
 * every call. onRefresh forwards only its first call to the callback, and later refreshes are
 * swallowed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager;
import com.alibaba.android.dingtalk.live.player.plugin.praise.IPraiseRpcPlugin;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

import java.util.List;

public final class LiveScenesInterceptor implements InterceptScenesManager.IScenes {
    private InterceptScenesManager.IScenes.IScenesCallback callback;
    /**
     * Set by the first onRefresh whether or not a callback was present then, and never reset.
     */
    private boolean callbackInvoked;

    @Override
    public final boolean play(IVideoKit videoKit, List<PlayItem> attachments) {
        if (videoKit == null) return false;

        if (ListUtils.isEmpty(attachments)) {
            return false;
        }

        // Only the first attachment is checked; later ones are ignored.
        PlayItem attachment = attachments.get(0);
        if (attachment == null) return false;

        if (TextUtils.isEmpty(attachment.id)) return false;

        return true;
    }

    @Override
    public final void setOnScenesCallback(InterceptScenesManager.IScenes.IScenesCallback callback) {
        this.callback = callback;
    }

    @Override
    public final <T> void onRefresh(T info) {
        if (!callbackInvoked) {
            // Read into a local so that the null check and the call use the same reference.
            InterceptScenesManager.IScenes.IScenesCallback callback = this.callback;
            if (callback != null) {
                callback.onRefresh(info);
            }
            callbackInvoked = true;
        }
    }

    @Override
    public final IPraiseRpcPlugin getPraiseRpcPlugin() {
        return new ScenesPraiseRpcPlugin();
    }

    @Override
    public final IBarragePlugin getBarragePlugin() {
        return new ScenesBarragePlugin();
    }

    @Override
    public final IFloatWindowBack2LargeViewStrategy getWindowBack2LiveStrategy() {
        return new ScenesBack2LargeViewStrategy();
    }

    public static String emptyText() {
        return "";
    }
}
