/*
 * App-side category built by fromIdl, which copies the id and name from the server model. A null
 * model yields null, and ContentCategoryResultObject then adds that null to its list as it is.
 */
package com.alibaba.android.dingtalk.circle.idl.model.category;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryModel;

/**
 * The app's form of {@link ContentCategoryModel}.
 */
public class ContentCategoryObject implements java.io.Serializable {
    public long categoryId;
    public String name;

    public static ContentCategoryObject fromIdl(ContentCategoryModel model) {
        if (model == null) {
            return null;
        }
        ContentCategoryObject object = new ContentCategoryObject();
        object.categoryId = model.categoryId;
        object.name = model.name;
        return object;
    }
}
