/*
 * App-side copy of a point answer, made from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionPointResponse;

/**
 * The app's form of {@link CCDoActionPointResponse}.
 */
public class CCDoActionPointResponseObject implements java.io.Serializable {
    public long postId;
    public int points;

    /**
     * A null model gives null rather than an empty object, so callers must check the result before
     * reading postId or points.
     */
    public static CCDoActionPointResponseObject fromIdl(CCDoActionPointResponse model) {
        if (model == null) {
            return null;
        }
        CCDoActionPointResponseObject object = new CCDoActionPointResponseObject();
        object.postId = model.postId;
        object.points = model.points;
        return object;
    }
}
