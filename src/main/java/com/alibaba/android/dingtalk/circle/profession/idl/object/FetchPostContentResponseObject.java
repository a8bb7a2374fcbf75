/*
 * App-side copy of a page of recommended posts, built from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchPostContentResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's form of {@link FetchPostContentResponseModel}.
 */
public class FetchPostContentResponseObject implements java.io.Serializable {
    public String nextCursor;
    public boolean hasMore;
    public List<ContentObject> contents;

    public static FetchPostContentResponseObject fromIdl(FetchPostContentResponseModel model) {
        if (model == null) {
            return null;
        }
        FetchPostContentResponseObject object = new FetchPostContentResponseObject();
        object.nextCursor = model.nextCursor;
        object.hasMore = model.hasMore;
        // The cursor and flag are copied as given; the list is a new ArrayList, empty for null,
        // holding the same ContentObject instances as the model.
        object.contents = model.contents == null ? new ArrayList<>() : new ArrayList<>(model.contents);
        return object;
    }
}
