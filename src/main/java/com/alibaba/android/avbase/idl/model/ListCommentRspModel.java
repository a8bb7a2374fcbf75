/*
 * One page of comments; hasMore tells whether another page exists, and loadMoreId is the cursor
 * for asking for it.
 */
package com.alibaba.android.avbase.idl.model;

import java.util.List;

public final class ListCommentRspModel {
    public List<CommentModel> commentList;
    /** The comment pinned on top of the room, or null. */
    public CommentModel topComment;
    public String loadMoreId;
    public boolean hasMore;
}
