/*
 * Reshapes the inherited scope bottom sheet into two content-scope choices, public and
 * mates/friends, each with a title and subtitle.
 */
package com.alibaba.android.dingtalk.circle.profession.create;

import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleSubscribeActionBottomSheet;

import unnamed.R;

public class CircleContentScopeBottomSheet extends ProfessionCircleSubscribeActionBottomSheet {
    @Override
    public final void initScopeOptions(View containerView) {
        // The parent setup runs first, so every setting below overrides whatever it applied to
        // these views.
        super.initScopeOptions(containerView);
        // Each option layout is forced visible regardless of its state after the parent setup.
        firstOptionLayout.setVisibility(View.VISIBLE);
        firstOptionTitle.setText(R.string.dt_circle_content_scope_public);
        // Titles use the level-1 colour and subtitles the level-3 colour.
        firstOptionTitle.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        firstOptionSubtitle.setText(R.string.dt_circle_post_scope_all_subtitle);
        firstOptionSubtitle.setTextColor(getResources().getColor(R.color.ui_common_level3_base_color));
        firstOptionSubtitle.setVisibility(View.VISIBLE);
        secondOptionLayout.setVisibility(View.VISIBLE);
        secondOptionTitle.setText(R.string.dt_circle_content_scope_mate_friend);
        secondOptionTitle.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        secondOptionSubtitle.setText(R.string.dt_circle_post_scope_mate_subtitle);
        secondOptionSubtitle.setTextColor(getResources().getColor(R.color.ui_common_level3_base_color));
        secondOptionSubtitle.setVisibility(View.VISIBLE);
    }
}
