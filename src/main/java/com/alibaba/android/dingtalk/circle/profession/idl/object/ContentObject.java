package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/**
 * A circle post as the feed shows it. Serializable so it travels in Intent extras.
 */
public class ContentObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long postId;
    public String token;
    public boolean customShowFollow;
    public boolean avatarClickable;
    public boolean adsLoaded;
    public boolean videoPreloaded;
    public boolean hasLiked;
    public long likedCount;
    public long commentsCount;
    public AuthorObject author;

    /** The post's author. */
    public static class AuthorObject implements Serializable {
        public long uid;
        public boolean beenFollowed;
    }
}
