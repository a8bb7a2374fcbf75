/*
 * Serializable post model with nested serializable parts for author, recommendation text, media,
 * template and operation data, plus its ads list. miniCopy makes a reduced copy that keeps only
 * what identifies the post and its like and comment state, and getAdObject reads the first ad with
 * all null checks done inside. Every nested type must stay Serializable, or writing a whole post
 * fails.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;
import java.util.List;

/**
 * A circle post as the feed shows it. Serializable so it travels in Intent extras.
 */
public class ContentObject implements Serializable {
    /**
     * Fixed so serialized posts still read after compatible field changes; changing it makes
     * earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    public long postId;
    public String token;
    public boolean customShowFollow;
    public boolean avatarClickable;
    public boolean adsLoaded;
    public boolean videoPreloaded;
    public boolean hasLiked;
    /**
     * A long, unlike the int counts in the server answer models, so it holds any count those
     * report.
     */
    public long likedCount;
    public long commentsCount;
    public AuthorObject author;
    public RecommendReasonObject recommendReason;
    public ContentDetailObject contentDetail;
    public ContentTemplateObject contentTemplate;
    public ContentOperationObject contentOperation;
    /**
     * May be null or empty; getAdObject covers both.
     */
    public List<ContentPendantObject> adsModel;
    /** Summary text of the post. */
    public String summary;

    /** A light copy for broadcasts: ids, author, counters and like state. */
    public static ContentObject miniCopy(ContentObject content) {
        if (content == null) {
            return null;
        }
        // Fields not copied keep their defaults: contentDetail, contentTemplate, contentOperation,
        // adsModel, recommendReason and summary are null, and flags such as customShowFollow are
        // false.
        ContentObject copy = new ContentObject();
        copy.postId = content.postId;
        copy.token = content.token;
        // The author object is shared with the source, not cloned, so changing
        // copy.author.beenFollowed also changes the original's author.
        copy.author = content.author;
        copy.hasLiked = content.hasLiked;
        copy.likedCount = content.likedCount;
        copy.commentsCount = content.commentsCount;
        return copy;
    }

    /** The post's first ad, or null. */
    public static ContentPendantObject getAdObject(ContentObject content) {
        // A null post, null list and empty list all give null; with ads [a, b] the result is a.
        return content == null || content.adsModel == null || content.adsModel.isEmpty() ? null : content.adsModel.get(0);
    }

    /** The post's author. */
    public static class AuthorObject implements Serializable {
        public long uid;
        public boolean beenFollowed;
        public String name;
    }

    /** Why the post is recommended. */
    public static class RecommendReasonObject implements Serializable {
        public String text;
        public int textSize;
    }

    /** The post's type and media. Types: 3 video, 10004 recommended users, 10005 live, 10010 photo ad. */
    public static class ContentDetailObject implements Serializable {
        public int contentType;
        public VideoContentObject videoContent;
    }

    public static class VideoContentObject implements Serializable {
        public String videoMediaId;
        public String picMediaId;
        public int width;
        public int height;
        public long fileSize;
        /** Set for a video kept on the content server rather than in the media store. */
        public boolean remote;
    }

    public static class ContentTemplateObject implements Serializable {
        public VideoSlipObject videoSlip;
        public VideoPreviewDisplayObject videoPreview;
    }

    public static class VideoSlipObject implements Serializable {
        public String rightTopPic;
    }

    public static class ContentOperationObject implements Serializable {
        public String loadMoreScene;
    }
}
