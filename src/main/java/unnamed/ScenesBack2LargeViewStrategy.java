package unnamed;

import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;

/**
 * A scene's way back from the small window.
 */
public final class ScenesBack2LargeViewStrategy implements IFloatWindowBack2LargeViewStrategy {
}
