/*
 * A process-wide cache of the posts loaded so far, keyed by content category id. Loads append to a
 * category's list, reads return a copy, and a reset drops the category so the next load starts
 * over.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The posts loaded so far for each content category, shared by the screens that show them.
 */
public final class CategoryCache {
    private static final CategoryCache INSTANCE = new CategoryCache();

    /**
     * The outer map is concurrent, but each category's list is a plain ArrayList.
     */
    private final Map<Long, List<ContentObject>> contents = new ConcurrentHashMap<>();

    public static CategoryCache getInstance() {
        return INSTANCE;
    }

    public List<ContentObject> get(long categoryId) {
        List<ContentObject> list = contents.get(categoryId);
        // Returns a new list every time, so callers can change the result without touching the
        // cache. An unknown category gives an empty list.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void append(long categoryId, List<ContentObject> items) {
        // The first append for a category creates and registers its list. Later appends add to the
        // end in call order.
        List<ContentObject> list = contents.get(categoryId);
        if (list == null) {
            list = new ArrayList<>();
            contents.put(categoryId, list);
        }
        list.addAll(items);
    }

    public void resetCategory(long categoryId) {
        // After a reset, get returns an empty list until the next append.
        contents.remove(categoryId);
    }
}
