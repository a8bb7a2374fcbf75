/*
 * Carries a change type, the post concerned and a reason string, all final and set once by the
 * constructor.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/**
 * A post changed elsewhere in the app. Type 1: the post was removed (reason "notInterest" when
 * the user asked to see it no more).
 */
public class PostEvent {
    /**
     * The only type defined here; the constructor does not check the value it is given.
     */
    public static final int TYPE_REMOVED = 1;

    public final int type;
    public final ContentObject post;
    public final String reason;

    public PostEvent(int type, ContentObject post, String reason) {
        this.type = type;
        this.post = post;
        this.reason = reason;
    }
}
