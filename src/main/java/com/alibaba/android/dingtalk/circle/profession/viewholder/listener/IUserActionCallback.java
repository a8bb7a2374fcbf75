/*
 * Callback that receives the author's uid, name and new follow state after a follow action.
 */
package com.alibaba.android.dingtalk.circle.profession.viewholder.listener;

/**
 * A user followed or unfollowed a post's author.
 */
public interface IUserActionCallback {
    void onFollowAction(long uid, String name, boolean followed);
}
