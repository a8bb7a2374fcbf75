/*
 * Computed once when the class first loads, so AppHolder.appContext must be set by then; the field
 * is not final and can be changed later.
 */
package unnamed;

/**
 * Sizes shared by the post preview pages.
 */
public final class PostPreviewConstants {
    /** Side of the square a post shrinks to when its page closes with no source frame. */
    public static int contentSize = ActivityStateChecker.dp2px(AppHolder.appContext, 120f);

    private PostPreviewConstants() {
    }
}
