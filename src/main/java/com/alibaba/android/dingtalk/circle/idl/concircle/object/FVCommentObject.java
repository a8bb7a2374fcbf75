/*
 * App-side comment built by fromIdl, which copies each server field into a new object. A null
 * model gives null, so a missing comment stays missing rather than throwing.
 */
package com.alibaba.android.dingtalk.circle.idl.concircle.object;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;

/**
 * The app's form of {@link CommentModel}.
 */
public class FVCommentObject implements java.io.Serializable {
    public long commentId;
    public long postId;
    public long uid;
    public String content;

    public static FVCommentObject fromIdl(CommentModel model) {
        if (model == null) {
            return null;
        }
        FVCommentObject object = new FVCommentObject();
        object.commentId = model.commentId;
        object.postId = model.postId;
        object.uid = model.uid;
        object.content = model.content;
        return object;
    }
}
