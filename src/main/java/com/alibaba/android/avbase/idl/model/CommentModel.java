/*
 * Plain server comment record; createdAt holds the creation time as a long.
 */
package com.alibaba.android.avbase.idl.model;

/**
 * A comment of a live room.
 */
public final class CommentModel {
    public long commentId;
    public String roomId;
    public String nick;
    public String content;
    public long createdAt;
}
