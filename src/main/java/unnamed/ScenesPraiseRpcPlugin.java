package unnamed;

import com.alibaba.android.dingtalk.live.player.plugin.praise.IPraiseRpcPlugin;

/**
 * Likes of a scene's live.
 */
public final class ScenesPraiseRpcPlugin implements IPraiseRpcPlugin {
}
