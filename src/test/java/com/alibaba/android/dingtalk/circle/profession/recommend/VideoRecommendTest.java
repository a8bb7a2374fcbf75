/*
 * Robolectric tests for the vertical video recommend pager, fed by an in-process CircleServer and
 * a local AdServer that records the ad URLs it is pinged on. Posts go into category 9, and the
 * screen is opened either with a direct intent or by tapping a push feed row; recommendView then
 * exposes the adapter and the current page holder. Time moves with idle(ms) on the paused main
 * looper, so timed steps such as ad expansion after five seconds need no real waiting. Page
 * broadcasts, tracker events, the player and ad pings are the observable results.
 */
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.circle.profession.BaseCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.idl.model.LogContentInteractionResponseModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.VideoPreviewDisplayObject;
import com.alibaba.android.dingtalk.circle.profession.push.PushFeedActivity;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.LivePagerViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PhotoAdsViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PostPreviewViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.RecommendUserViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.VideoAdsPagerViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.VideoPagerViewHolderV2;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.VideoPagerViewHolderV3;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.PostActionView;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPagerSeekBarContainer;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPostPreviewLayout;
import com.alibaba.android.dingtalk.circle.server.CircleServer;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.feedback.FeedbackInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.mtl.appmonitor.AppMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AdServer;
import unnamed.CircleRequestHelper;
import unnamed.CircleTracker;
import unnamed.FloatWindowManager;
import unnamed.PreferenceStore;
import unnamed.PushFeedNavigator;
import unnamed.MuteStateManager;
import unnamed.R;
import unnamed.UtTracker;
import unnamed.VideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoRecommendTest {
    private CircleServer server;
    private AdServer adServer;
    /**
     * Each entry reads "action post from", e.g. "page_show 1 7": the action with its shared prefix
     * stripped, the post id from the serialized post or else the id extra (-1 when neither is
     * sent), and the from-page key (-1 when absent).
     */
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
        // A fresh server for each test; the ad server is a real one and is stopped in tearDown.
        server = CircleServer.install(CircleRequestHelper.getInstance());
        adServer = new AdServer();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {"page_show", "page_selected", "page_finishing"}) {
            filter.addAction("circle_action_video_recommend_" + action);
        }
        // Only the three page actions are heard, and they come through the app-wide
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
        // The mute state is a singleton, so a mute tapped in an earlier test is reset here.
        MuteStateManager.getInstance().mute = false;
        // Every test starts on Wi-Fi, which the pager needs before it preloads videos.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        adServer.stop();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running every task that falls due;
        // idle(0) only runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Switches the active network and lets Android announce it. */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
        // The CONNECTIVITY_ACTION broadcast lets registered receivers react to the new network,
        // and idle(0) delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
    }

    private static void setV3(boolean on) {
        // The V3 pager is switched on by the string "true"; switching it off stores null instead.
        GaeaConfigInterface.getInstance().putString("circle", "video_pager_v3_enabled", on ? "true" : null);
    }

    /** Publishes video posts 1..count (1 with an ad pinging the ad server) and returns post 1. */
    private ContentObject publish(int count) {
        ContentObject first = null;
        for (int id = 1; id <= count; id++) {
            ContentObject post = new ContentObject();
            post.postId = id;
            post.contentDetail = new ContentObject.ContentDetailObject();
            // Type 3 with video content is what the pager plays; the media id "m<id>" is what the
            // player's data source and preload list show.
            post.contentDetail.contentType = 3;
            post.contentDetail.videoContent = new ContentObject.VideoContentObject();
            post.contentDetail.videoContent.videoMediaId = "m" + id;
            post.contentDetail.videoContent.width = 720;
            post.contentDetail.videoContent.height = 1280;
            // Only post 1 carries an ad, with show, conversion and click URLs on the local ad
            // server; a later test expects __ACTION__ to be filled with 4 after Not interested.
            if (id == 1) {
                ContentPendantObject ad = new ContentPendantObject();
                ad.title = "Spring sale";
                ad.extraInfo = new HashMap<>();
                ad.extraInfo.put("showUrl", adServer.baseUrl() + "/show?post=1");
                ad.extraInfo.put("convUrl", adServer.baseUrl() + "/conv?action=__ACTION__");
                ad.extraInfo.put("clickUrl", adServer.baseUrl() + "/click?post=1");
                // The summary is long, so that its collapsed two-line text can be expanded by a
                // tap.
                post.summary = "A long look at how the new line is built, from the first sketch to the boxes at the door.";
                post.adsModel = new ArrayList<>(Collections.singletonList(ad));
                first = post;
            }
            // All posts land in category 9; their replies are delivered by the single idle(0)
            // after the loop.
            CircleRequestHelper.getInstance().publishPost(post, 9, new RecordingListener());
        }
        idle(0);
        return first;
    }

    private ActivityController<VideoRecommendActivity> open(ContentObject... contents) {
        // The launch intent carries the posts, the post to start on and from-page key 7, which
        // comes back in every page broadcast; idle(1000) lets the first page bind and start
        // playing.
        Intent intent = VideoRecommendActivity.intent(RuntimeEnvironment.getApplication(),
                new ArrayList<>(List.of(contents)), contents[0].postId, 7);
        ActivityController<VideoRecommendActivity> controller = Robolectric.buildActivity(VideoRecommendActivity.class, intent).setup();
        idle(1000);
        return controller;
    }

    /** Opens the push feed of the posts' category and taps the post on the given row. */
    private ActivityController<VideoRecommendActivity> openFromPushFeed(int row) {
        // The feed lists category 9 newest first, so with posts 1 to 4 row 0 is post 4 and row 1
        // is post 3.
        server.addCategory(9, "Videos");
        Intent feedIntent = new Intent(RuntimeEnvironment.getApplication(), PushFeedActivity.class)
                .putExtra(PushFeedNavigator.EXTRA_CATEGORY_ID, 9L);
        PushFeedActivity feed = Robolectric.buildActivity(PushFeedActivity.class, feedIntent).setup().get();
        idle(0);
        ((ListView) feed.findViewById(R.id.lv_push_feed)).performItemClick(null, row, row);
        // The video screen is built from the intent the feed tried to start; its page broadcasts
        // carry from-page key 0.
        ActivityController<VideoRecommendActivity> controller = Robolectric.buildActivity(VideoRecommendActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup();
        idle(1000);
        return controller;
    }

    /** Drags the pager by a share of its height (negative: up, to the next page) and lets go. */
    private static void swipe(View view, float share) {
        // One gesture: down at the centre, ten moves 10 ms apart each covering a tenth of dy, and
        // up at 110 ms. With share -0.7 on a 1000 px tall view the finger ends 700 px higher,
        // enough to flip to the next page; idle(2000) lets the settle finish.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float dy = view.getHeight() * share;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(2000);
    }

    private static String lastSlide() {
        // Searches backwards so the newest slide event wins; returns null when no slide was
        // tracked.
        List<String> events = UtTracker.getInstance().events;
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).startsWith("send:slide")) {
                return events.get(i);
            }
        }
        return null;
    }

    private static VideoPlayer player(Activity activity) {
        // Reads the activity's video player, whose data source, mute state and preload list the
        // tests check.
        return BaseCircleActivity.getVideoPlayer(activity);
    }

    @Test
    public void opensOnFirstPostThenSwipesToNextPage() {
        // Post 1 is opened alone; the recommended page adds 4, 3 and 2 after it without repeating
        // 1.
        ContentObject first = publish(4);
        VideoRecommendActivity activity = open(first).get();
        VideoRecommendView view = activity.recommendView;
        PostPreviewViewHolder page0 = view.currentHolder;
        assertEquals(1, page0.getContentObject().postId);
        assertTrue(page0.isPlaying());
        assertEquals("m1", player(activity).getDataSource());
        assertEquals(4, view.adapter.getItemCount()); // post 1, then 4, 3, 2 recommended
        // Opening announces both page_show and page_selected for post 1 with from-page key 7.
        assertTrue(broadcasts.contains("page_show 1 7"));
        assertTrue(broadcasts.contains("page_selected 1 7"));

        // Mute is switched both in the manager and on the player, and it survives the page change
        // below.
        activity.findViewById(R.id.mv_video_recommend_mute).performClick();
        assertTrue(MuteStateManager.getInstance().mute);
        assertTrue(player(activity).isMute());

        // Moving on stops the old holder, plays m4 and preloads the next two videos, m3 then m2.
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
    public void swipesFromThePushFeedAreTrackedWithThePostLeft() {
        publish(4);
        // Row 1 of 4, 3, 2, 1 opens on post 3.
        VideoRecommendView view = openFromPushFeed(1).get().recommendView; // rows 4, 3, 2, 1
        assertEquals(3, view.currentHolder.getContentObject().postId);
        assertTrue(broadcasts.toString(), broadcasts.contains("page_show 3 0"));
        // An upward swipe tracks slideUp with the post being left, 3; the downward swipe back
        // tracks slideDown with post 2.
        swipe(view, -0.7f);
        assertEquals(2, view.currentHolder.getContentObject().postId);
        assertTrue(lastSlide(), lastSlide().startsWith("send:slideUp@") && lastSlide().contains("post_id=3"));
        swipe(view, 0.7f);
        assertEquals(3, view.currentHolder.getContentObject().postId);
        assertTrue(lastSlide(), lastSlide().startsWith("send:slideDown@") && lastSlide().contains("post_id=2"));
    }

    @Test
    public void notInterestedOnTheSharePanelRemovesThePostForGoodAndReportsItsAd() throws Exception {
        publish(14);
        // Rows run from 14 down to 1, so row 13 opens on post 1, the one with the ad.
        VideoRecommendView view = openFromPushFeed(13).get().recommendView; // rows 14 .. 1
        view.currentHolder.showMoreActions();
        // Share panel item 1 opens the feedback list, whose item 0 is Not interested.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // "Not interested"
        idle(1000);
        // The post leaves the pager, the current page becomes post 2, and the ad's conversion URL
        // is pinged with action 4.
        assertEquals(13, view.adapter.getItemCount());
        assertEquals(2, view.currentHolder.getContentObject().postId);
        waitForPing("/conv?action=4");
        swipe(view, 0.7f); // near the end: the next recommended page comes, 1 among them
        // The swipe brings in another recommended page that includes post 1; it is filtered out,
        // so the count stays 13.
        assertEquals(13, view.adapter.getItemCount());
        assertTrue(view.adapter.items.stream().noneMatch(post -> post.postId == 1));
    }

    @Test
    public void offWifiThePagerHoldsVideoPreloadsUntilWifiIsBack() {
        VideoRecommendActivity activity = open(publish(4)).get();
        // On mobile data the page still changes to post 4 but nothing is preloaded; the held
        // preloads run as soon as Wi-Fi returns, with no further page change.
        network(ConnectivityManager.TYPE_MOBILE);
        activity.recommendView.adapter.slideToNextPage();
        idle(2000);
        assertEquals(4, activity.recommendView.currentHolder.getContentObject().postId);
        assertTrue(player(activity).preloaded.isEmpty());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(List.of("m3", "m2"), player(activity).preloaded);
    }

    @Test
    public void loadsMorePostsNearTheEndKeepingEarlierPages() {
        ContentObject first = publish(14);
        VideoRecommendView view = open(first).get().recommendView;
        // The first page request returns 10 recommended posts, 14 down to 5, after the opened post
        // 1.
        assertEquals(11, view.adapter.getItemCount()); // 1 and the first page of 10
        // Scrolling near the end requests the next page, which brings 4, 3 and 2 with post 1
        // already shown: 11 + 3 = 14 items, 14 at index 1 and 2 at the end.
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
        // Two taps, down at 0 ms, up at 40, down at 120 and up at 160, close enough together to
        // count as a double tap.
        for (long at : new long[] {t, t + 40, t + 120, t + 160}) {
            int action = at == t || at == t + 120 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            video.dispatchTouchEvent(MotionEvent.obtain(t, at, action, 100, 200, 0));
        }
        idle(100);
        ContentObject post = view.currentHolder.getContentObject();
        // The like is applied locally at once: hasLiked is set and likedCount goes from 0 to 1.
        assertTrue(post.hasLiked);
        assertEquals(1, post.likedCount);
        RecordingListener likes = new RecordingListener();
        // A separate interaction call on post 1 returns the server's count, 1, which shows the
        // double tap reached the server.
        CircleRequestHelper.getInstance().logContentInteraction(1, 0, "smile", likes);
        idle(0);
        assertEquals(1, ((LogContentInteractionResponseModel) likes.data.get(0)).likedCount);
    }

    /** Gives the post on the server post 1's ad and ads with the other titles. */
    private void giveAds(ContentObject first, long postId, String... titles) {
        // Publishes a post under the given id that shares post 1's video and ads, then appends
        // title-only ads; adsModel is a new list, so post 1's own list is not extended.
        ContentObject post = new ContentObject();
        post.postId = postId;
        post.contentDetail = first.contentDetail;
        post.adsModel = new ArrayList<>(first.adsModel);
        for (String title : titles) {
            post.adsModel.add(new ContentPendantObject());
            post.adsModel.get(post.adsModel.size() - 1).title = title;
        }
        CircleRequestHelper.getInstance().publishPost(post, 9, new RecordingListener());
    }

    private static String adRow(VideoRecommendView view) {
        // Reads the text of each ad button in the current page's multi-ad row, e.g. "[Ad, Ad]"
        // while they are collapsed.
        ViewGroup row = view.currentHolder.itemView.findViewById(R.id.mal_multi_ads_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i).findViewById(R.id.btn_ad_layout)).getText().toString());
        }
        return titles.toString();
    }

    @Test
    public void everyAdOfAPostExpandsFiveSecondsAfterItsPageIsReachedAndStaysExpanded() throws Exception {
        ContentObject first = publish(6);
        // Post 2 gets two ads and post 3 three, each list starting with post 1's Spring sale ad.
        giveAds(first, 2, "Free delivery");
        giveAds(first, 3, "Free delivery", "Gift wrap");
        // Row 3 of the rows 6 down to 1 is post 3.
        VideoRecommendView view = openFromPushFeed(3).get().recommendView; // rows 6 .. 1
        // Collapsed ads all read Ad until the page has been shown for five seconds, when each one
        // shows its own title.
        assertEquals("[Ad, Ad, Ad]", adRow(view));
        idle(5000);
        assertEquals("[Spring sale, Free delivery, Gift wrap]", adRow(view));
        swipe(view, -0.7f);
        assertEquals(2, view.currentHolder.getContentObject().postId);
        assertEquals("[Ad, Ad]", adRow(view));
        idle(5000);
        assertEquals("[Spring sale, Free delivery]", adRow(view));
        long t = SystemClock.uptimeMillis(); // a short drag held before letting go: the page settles back, rebound
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 610, MotionEvent.ACTION_UP, 100, 200, 0));
        // After settling the page is still post 2 and its ads keep their titles, so a rebound does
        // not restart the five-second wait.
        idle(2000);
        assertEquals(2, view.currentHolder.getContentObject().postId);
        assertEquals("[Spring sale, Free delivery]", adRow(view));
        // Showing post 1's ad pings its show URL.
        waitForPing("/show?post=1");
    }

    @Test
    public void updatesCommentsClearsScreenAndClosesWithAnimation() {
        ContentObject first = publish(2);
        VideoRecommendActivity activity = open(first).get();
        VideoRecommendView view = activity.recommendView;
        CCCommentObject comment = new CCCommentObject();
        comment.postId = 1;
        // The comment's postId, 1, matches the current post, whose count rises to 1 at once; the
        // deletion takes effect only after the looper runs.
        view.addComment(comment);
        assertEquals(1, view.currentHolder.getContentObject().commentsCount);
        view.deleteComment(comment);
        idle(0);
        assertEquals(0, view.currentHolder.getContentObject().commentsCount);
        // items.get(1) is the first recommended post, post 2; updating its post state as followed
        // marks its author beenFollowed.
        view.adapter.items.get(1).author = new ContentObject.AuthorObject();
        view.adapter.items.get(1).author.uid = 77;
        view.updatePostState(view.adapter.items.get(1).postId, true);
        assertTrue(view.adapter.items.get(1).author.beenFollowed);
        idle(0);
        // Clear-screen mode hides the action overlay by setting its alpha to 0.
        view.setClearScreen(true);
        assertEquals(0f, view.currentHolder.itemView.findViewById(R.id.item_video_post_action_layout).getAlpha(), 0f);

        // Back plays a closing animation before finishing; after idle(1000) page_finishing has
        // been sent with post 1 and key 7.
        activity.onBackPressed();
        idle(1000);
        assertTrue(broadcasts.contains("page_finishing 1 7"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedWithNoPlayablePostClosesAtOnce() {
        // A post with no contentDetail cannot be played, so the activity finishes during setup.
        ContentObject text = new ContentObject();
        text.postId = 5;
        Intent intent = VideoRecommendActivity.intent(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(text)), 5, 7);
        Activity activity = Robolectric.buildActivity(VideoRecommendActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    private void waitForPing(String ping) throws InterruptedException {
        // The ping is waited for in real time rather than looper time: up to 50 checks 100 ms
        // apart, about five seconds, and a failure lists the pings seen.
        for (int i = 0; i < 50 && !adServer.pings.contains(ping); i++) {
            Thread.sleep(100);
        }
        assertTrue(adServer.pings.toString(), adServer.pings.contains(ping));
    }

    private static void tap(View view, long downAt) {
        // A single tap at (100, 200) with 40 ms between down and up.
        view.dispatchTouchEvent(MotionEvent.obtain(downAt, downAt, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downAt, downAt + 40, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void adapterPicksTheHolderForEachContentType() {
        publish(2);
        // Post 20 has text type 1 and post 21 is type 3 without video content; both are skipped.
        long[] ids = {1, 20, 21, 22, 23, 24, 25};
        int[] types = {3, 1, 3, 10004, 10010, 10005, 3};
        List<ContentObject> contents = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            ContentObject post = new ContentObject();
            post.postId = ids[i];
            post.contentDetail = new ContentObject.ContentDetailObject();
            post.contentDetail.contentType = types[i];
            if (i != 2) {
                post.contentDetail.videoContent = new ContentObject.VideoContentObject();
            }
            contents.add(post);
        }
        // Post 25 is a type 3 video whose preview template hides everything, which the adapter
        // hands to VideoAdsPagerViewHolder.
        contents.get(6).contentTemplate = new ContentObject.ContentTemplateObject();
        contents.get(6).contentTemplate.videoPreview = new VideoPreviewDisplayObject();
        contents.get(6).contentTemplate.videoPreview.displayType = VideoPreviewDisplayObject.DISPLAY_TYPE_HIDE_ALL;
        VideoRecommendView view = open(contents.toArray(new ContentObject[0])).get().recommendView;
        // Kept items: post 1, 22 (10004), 23 (10010), 24 (10005), 25, then recommended post 2.
        Class<?>[] expected = {VideoPagerViewHolderV2.class, RecommendUserViewHolder.class, PhotoAdsViewHolder.class,
                LivePagerViewHolder.class, VideoAdsPagerViewHolder.class, VideoPagerViewHolderV2.class};
        assertEquals(expected.length, view.adapter.getItemCount()); // 20 (text), 21 (no video) skipped; 2 recommended
        for (int i = 0; i < expected.length; i++) {
            // Each view type is turned into a new holder, so the mapping is checked apart from
            // what is bound on screen.
            assertEquals(expected[i], view.adapter.onCreateViewHolder(view, view.adapter.getItemViewType(i)).getClass());
        }
        // With the V3 flag on, type 3 maps to VideoPagerViewHolderV3; the flag is cleared in
        // finally because the config is shared between tests.
        setV3(true);
        try {
            assertEquals(VideoPagerViewHolderV3.class, view.adapter.onCreateViewHolder(view, 3).getClass());
        } finally {
            setV3(false);
        }
    }

    @Test
    public void tapSeekGuidanceSummaryAndStartMetrics() {
        AppMonitor monitor = (AppMonitor) Doraemon.getArtifact("STATISTICS");
        VideoRecommendActivity activity = open(publish(2)).get();
        PostPreviewViewHolder page = activity.recommendView.currentHolder;
        View item = page.itemView;
        // The guidance text is the page view's last child and starts with the swipe hint.
        TextView guide = (TextView) ((ViewGroup) item).getChildAt(((ViewGroup) item).getChildCount() - 1);
        assertEquals("Swipe up for the next video", guide.getText().toString());
        // Starting playback records the start-play duration metric.
        assertTrue(monitor.records.stream().anyMatch(r -> r.monitorPoint.equals("kankan.videoStartPlayDuration")));

        View video = page.getPlayerView();
        // A single tap pauses and a second resumes; idle(400) lets the double-tap window pass so
        // each tap counts alone.
        tap(video, SystemClock.uptimeMillis());
        idle(400);
        assertFalse(page.isPlaying());
        tap(video, SystemClock.uptimeMillis());
        idle(400);
        assertTrue(page.isPlaying());

        SeekBar bar = ((VideoPagerSeekBarContainer) item.findViewById(R.id.view_video_action_layout)).getSeekBar();
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        // A user drag to progress 50 seeks the player to 5000 ms on release.
        seek.onStartTrackingTouch(bar);
        seek.onProgressChanged(bar, 50, true);
        seek.onStopTrackingTouch(bar);
        assertEquals(5000, player(activity).getCurrentPosition());

        // After fifteen seconds the hint turns into the double-tap guidance, and the preference
        // that says it is still due is set to false.
        idle(15000);
        assertEquals("Double-tap to like", guide.getText().toString());
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertFalse(PreferenceStore.getBoolean(null, "circle_pref_key_like_double_click_guidance", true));

        // The summary starts at two lines; a tap lifts the limit and hides the dimming background.
        TextView summary = item.findViewById(R.id.tv_profession_circle_summary);
        assertEquals(2, summary.getMaxLines());
        summary.performClick();
        assertEquals(Integer.MAX_VALUE, summary.getMaxLines());
        assertEquals(View.GONE, item.findViewById(R.id.v_full_bg_alpha).getVisibility());
    }

    @Test
    public void sharePanelFeedbackAndFloatWindowNeedingOverlayPermission() {
        VideoRecommendActivity activity = open(publish(2)).get();
        PostPreviewViewHolder page = activity.recommendView.currentHolder;
        // Share panel item 1 opens feedback, and its item 1 submits feedback for post 1 with scene
        // 1.
        page.showMoreActions();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(FeedbackInterface.getInstance().submitted.contains("post 1, scene 1"));

        // Without overlay permission, item 2 sends the user to the overlay settings, and
        // checkState then toasts and leaves the window closed.
        ShadowSettings.setCanDrawOverlays(false);
        page.showMoreActions();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        FloatWindowManager.getInstance().checkState();
        assertEquals("Allow the app to show over other apps to play in a small window", ShadowToast.getTextOfLatestToast());
        assertFalse(FloatWindowManager.isShowing());

        // With the permission, the float window plays the post's recommend URL and the full screen
        // finishes; the manager is closed afterwards for later tests.
        ShadowSettings.setCanDrawOverlays(true);
        page.showMoreActions();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle(1000);
        assertTrue(FloatWindowManager.getPlayingUrl().contains("circle_video_recommend?postId=1&token"));
        assertTrue(activity.isFinishing());
        FloatWindowManager.getInstance().close();
    }

    @Test
    public void overlayActionsOfTheV3PageLikeExpandAndPingAdClicks() throws Exception {
        setV3(true);
        try {
            VideoRecommendView view = open(publish(2)).get().recommendView;
            PostPreviewViewHolder page = view.currentHolder;
            assertTrue(page instanceof VideoPagerViewHolderV3);
            PostActionView actions = page.itemView.findViewById(R.id.item_video_post_action_layout);
            // Liking from the V3 overlay sets hasLiked and tracks a like@ event.
            actions.likeView.performClick();
            idle(100);
            assertTrue(page.getContentObject().hasLiked);
            assertTrue(CircleTracker.getInstance().events.get(CircleTracker.getInstance().events.size() - 1).startsWith("like@"));
            // The single ad expands after five seconds, and its click pings the ad's click URL.
            idle(5000);
            TextView ad = page.itemView.findViewById(R.id.btn_ad_layout);
            assertEquals("Spring sale", ad.getText().toString());
            ad.performClick();
            waitForPing("/click?post=1");
        } finally {
            setV3(false);
        }
    }

    @Test
    public void livePostPlaysAndATapClosesTheScreen() {
        ContentObject live = new ContentObject();
        live.postId = 30;
        live.contentDetail = new ContentObject.ContentDetailObject();
        live.contentDetail.contentType = 10005;
        live.contentDetail.videoContent = new ContentObject.VideoContentObject();
        live.contentDetail.videoContent.videoMediaId = "live30";
        VideoRecommendActivity activity = open(live).get();
        PostPreviewViewHolder page = activity.recommendView.currentHolder;
        // Type 10005 gets the live holder, which plays live30 at once; a tap on the page closes
        // the screen.
        assertTrue(page instanceof LivePagerViewHolder);
        assertTrue(page.isPlaying());
        assertEquals("live30", player(activity).getDataSource());
        tap(page.itemView, SystemClock.uptimeMillis());
        idle(1000);
        assertTrue(activity.isFinishing());
    }

    /**
     * Collects replies and error codes in one list, so a failure shows up as its code string.
     */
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
