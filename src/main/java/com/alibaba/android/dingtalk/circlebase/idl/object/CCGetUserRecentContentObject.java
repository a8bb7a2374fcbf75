/*
 * Converts the server response into an app-side object with the same user id and post ids.
 */
package com.alibaba.android.dingtalk.circlebase.idl.object;

import com.alibaba.android.dingtalk.circlebase.idl.model.CCGetUserRecentContentResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's form of {@link CCGetUserRecentContentResponse}.
 */
public class CCGetUserRecentContentObject implements java.io.Serializable {
    public long uid;
    public List<Long> postIds;

    public static CCGetUserRecentContentObject fromIdl(CCGetUserRecentContentResponse model) {
        // A null model gives null.
        if (model == null) {
            return null;
        }
        CCGetUserRecentContentObject object = new CCGetUserRecentContentObject();
        object.uid = model.uid;
        // The list is copied, and a missing list becomes an empty one, so postIds is never null
        // and changes to it don't reach the model.
        object.postIds = model.postIds == null ? new ArrayList<>() : new ArrayList<>(model.postIds);
        return object;
    }
}
