/*
 * Fills the bottom overlay of a full-screen feed item: a recommend-reason row, a recommended-users
 * row, an expandable summary and an optional top-right image. onFinishInflate looks up the child
 * views and restyles them. bindContent then pushes one ContentObject into each of them, and hides
 * the whole layout when the content or one of the checked children is missing. The summary is
 * driven through a ProfessionCircleSummaryHandler that is created at inflate time. Before
 * inflation the summary setters do nothing, except the click listener, which is kept and applied
 * once the view exists.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleSummaryHandler;
import com.alibaba.android.dingtalk.circle.profession.widget.RecommendReasonView;
import com.alibaba.android.dingtalk.circle.profession.widget.RecommendUserView;
import com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView;
import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;

import java.util.Map;

import unnamed.CircleUtils;
import unnamed.CommonUtils2;
import unnamed.R;
import unnamed.ResourceUtils;

/**
 * 底部view布局，包含推荐理由、推荐用户、描述、右上角图标等内容
 */
public class BottomWidgetsLayout extends LinearLayout {
    /**
     * The three sizes and the color are read once, when the class loads, through the application
     * context, and every instance shares them. iconSize is 28 dp and textSize is 16 dp, both
     * converted to pixels.
     */
    private static final int iconSize = CommonUtils2.dpToPx(ResourceUtils.appContext, 28f);
    private static final int textSize = CommonUtils2.dpToPx(ResourceUtils.appContext, 16f);
    private static final int textColor = ResourceUtils.getColor(R.color.white_alpha_80);
    private View.OnClickListener summaryClickListener;

    // 推荐理由
    private RecommendReasonView reasonView;
    // 推荐用户
    private RecommendUserView userView;
    // 描述
    private PlusExpandableTextView summaryView;
    private ProfessionCircleImageView topRightIcon;
    private ContentObject content;
    private ProfessionCircleSummaryHandler summaryHandler;
    private Map<String, String> utParams;

    public BottomWidgetsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topRightIcon = findViewById(R.id.piv_recommend_icon);
        reasonView = findViewById(R.id.rrv_profession_circle_recommend_reason);
        reasonView.setPadding(0, 0, 0, 0);
        reasonView.setIsFullScreenFeed(true);

        // 推荐用户与描述
        userView = findViewById(R.id.rrv_profession_circle_recommend_user);
        RecommendUserView.setViewSize(userView.firstIconView, iconSize);
        RecommendUserView.setViewSize(userView.secondIconView, iconSize);
        RecommendUserView.setViewSize(userView.thirdIconView, iconSize);
        // textSize is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid scaling it
        // a second time.
        userView.firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        userView.secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        userView.thirdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        userView.setTextColor(textColor);
        summaryView = findViewById(R.id.tv_profession_circle_summary);
        // The handler wraps summaryView and owns its text styling and collapse state. It only
        // exists from this point on, which is why the public summary methods check it for null.
        summaryHandler = new ProfessionCircleSummaryHandler(
            CommonUtils2.getActivity(getContext()), summaryView, null);
        summaryHandler.setTextStyle(R.color.white_alpha_80, 14, R.color.white_alpha_80, 14);

        // Applies a listener that setSummaryClickListener stored before inflation finished, while
        // summaryView was still null.
        if (summaryClickListener != null) {
            summaryView.setClickListener(summaryClickListener);
        }
    }

    public final void updateSummaryState(Map<Object, Boolean> islongTextMap, Map<Object, PlusExpandableTextView.CollapsedParams>
            stateMap) {
        if (summaryHandler != null) {
            summaryHandler.updateState(islongTextMap, stateMap);
        }
    }

    public void setOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener listener) {
        if (summaryView != null) {
            summaryView.setOnExpandStateChangeListener(listener);
        }
    }

    public void setSummaryClickListener(View.OnClickListener listener) {
        summaryClickListener = listener;
        if (summaryView != null) {
            summaryView.setClickListener(summaryClickListener);
        }
    }

    public void setUtParams(Map<String, String> params) {
        utParams = params;
    }

    public final void bindContent(ContentObject contentObject) {
        content = contentObject;
        // The content is stored first, then any missing piece hides the whole layout rather than
        // showing a partial overlay.
        if (content == null || summaryHandler == null || reasonView == null || userView == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        summaryHandler.bindContent(content, true);
        String pageName = CircleUtils.getPageName(getContext());
        // When the context yields no page name, a fixed page name is passed to the reason and user
        // rows instead.
        if (TextUtils.isEmpty(pageName)) {
            pageName = "Page_kankan_video_browserWithRecommend";
        }

        reasonView.bind(contentObject, contentObject.recommendReason, pageName);
        userView.bind(contentObject, pageName);

        updateTopRightIcon();
    }

    /**
     * Shows the top-right image only when the content's videoSlip template has a non-empty
     * rightTopPic URL, and hides it otherwise, so a reused layout never keeps an earlier item's
     * image.
     */
    private void updateTopRightIcon() {
        if (content != null
            && content.contentTemplate != null
            && content.contentTemplate.videoSlip != null
            && !TextUtils.isEmpty(content.contentTemplate.videoSlip.rightTopPic)) {
            topRightIcon.setVisibility(VISIBLE);
            topRightIcon.setImageUrl(content.contentTemplate.videoSlip.rightTopPic);
        } else {
            topRightIcon.setVisibility(GONE);
        }
    }

    public final void setUserExpanded(boolean expanded) {
        if (userView != null) {
            userView.setExpanded(expanded);
        }
    }

    // 设置描述是否需要折叠
    public void setNeedCollapse(boolean need) {
        if (summaryHandler != null) {
            summaryHandler.needCollapse = need;
        }
    }
}
