/*
 * Full-screen activity that builds a video pager from its intent. The list of posts, the starting
 * post id and a page key go into VideoRecommendView through a list-backed data bridge, with a
 * PostPagerConfig builder that points the preview callbacks back at this activity. Lifecycle calls
 * are forwarded to the view (resume, pause for close, release), and back press first lets the view
 * close with its own animation. As the IPostPreviewAnimator, the activity fades its background
 * while a page is dragged, sends long presses to the current page and shows the slide-up hint only
 * once.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alibaba.android.dingtalk.circle.profession.BaseCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.data.PostsPreviewDataBridgeManager;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.MuteView;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPostPreviewAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PostPagerConfig;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * The full-screen video pager: the posts handed in, starting at the tapped one, then the posts
 * recommended after it. The mute button switches sound for every page.
 */
public class VideoRecommendActivity extends BaseCircleActivity implements IPostPreviewAnimator {
    public static final String EXTRA_CONTENTS = "contents";
    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_PAGE_KEY = "page_key";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_REQ = "req";
    /**
     * Preference flag read and cleared by shouldShowSlideUpGuidance.
     */
    static final String PREF_SLIDE_UP_GUIDE = "circle_pref_key_slide_up_guidance";

    public String reqParams;
    VideoRecommendView recommendView;
    private MuteView muteView;

    /**
     * The posts are passed as an ArrayList so the list can travel as a Serializable extra;
     * onCreate reads it back under the same key.
     */
    public static Intent intent(Context context, ArrayList<ContentObject> contents, long postId, int pageKey) {
        return new Intent(context, VideoRecommendActivity.class).putExtra(EXTRA_CONTENTS, contents)
                .putExtra(EXTRA_POST_ID, postId).putExtra(EXTRA_PAGE_KEY, pageKey);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_video_recommend);
        // Stored in the field inherited from BaseCircleActivity; it stays null when the extra is
        // absent.
        from = getIntent().getStringExtra(EXTRA_FROM);
        reqParams = getIntent().getStringExtra(EXTRA_REQ);
        int pageKey = getIntent().getIntExtra(EXTRA_PAGE_KEY, 0);
        recommendView = findViewById(R.id.vrv_video_recommend);
        muteView = findViewById(R.id.mv_video_recommend_mute);
        // The mute state lives in VideoRecommendView's static accessor, so this button starts out
        // matching whatever the last pager left.
        muteView.setMute(VideoRecommendView.isMuted());
        // Flips the shared state, applies it to every page through the view, then redraws the
        // button; the tips show only when switching sound off.
        muteView.setOnClickListener(v -> {
            boolean mute = !VideoRecommendView.isMuted();
            recommendView.setMuted(mute, true);
            muteView.setMute(mute);
            if (mute) {
                muteView.showTips();
            }
        });
        // Needs the ArrayList written by intent(); a missing extra yields null here.
        List<ContentObject> contents = (List<ContentObject>) getIntent().getSerializableExtra(EXTRA_CONTENTS);
        recommendView.setKey(pageKey);
        recommendView.setUtParams(new HashMap<>());
        PostPagerConfig.Builder builder = new PostPagerConfig.Builder()
                .setPreviewAnimator(this)
                .setFirstItemZoom(true)
                .setFromPageKey(pageKey);
        // A missing post id falls back to 0.
        recommendView.setupFromBridge(new PostsPreviewDataBridgeManager.ListBridge(contents),
                getIntent().getLongExtra(EXTRA_POST_ID, 0), builder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        recommendView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the pager whenever the activity leaves the foreground, not only when it finishes.
        recommendView.pauseForClose();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the pager frees its players while the activity is
        // still valid.
        recommendView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // closeWithAnimation returns true when it takes over the close; otherwise the default back
        // handling finishes the activity.
        if (!recommendView.closeWithAnimation()) {
            super.onBackPressed();
        }
    }

    @Override
    public void cancelGuidanceAnimations() {
    }

    @Override
    public void updateBackground(float percent) {
        // The drag percent is capped at 1 so alpha never drops below 0; for example 0.4 gives
        // alpha 0.6, and 1.5 gives 0.
        findViewById(R.id.v_video_recommend_bg).setAlpha(1f - Math.min(1f, percent));
    }

    @Override
    public boolean onItemLongPress(MotionEvent event) {
        // With no current page the press is not consumed and false goes back to the caller.
        if (recommendView.currentHolder != null) {
            recommendView.currentHolder.showMoreActions();
            return true;
        }
        return false;
    }

    /** Once per install: the first video played shows how to reach the next one. */
    @Override
    public boolean shouldShowSlideUpGuidance() {
        // Reads and clears in one call: the first call returns true and stores false, so every
        // later call returns false.
        boolean show = PreferenceStore.getBoolean(null, PREF_SLIDE_UP_GUIDE, true);
        if (show) {
            PreferenceStore.putBoolean(null, PREF_SLIDE_UP_GUIDE, false);
        }
        return show;
    }
}
