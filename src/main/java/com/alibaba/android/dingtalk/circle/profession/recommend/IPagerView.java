/*
 * Actions that a pager offers its adapter: moving to the next page, the length of the zoom entry
 * animation, and deleting the current item.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend;

import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PostPreviewViewHolder;

public interface IPagerView {

    void slideToNextPage();

    int getZoomShowDuration();

    void requestDeleteCurrentItem(PostPreviewViewHolder target);
}
