/*
 * App-side copy of the actions a post got, built from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCQueryActionSheetsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's form of {@link CCQueryActionSheetsResponse}.
 */
public class CCQueryActionSheetsResponseObject implements java.io.Serializable {
    public long postId;
    public List<String> actions;

    public static CCQueryActionSheetsResponseObject fromIdl(CCQueryActionSheetsResponse model) {
        if (model == null) {
            return null;
        }
        CCQueryActionSheetsResponseObject object = new CCQueryActionSheetsResponseObject();
        object.postId = model.postId;
        // Always a fresh list: null becomes empty and otherwise the elements are copied in order,
        // e.g. [like, share] stays [like, share], duplicates included, since nothing here removes
        // them.
        object.actions = model.actions == null ? new ArrayList<>() : new ArrayList<>(model.actions);
        return object;
    }
}
