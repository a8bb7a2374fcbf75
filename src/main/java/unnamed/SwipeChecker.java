/*
 * Rejects a null swipe frame, or one whose width or height is zero or negative.
 */
package unnamed;

import com.alibaba.laiwang.photokit.swipe.SwipeObject;

/**
 * Whether a swipe frame has a size to zoom from.
 */
public final class SwipeChecker {
    private SwipeChecker() {
    }

    public static boolean isValid(SwipeObject swipe) {
        return swipe != null && swipe.width > 0 && swipe.height > 0;
    }
}
