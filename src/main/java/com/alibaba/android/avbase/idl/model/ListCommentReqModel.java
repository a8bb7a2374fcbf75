/*
 * Request for up to count comments of a room, paged by the loadMoreId cursor and ordered by
 * sortType.
 */
package com.alibaba.android.avbase.idl.model;

public final class ListCommentReqModel {
    public String roomId;
    public int count;
    /** Time cursor: comments made before it are listed. */
    public String loadMoreId;
    /** 3: newest first. */
    public int sortType;
}
