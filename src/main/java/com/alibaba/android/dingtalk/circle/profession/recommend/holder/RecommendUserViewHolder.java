/*
 * Binds a recommended-user item into one title view: the author's name alone, or the name, a
 * newline and the recommendation reason, with only the reason styled by a UserTitleSpan. Instances
 * come only from create, which inflates the simple pager layout. bindContent stores the content so
 * that getContentObject can hand it back later.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.recommend.UserTitleSpan;

import unnamed.R;

/**
 * A recommended-user page: the user's name and, in the smaller title style, the reason for the
 * recommendation.
 */
public class RecommendUserViewHolder extends PostPreviewViewHolder {
    private ContentObject content;
    private final TextView titleView;

    private RecommendUserViewHolder(View itemView, IPagerFeedContext feedContext) {
        super(itemView, feedContext);
        titleView = itemView.findViewById(R.id.tv_circle_pager_title);
    }

    public static RecommendUserViewHolder create(ViewGroup parent, IPagerFeedContext feedContext) {
        return new RecommendUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_pager_simple, parent, false), feedContext);
    }

    @Override
    public void bindContent(ContentObject content, int position) {
        this.content = content;
        // An absent author gives an empty name, so the text starts with the newline and the reason
        // alone shows on the second line.
        String name = content.author == null ? "" : content.author.name;
        if (content.recommendReason == null || content.recommendReason.text == null) {
            titleView.setText(name);
            return;
        }
        SpannableString text = new SpannableString(name + "\n" + content.recommendReason.text);
        // The span covers exactly the reason's characters, starting at the total length minus the
        // reason length; for example, name "Li" and reason "Same team" give "Li\nSame team", 12
        // characters, with the span over 3 to 12.
        text.setSpan(new UserTitleSpan(14, true), text.length() - content.recommendReason.text.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(text);
    }

    @Override
    public ContentObject getContentObject() {
        return content;
    }
}
