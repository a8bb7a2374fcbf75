/*
 * Holds parameters describing one video content item; fromContent returns null for null content
 * and otherwise fills only extras and postId, leaving strings null, state and position at -1 and
 * duration at 0.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.Map;

public final class VideoContentParams {
    public String pageName = null;
    public String postId = null;
    public String actionType = null;
    public String scene = null;
    public int state = -1;
    public String source = null;
    public int position = -1;
    public long duration = 0;
    public String videoUrl = null;
    public Map<String, String> extras;

    public static VideoContentParams fromContent(ContentObject content) {
        if (content == null) {
            return null;
        }
        VideoContentParams params = new VideoContentParams();
        params.extras = CircleTracker.buildContentParams(content);
        params.postId = String.valueOf(content.postId);
        return params;
    }
}
