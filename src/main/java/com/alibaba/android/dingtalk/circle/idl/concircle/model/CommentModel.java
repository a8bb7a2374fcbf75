/*
 * Serializable server comment record that ties a comment id to a post id and a uid.
 */
package com.alibaba.android.dingtalk.circle.idl.concircle.model;

/**
 * A comment as the server holds it.
 */
public class CommentModel implements java.io.Serializable {
    public long commentId;
    public long postId;
    public long uid;
    public String content;
}
