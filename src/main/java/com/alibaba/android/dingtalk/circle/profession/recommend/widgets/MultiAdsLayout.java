/*
 * Lists a content item's ads in a horizontal RecyclerView and handles clicks on them. bindAds
 * hides the list when ads are switched off in config or the content has none; otherwise it creates
 * the adapter on the first bind and refills it on later binds. The AdContext travels from
 * setAdContext to the adapter, then to each holder on bind, then to that holder's AdLayout and its
 * click reporting. A click sends a tracking event and, when an AdContext is set, reports the click
 * with the content's progress and duration, then opens the ad's link.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdUploader;
import unnamed.CircleConfig;
import unnamed.CircleUtils;
import unnamed.CommonUtils2;
import unnamed.Dimens;
import unnamed.ListUtils;
import unnamed.R;
import unnamed.UtTracker;

/**
 * 横向显示一组广告
 */
public class MultiAdsLayout extends RecyclerView {

    private AdsAdapter adapter;
    private AdLayout.AdContext adContext;

    public MultiAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Does nothing until bindAds has created an adapter.
     */
    public final void expandAds() {
        if (adapter != null) {
            adapter.expandAll();
        }
    }

    /**
     * 可选的广告场景
     */
    public void setAdContext(AdLayout.AdContext context) {
        adContext = context;
        // An existing adapter also gets the new context, and items bound from now on pick it up.
        if (adapter != null) {
            adapter.adContext = adContext;
        }
    }

    /**
     * 填充广告浮层
     */
    public final void bindAds(ContentObject contentObject, Map<String, String> utParams) {
        // 广告无数据，则不显示
        if (CircleConfig.isAdsHidden() || contentObject == null || ListUtils.isEmpty(contentObject.adsModel)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // The adapter is kept across binds and only refilled, so the RecyclerView is not given a
        // new adapter for each content.
        if (adapter == null) {
            adapter = new AdsAdapter(contentObject.adsModel, utParams);
            adapter.adContext = adContext;
            setAdapter(adapter);
        } else {
            adapter.updateAds(contentObject.adsModel, utParams);
        }
    }

    static final class AdViewHolder extends ViewHolder {
        final AdLayout adLayout;
        AdLayout.AdContext adContext;

        private ContentPendantObject pendant;
        private Map<String, String> utParams;

        public AdViewHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.btn_ad_layout);
            adLayout.setOnClickListener(this::onAdClick);
        }

        private void onAdClick(View v) {
            // A holder that was bound with no pendant ignores clicks.
            if (pendant == null) {
                return;
            }

            // A copy of the bound map, so one ad's keys never reach the caller's map or another
            // ad's event. The pendant's tracking values are put in after ads_type, so they
            // override it if a key matches.
            Map<String, String> params = utParams == null ? new HashMap<>() : new HashMap<>(utParams);
            params.put("ads_type", pendant.type);
            if (pendant.eventTracking != null) {
                params.putAll(pendant.eventTracking);
            }
            UtTracker.getInstance().sendEvent("Advert",
                    "kankan.videoBrowserWithRecommend",
                    params);
            if (adContext != null) {
                AdUploader.uploadClickEvent(pendant, adContext.getContentProgress(), adContext.getContentDuration());
            }
            CircleUtils.openLink(CommonUtils2.getActivity(v.getContext()), pendant.link);
        }

        public final void bind(ContentPendantObject ads,
                               Map<String, String> utParams,
                               int index, int itemCount) {
            pendant = ads;
            this.utParams = utParams;

            // onBindViewHolder sets adContext just before this call, so the AdLayout receives the
            // adapter's current context.
            adLayout.bind(ads, utParams);
            adLayout.setAdContext(adContext);

            // 设置一下边距
            ViewGroup.LayoutParams lp = adLayout.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) lp);
                // Index 0 is checked first, so a single ad gets the large left margin and no right
                // margin. With three ads, item 0 gets a large left margin, item 1 a small left
                // margin, and item 2 a small left and a large right margin.
                if (index == 0) {
                    //第一个
                    marginLayoutParams.leftMargin = Dimens.marginLarge;
                    marginLayoutParams.rightMargin = 0;
                } else if (index == itemCount - 1) {
                    //最后一个
                    marginLayoutParams.leftMargin = Dimens.marginSmall;
                    marginLayoutParams.rightMargin = Dimens.marginLarge;
                } else {
                    //中间
                    marginLayoutParams.leftMargin = Dimens.marginSmall;
                    marginLayoutParams.rightMargin = 0;
                }
                adLayout.setLayoutParams(marginLayoutParams);
            }
        }
    }

    static final class AdsAdapter extends Adapter {
        AdLayout.AdContext adContext;

        /**
         * The adapter keeps its own list, filled from the caller's list, so clearing it in
         * updateAds leaves the caller's list untouched.
         */
        private final List<ContentPendantObject> ads = new ArrayList<>();
        private Map<String, String> utParams;
        private boolean multiple;
        private boolean expanded;

        public AdsAdapter(List<ContentPendantObject> ads, Map<String, String> utParams) {
            fillAds(ads, utParams);
        }

        /**
         * A null list leaves the adapter empty. multiple is true only for two or more ads, and
         * each fill collapses the ads again; for example, one ad gives multiple false and expanded
         * false.
         */
        private void fillAds(List<ContentPendantObject> ads, Map<String, String> utParams) {
            if (ads != null) {
                this.ads.addAll(ads);
            }
            this.utParams = utParams;
            multiple = this.ads.size() > 1;
            expanded = false;
        }

        public final void updateAds(List<ContentPendantObject> ads, Map<String, String> utParams) {
            this.ads.clear();
            fillAds(ads, utParams);
            notifyDataSetChanged();
        }

        @Override
        public final int getItemCount() {
            return ads.size();
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.circle_video_detail_ad_layout, parent, false));
        }

        @Override
        public final void onBindViewHolder(ViewHolder holder, int position) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The holder needs the adapter's current context before bind, which passes it on to
            // the AdLayout.
            adViewHolder.adContext = adContext;
            // An out-of-range position binds no pendant, so the item ignores clicks and its expand
            // state is not set.
            if (position < 0 || position >= ads.size()) {
                adViewHolder.bind(null, null, position, getItemCount());
            } else {
                adViewHolder.bind(ads.get(position), utParams, position, getItemCount());
                adViewHolder.adLayout.setExpandState(multiple, expanded);
            }
        }

        public final void expandAll() {
            // This does nothing when a previous call has expanded the ads. Otherwise it marks the
            // list as multiple and expanded and rebinds every item.
            if (expanded) {
                return;
            }

            // 展开广告
            multiple = true;
            expanded = true;
            notifyDataSetChanged();
        }
    }
}
