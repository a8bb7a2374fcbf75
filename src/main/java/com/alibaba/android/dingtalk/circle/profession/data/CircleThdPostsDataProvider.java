/*
 * Process-wide singleton holding posts per integer key, each key mapping post id to post; one
 * caller saves a fetched page under its key and others read single posts back by key and id. All
 * access goes through synchronized methods of the one instance.
 */
package com.alibaba.android.dingtalk.circle.profession.data;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts fetched fresh for each pager (by its key), to look a post up by id.
 */
public final class CircleThdPostsDataProvider {
    private static final CircleThdPostsDataProvider INSTANCE = new CircleThdPostsDataProvider();

    /**
     * Nothing in this class removes entries, so saved posts stay held for the life of the process.
     */
    private final Map<Integer, Map<Long, ContentObject>> contents = new HashMap<>();

    public static CircleThdPostsDataProvider getInstance() {
        return INSTANCE;
    }

    public synchronized ContentObject getContent(int key, long postId) {
        Map<Long, ContentObject> posts = contents.get(key);
        return posts == null ? null : posts.get(postId);
    }

    public synchronized void saveContents(int key, List<ContentObject> items) {
        if (items == null) {
            return;
        }
        // Saving again under the same key merges: a post whose id is already held replaces the old
        // entry, and the others stay.
        Map<Long, ContentObject> posts = contents.computeIfAbsent(key, k -> new HashMap<>());
        for (ContentObject item : items) {
            if (item != null) {
                posts.put(item.postId, item);
            }
        }
    }
}
