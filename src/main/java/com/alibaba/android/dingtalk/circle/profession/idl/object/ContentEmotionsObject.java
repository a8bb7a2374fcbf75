/*
 * App-side copy of a post's emotion counts, built from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's form of {@link CCGetEmotionsResponse}.
 */
public class ContentEmotionsObject implements java.io.Serializable {
    public long postId;
    public Map<String, Integer> emotions;

    public static ContentEmotionsObject fromIdl(CCGetEmotionsResponse model) {
        if (model == null) {
            return null;
        }
        ContentEmotionsObject object = new ContentEmotionsObject();
        object.postId = model.postId;
        // A new HashMap is built either way, so the source map's iteration order is not kept and a
        // null map becomes empty.
        object.emotions = model.emotions == null ? new HashMap<>() : new HashMap<>(model.emotions);
        return object;
    }
}
