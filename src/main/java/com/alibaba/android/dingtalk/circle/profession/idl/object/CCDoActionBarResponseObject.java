/*
 * App-side copy of an action-bar answer, built from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarResponse;

/**
 * The app's form of {@link CCDoActionBarResponse}.
 */
public class CCDoActionBarResponseObject implements java.io.Serializable {
    public long postId;
    public String action;
    public int count;

    /**
     * Returns null for a null model; otherwise copies postId, action and count as they are, with
     * the action string shared, which is fine since strings are immutable.
     */
    public static CCDoActionBarResponseObject fromIdl(CCDoActionBarResponse model) {
        if (model == null) {
            return null;
        }
        CCDoActionBarResponseObject object = new CCDoActionBarResponseObject();
        object.postId = model.postId;
        object.action = model.action;
        object.count = model.count;
        return object;
    }
}
