/*
 * Builds a vertical column of four text buttons in code and drives them from the bound
 * ContentObject. Follow and like requests go to CircleRequestHelper. The like reply comes back
 * through confirm, which notifies the like callback and redraws the labels only if the same object
 * is still bound. Share hands the bound content to the share helper. Each action silently skips a
 * missing helper or callback, and the labels are redrawn only from the content object, so
 * bindContent must run again after that object changes.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.share.ProfessionShareHelper;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IUserActionCallback;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.AppContextHolder;
import unnamed.CircleLogger;
import unnamed.CircleRequestHelper;
import unnamed.LikeActionCallback;
import unnamed.R;

/**
 * The action column of a video page: follow the author, like (sent to the server), comments and
 * share.
 */
public class PostActionView extends LinearLayout {
    public final TextView followView;
    public final TextView likeView;
    public final TextView commentView;
    public final TextView shareView;
    private ContentObject content;
    private IUserActionCallback followCallback;
    private LikeActionCallback likeCallback;
    private ProfessionShareHelper shareHelper;
    private BasePopLottieAnimator likeAnimator;
    private boolean showSharePanel;
    private boolean summaryShown;
    private boolean selected;
    private boolean pagerVisible = true;
    private View.OnClickListener avatarClickCallback;

    public PostActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The order of these calls is the top-to-bottom order of the buttons, because item appends
        // each view to the layout.
        followView = item(context, R.string.dt_circle_follow);
        likeView = item(context, R.string.dt_circle_like);
        commentView = item(context, R.string.dt_circle_comment);
        shareView = item(context, R.string.dt_circle_share);
        followView.setOnClickListener(v -> follow());
        // A tap passes no motion event, unlike a double tap, so the like callback receives null as
        // its event.
        likeView.setOnClickListener(v -> toggleLike(null));
        shareView.setOnClickListener(v -> showMoreActions());
    }

    private TextView item(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(16, 16, 16, 16);
        addView(view);
        return view;
    }

    public void setFollowActionCallback(IUserActionCallback callback) {
        followCallback = callback;
    }

    public void setProfessionShareHelper(ProfessionShareHelper helper) {
        shareHelper = helper;
    }

    public void setShowSharePanel(boolean show) {
        showSharePanel = show;
    }

    public void setLikeAnimator(BasePopLottieAnimator animator) {
        likeAnimator = animator;
    }

    public void setLikeActionCallback(LikeActionCallback callback) {
        likeCallback = callback;
    }

    public void setImmersiveActionBar(boolean immersive) {
        // Immersive mode replaces the translucent black backdrop with a fully transparent one.
        setBackgroundColor(immersive ? 0x00000000 : 0x66000000);
    }

    public void setAvatarClickCallback(View.OnClickListener listener) {
        avatarClickCallback = listener;
    }

    public void setFollowVisible(boolean visible) {
        followView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPagerVisible(boolean visible) {
        pagerVisible = visible;
    }

    public void onItemSelected(boolean selected) {
        this.selected = selected;
    }

    public void onShow() {
        setVisibility(VISIBLE);
    }

    public boolean isSummaryShown() {
        return summaryShown;
    }

    /** A tap on the summary shows or hides the post's counters. */
    public void handleSummaryClick() {
        summaryShown = !summaryShown;
        // The comment button's selected state tracks the flag, which starts false, so the first
        // tap selects it.
        commentView.setSelected(summaryShown);
    }

    public void showMoreActions() {
        // With no share helper or no bound content the tap does nothing; showSharePanel decides
        // inside the helper between the panel and a direct share to chat.
        if (shareHelper != null && content != null) {
            shareHelper.shareContent(content, showSharePanel);
        }
    }

    public void bindContent(ContentObject content) {
        this.content = content;
        // Null content clears the reference, so the actions below return early, but the labels
        // keep showing the previous post.
        if (content == null) {
            return;
        }
        // Each label is the localized word, a space and the current count; a post with 12 likes
        // shows the like string followed by " 12".
        likeView.setText(getResources().getString(R.string.dt_circle_like) + " " + content.likedCount);
        likeView.setSelected(content.hasLiked);
        likeView.setTextColor(content.hasLiked ? 0xFFFF4D4F : 0xFFFFFFFF);
        commentView.setText(getResources().getString(R.string.dt_circle_comment) + " " + content.commentsCount);
        boolean followed = content.author != null && content.author.beenFollowed;
        followView.setText(followed ? R.string.dt_circle_followed : R.string.dt_circle_follow);
        // A long press, not a click, on the follow button goes to the avatar callback; with no
        // callback the listener is set to null, so one from an earlier bind does not remain.
        followView.setOnLongClickListener(avatarClickCallback == null ? null : v -> {
            avatarClickCallback.onClick(v);
            return true;
        });
    }

    /** A double tap likes a post not yet liked; on a liked post it only plays the animation. */
    public void performDoubleTapLike(MotionEvent event) {
        // A double tap never unlikes: on a liked post the callback gets like=true, so it can
        // animate, and no request is sent.
        if (content != null && content.hasLiked) {
            if (likeCallback != null) {
                likeCallback.onLikeAction(true, event);
            }
            return;
        }
        toggleLike(event);
    }

    private void toggleLike(MotionEvent event) {
        if (content == null) {
            return;
        }
        // The requested state is the opposite of the stored flag; this method changes neither
        // hasLiked nor likedCount, so confirm redraws whatever the content object holds by then.
        boolean like = !content.hasLiked;
        if (likeCallback != null) {
            likeCallback.onLikeAction(like, event);
        }
        // Capturing the current content lets confirm tell whether the view was bound to another
        // post before the reply arrived.
        ContentObject target = content;
        CircleRequestHelper.getInstance().logContentInteraction(target.postId, AppContextHolder.get().userSession.getCurrentUid(),
                like ? "like" : "unlike", new ApiEventListener<Object>() {
                    @Override
                    public void onDataReceived(Object data) {
                        confirm(target, like, true);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        CircleLogger.log("like failed ", code, ", ", reason);
                        confirm(target, like, false);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
    }

    private void confirm(ContentObject target, boolean like, boolean success) {
        if (likeCallback != null) {
            // The success value is passed in both of the first two arguments, together with the
            // requested like state, on success and on failure alike.
            likeCallback.onLikeActionConfirmed(success, success, like);
        }
        // The check is by identity: a reply for a post that is no longer bound still notifies the
        // callback but leaves this view's labels untouched.
        if (target == content) {
            bindContent(content);
        }
    }

    private void follow() {
        if (content == null || content.author == null) {
            return;
        }
        // The uid and name are copied before the request, so the callback reports the author who
        // was tapped even if the view is rebound meanwhile.
        long authorUid = content.author.uid;
        String name = content.author.name;
        CircleRequestHelper.getInstance().addMate(AppContextHolder.get().userSession.getCurrentUid(), authorUid,
                new ApiEventListener<Object>() {
                    @Override
                    public void onDataReceived(Object data) {
                        if (followCallback != null) {
                            // Only success reaches the follow callback, always with followed=true;
                            // a failure is only logged, and the follow label does not change here.
                            followCallback.onFollowAction(authorUid, name, true);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        CircleLogger.log("follow failed ", code, ", ", reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
    }
}
