/*
 * Plain holder that pairs a scene-group template with its category; both fields are public and
 * mutable, and both start as null.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.SceneGroupCategoryV2Object;
import com.alibaba.android.dingtalkim.models.SceneGroupTemplateV2Object;

/**
 * One kind of group that can be created: a scene template and its category.
 */
public class GroupTypeItem {
    public SceneGroupCategoryV2Object category;
    public SceneGroupTemplateV2Object template;
}
