/*
 * Converts the server keyword answer into the app's own object, copying the list so the two
 * objects never share it.
 */
package com.alibaba.android.dingtalk.circle.orgsubscribe.idl.object;

import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCUserCustomKeywordQueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's form of {@link CCUserCustomKeywordQueryResponse}.
 */
public class CCUserCustomKeywordQueryObject implements java.io.Serializable {
    public List<String> keywords;

    public static CCUserCustomKeywordQueryObject fromIdl(CCUserCustomKeywordQueryResponse model) {
        if (model == null) {
            return null;
        }
        CCUserCustomKeywordQueryObject object = new CCUserCustomKeywordQueryObject();
        // A null list becomes an empty one and a present list is copied, so later edits to either
        // object's list do not reach the other.
        object.keywords = model.keywords == null ? new ArrayList<>() : new ArrayList<>(model.keywords);
        return object;
    }
}
