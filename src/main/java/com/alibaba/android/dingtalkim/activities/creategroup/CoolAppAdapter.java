/*
 * Turns recommended apps into plain views for a caller to place: an optional TextView with the
 * official entry's name, then one CheckBox per item, each starting in the item's selected state.
 * Each box's listener reads selectListener only when it fires, so a listener set after buildViews
 * still hears every change. Calling buildViews again makes a new set of views.
 */
package com.alibaba.android.dingtalkim.activities.creategroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.GroupRecommendedCoolAppInfoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of the recommended apps: the official app's name first (if any), then one check
 * box per app; ticking one tells selectListener.
 */
public class CoolAppAdapter {
    private final Context context;
    private final List<GroupRecommendedCoolAppInfoObject.RecommendInfoItem> items;
    private final GroupRecommendedCoolAppInfoObject.RecommendOfficialInfo officialInfo;
    public SelectListener selectListener;

    public CoolAppAdapter(Context context, List<GroupRecommendedCoolAppInfoObject.RecommendInfoItem> items,
            GroupRecommendedCoolAppInfoObject.RecommendOfficialInfo officialInfo) {
        this.context = context;
        this.items = items;
        this.officialInfo = officialInfo;
    }

    public List<View> buildViews() {
        List<View> views = new ArrayList<>();
        if (officialInfo != null) {
            TextView official = new TextView(context);
            official.setText(officialInfo.name);
            views.add(official);
        }
        for (int i = 0; i < items.size(); i++) {
            GroupRecommendedCoolAppInfoObject.RecommendInfoItem item = items.get(i);
            CheckBox box = new CheckBox(context);
            box.setText(item.name);
            box.setChecked(item.selected);
            // position is the index in items, not in the returned list; with an official entry,
            // item 0 sits at view 1.
            final int position = i;
            // setChecked above runs before this listener is attached, so the starting state never
            // reaches onSelect.
            box.setOnCheckedChangeListener((button, checked) -> {
                if (selectListener != null) {
                    selectListener.onSelect(item, position, checked);
                }
            });
            views.add(box);
        }
        return views;
    }

    public interface SelectListener {
        void onSelect(Object item, int position, boolean selected);
    }
}
