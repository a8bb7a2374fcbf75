package com.alibaba.android.dingtalk.circle.profession.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.circle.profession.BaseCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.idl.model.LogContentInteractionResponseModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PostPreviewViewHolder;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPostPreviewLayout;
import com.alibaba.android.dingtalk.circle.server.CircleServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AdServer;
import unnamed.CircleRequestHelper;
import unnamed.MuteStateManager;
import unnamed.R;
import unnamed.VideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoRecommendTest {
    private CircleServer server;
    private AdServer adServer;
    private final List<String> broadcasts = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ContentObject post = (ContentObject) intent.getSerializableExtra("extra_post_object");
            broadcasts.add(intent.getAction().replace("circle_action_video_recommend_", "") + " "
                    + (post != null ? post.postId : intent.getLongExtra("extra_post_id", -1)) + " "
                    + intent.getIntExtra("extra_from_page_key", -1));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = CircleServer.install(CircleRequestHelper.getInstance());
        adServer = new AdServer();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {"page_show", "page_selected", "page_finishing"}) {
            filter.addAction("circle_action_video_recommend_" + action);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
        MuteStateManager.getInstance().mute = false;
    }

    @After
    public void tearDown() {
        adServer.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Publishes video posts 1..count (1 with an ad pinging the ad server) and returns post 1. */
    private ContentObject publish(int count) {
        ContentObject first = null;
        for (int id = 1; id <= count; id++) {
            ContentObject post = new ContentObject();
            post.postId = id;
            post.contentDetail = new ContentObject.ContentDetailObject();
            post.contentDetail.contentType = 3;
            post.contentDetail.videoContent = new ContentObject.VideoContentObject();
            post.contentDetail.videoContent.videoMediaId = "m" + id;
            post.contentDetail.videoContent.width = 720;
            post.contentDetail.videoContent.height = 1280;
            if (id == 1) {
                ContentPendantObject ad = new ContentPendantObject();
                ad.title = "Spring sale";
                ad.extraInfo = new HashMap<>();
                ad.extraInfo.put("showUrl", adServer.baseUrl() + "/show?post=1");
                post.adsModel = new ArrayList<>(Collections.singletonList(ad));
                first = post;
            }
            CircleRequestHelper.getInstance().publishPost(post, 9, new RecordingListener());
        }
        idle(0);
        return first;
    }

    private ActivityController<VideoRecommendActivity> open(ContentObject... contents) {
        Intent intent = VideoRecommendActivity.intent(RuntimeEnvironment.getApplication(),
                new ArrayList<>(List.of(contents)), contents[0].postId, 7);
        ActivityController<VideoRecommendActivity> controller = Robolectric.buildActivity(VideoRecommendActivity.class, intent).setup();
        idle(1000);
        return controller;
    }

    private static VideoPlayer player(Activity activity) {
        return BaseCircleActivity.getVideoPlayer(activity);
    }

    @Test
    public void opensOnFirstPostThenSwipesToNextPage() {
        ContentObject first = publish(4);
        VideoRecommendActivity activity = open(first).get();
        VideoRecommendView view = activity.recommendView;
        PostPreviewViewHolder page0 = view.currentHolder;
        assertEquals(1, page0.getContentObject().postId);
        assertTrue(page0.isPlaying());
        assertEquals("m1", player(activity).getDataSource());
        assertEquals(4, view.adapter.getItemCount()); // post 1, then 4, 3, 2 recommended
        assertTrue(broadcasts.contains("page_show 1 7"));
        assertTrue(broadcasts.contains("page_selected 1 7"));

        activity.findViewById(R.id.mv_video_recommend_mute).performClick();
        assertTrue(MuteStateManager.getInstance().mute);
        assertTrue(player(activity).isMute());

        view.adapter.slideToNextPage();
        idle(2000);
        PostPreviewViewHolder page1 = view.currentHolder;
        assertNotSame(page0, page1);
        assertEquals(4, page1.getContentObject().postId);
        assertFalse(page0.isPlaying());
        assertTrue(page1.isPlaying());
        assertEquals("m4", player(activity).getDataSource());
        assertEquals(List.of("m3", "m2"), player(activity).preloaded);
        assertTrue(player(activity).isMute());
        assertTrue(broadcasts.contains("page_selected 4 7"));
    }

    @Test
    public void loadsMorePostsNearTheEndKeepingEarlierPages() {
        ContentObject first = publish(14);
        VideoRecommendView view = open(first).get().recommendView;
        assertEquals(11, view.adapter.getItemCount()); // 1 and the first page of 10
        view.smoothScrollToPosition(9);
        idle(3000);
        assertEquals(14, view.adapter.getItemCount());
        assertEquals(14, view.adapter.items.get(1).postId);
        assertEquals(2, view.adapter.items.get(13).postId);
    }

    @Test
    public void doubleTapLikesThePostOnTheServer() {
        ContentObject first = publish(2);
        VideoRecommendView view = open(first).get().recommendView;
        VideoPostPreviewLayout video = (VideoPostPreviewLayout) view.currentHolder.getPlayerView();
        long t = SystemClock.uptimeMillis();
        for (long at : new long[] {t, t + 40, t + 120, t + 160}) {
            int action = at == t || at == t + 120 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            video.dispatchTouchEvent(MotionEvent.obtain(t, at, action, 100, 200, 0));
        }
        idle(100);
        ContentObject post = view.currentHolder.getContentObject();
        assertTrue(post.hasLiked);
        assertEquals(1, post.likedCount);
        RecordingListener likes = new RecordingListener();
        CircleRequestHelper.getInstance().logContentInteraction(1, 0, "smile", likes);
        idle(0);
        assertEquals(1, ((LogContentInteractionResponseModel) likes.data.get(0)).likedCount);
    }

    @Test
    public void adsExpandFiveSecondsAfterThePageIsSelected() throws Exception {
        ContentObject first = publish(2);
        VideoRecommendView view = open(first).get().recommendView;
        TextView ad = view.currentHolder.itemView.findViewById(R.id.btn_ad_layout);
        assertEquals("Ad", ad.getText().toString());
        idle(5000);
        ad = view.currentHolder.itemView.findViewById(R.id.btn_ad_layout);
        assertEquals("Spring sale", ad.getText().toString());
        for (int i = 0; i < 50 && adServer.pings.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("/show?post=1", adServer.pings.get(0));
    }

    @Test
    public void updatesCommentsClearsScreenAndClosesWithAnimation() {
        ContentObject first = publish(2);
        VideoRecommendActivity activity = open(first).get();
        VideoRecommendView view = activity.recommendView;
        CCCommentObject comment = new CCCommentObject();
        comment.postId = 1;
        view.addComment(comment);
        assertEquals(1, view.currentHolder.getContentObject().commentsCount);
        view.deleteComment(comment);
        idle(0);
        assertEquals(0, view.currentHolder.getContentObject().commentsCount);
        view.setClearScreen(true);
        assertEquals(0f, view.currentHolder.itemView.findViewById(R.id.item_video_post_action_layout).getAlpha(), 0f);

        activity.onBackPressed();
        idle(1000);
        assertTrue(broadcasts.contains("page_finishing 1 7"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedWithNoPlayablePostClosesAtOnce() {
        ContentObject text = new ContentObject();
        text.postId = 5;
        Intent intent = VideoRecommendActivity.intent(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(text)), 5, 7);
        Activity activity = Robolectric.buildActivity(VideoRecommendActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    static final class RecordingListener implements com.alibaba.android.dingtalkbase.rpc.ApiEventListener<Object> {
        final List<Object> data = new ArrayList<>();

        @Override
        public void onDataReceived(Object received) {
            data.add(received);
        }

        @Override
        public void onException(String code, String reason) {
            data.add(code);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }
}
