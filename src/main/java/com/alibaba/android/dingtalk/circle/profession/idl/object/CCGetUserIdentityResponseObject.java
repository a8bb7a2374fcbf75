/*
 * App-side copy of a user's identity answer, built from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetUserIdentityResponse;

/**
 * The app's form of {@link CCGetUserIdentityResponse}.
 */
public class CCGetUserIdentityResponseObject implements java.io.Serializable {
    public long uid;
    public String identity;

    /**
     * Null in, null out; otherwise uid and identity are copied as they are, so an unset identity
     * stays null here too.
     */
    public static CCGetUserIdentityResponseObject fromIdl(CCGetUserIdentityResponse model) {
        if (model == null) {
            return null;
        }
        CCGetUserIdentityResponseObject object = new CCGetUserIdentityResponseObject();
        object.uid = model.uid;
        object.identity = model.identity;
        return object;
    }
}
