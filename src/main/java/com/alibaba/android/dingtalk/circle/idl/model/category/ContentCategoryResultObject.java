/*
 * Converts a server category list into app objects in the same order. A null list gives null,
 * while an empty list gives an empty result.
 */
package com.alibaba.android.dingtalk.circle.idl.model.category;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list a category query returns.
 */
public class ContentCategoryResultObject implements java.io.Serializable {
    public List<ContentCategoryObject> categories = new ArrayList<>();

    public static ContentCategoryResultObject fromIdl(List<ContentCategoryModel> models) {
        if (models == null) {
            return null;
        }
        ContentCategoryResultObject object = new ContentCategoryResultObject();
        for (ContentCategoryModel model : models) {
            // Null entries in the input become null entries here, so the result always keeps the
            // input's size.
            object.categories.add(ContentCategoryObject.fromIdl(model));
        }
        return object;
    }
}
