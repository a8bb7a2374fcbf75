/*
 * Pager page for a photo ad: shows the ad's title (or the post summary when there's no ad) over
 * the post's video cover picture, and a tap opens the ad link. It overrides no playback method, so
 * it inherits isPlayable() false and is never auto-played.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;

import unnamed.ActivityStateChecker;
import unnamed.CircleUtils;
import unnamed.R;

/**
 * A photo ad page: the picture and the ad's title; a tap opens the ad's link.
 */
public class PhotoAdsViewHolder extends PostPreviewViewHolder {
    private ContentObject content;
    private final ProfessionCircleImageView imageView;
    private final TextView titleView;

    /**
     * Private; pages are built through create(), which inflates the layout this constructor looks
     * up views in.
     */
    private PhotoAdsViewHolder(View itemView, IPagerFeedContext feedContext) {
        super(itemView, feedContext);
        imageView = itemView.findViewById(R.id.piv_circle_pager_photo);
        titleView = itemView.findViewById(R.id.tv_circle_pager_title);
        // The listener reads the content bound at tap time, so one listener serves every post this
        // recycled holder shows.
        itemView.setOnClickListener(v -> {
            ContentPendantObject ad = ContentObject.getAdObject(content);
            // Posts without an ad object ignore the tap.
            if (ad != null) {
                CircleUtils.openLink(ActivityStateChecker.getActivity(v.getContext()), ad.link);
            }
        });
    }

    public static PhotoAdsViewHolder create(ViewGroup parent, IPagerFeedContext feedContext) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new PhotoAdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_pager_simple, parent, false), feedContext);
    }

    @Override
    public void bindContent(ContentObject content, int position) {
        this.content = content;
        ContentPendantObject ad = ContentObject.getAdObject(content);
        // The ad title wins; without an ad object the post summary is shown instead.
        titleView.setText(ad == null ? content.summary : ad.title);
        // The picture comes from the video content's cover id; without video content setImageUrl
        // isn't called and the image view is left as it was.
        if (content.contentDetail != null && content.contentDetail.videoContent != null) {
            imageView.setImageUrl(content.contentDetail.videoContent.picMediaId);
        }
    }

    @Override
    public ContentObject getContentObject() {
        return content;
    }
}
