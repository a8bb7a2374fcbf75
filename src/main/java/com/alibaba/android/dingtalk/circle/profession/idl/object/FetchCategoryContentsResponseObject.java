/*
 * App-side copy of a category page, built from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's form of {@link FetchCategoryContentsResponseModel}.
 */
public class FetchCategoryContentsResponseObject implements java.io.Serializable {
    public String nextCursor;
    public boolean hasMore;
    public List<ContentObject> contents;

    public static FetchCategoryContentsResponseObject fromIdl(FetchCategoryContentsResponseModel model) {
        if (model == null) {
            return null;
        }
        FetchCategoryContentsResponseObject object = new FetchCategoryContentsResponseObject();
        object.nextCursor = model.nextCursor;
        object.hasMore = model.hasMore;
        // The cursor and flag are copied as given; the list is a new ArrayList, empty for null,
        // but its ContentObject elements are the same instances as in the model.
        object.contents = model.contents == null ? new ArrayList<>() : new ArrayList<>(model.contents);
        return object;
    }
}
