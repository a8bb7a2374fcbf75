/*
 * Adds nothing to PostContentPagerViewHolder: the constructor only passes the parent and feed
 * context through, so all page behaviour comes from the superclass.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.holder;

import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;

/**
 * The video page built on the page actions, used when the V3 pager is switched on.
 */
public class VideoPagerViewHolderV3 extends PostContentPagerViewHolder {
    public VideoPagerViewHolderV3(ViewGroup parent, IPagerFeedContext feedContext) {
        super(parent, feedContext);
    }
}
