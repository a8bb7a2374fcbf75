/*
 * Plain serializable holder of a comment's id, the post it belongs to and its text.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/**
 * A comment added to or deleted from a post.
 */
public class CCCommentObject implements Serializable {
    public long commentId;
    public long postId;
    public String content;
}
