/*
 * App-side copy of the users who like a post, built from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's form of {@link CCGetLikesResponse}.
 */
public class CCGetLikesResponseObject implements java.io.Serializable {
    public long postId;
    public List<Long> likeUids;

    public static CCGetLikesResponseObject fromIdl(CCGetLikesResponse model) {
        if (model == null) {
            return null;
        }
        CCGetLikesResponseObject object = new CCGetLikesResponseObject();
        object.postId = model.postId;
        // Never null after conversion: a null list becomes empty and a present one is copied, so
        // editing likeUids here leaves the server model's list untouched.
        object.likeUids = model.likeUids == null ? new ArrayList<>() : new ArrayList<>(model.likeUids);
        return object;
    }
}
