/*
 * Robolectric tests that drive the circle request helper against an in-process CircleServer
 * installed for each test, then check the push feed screens, event posting and small circle
 * widgets built on it. Replies arrive through the main looper, so every step that sends a request
 * is followed by idle() before its result is checked. The shared recorder turns each callback into
 * a string in heard, so errors can be compared as text. Activities are built through setup() and
 * left to load their first page before a test inspects them.
 */
package com.alibaba.android.dingtalk.circle.profession.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.circle.idl.service.ContentCategoryIService;
import com.alibaba.android.dingtalk.circle.profession.create.AtUserDelegate;
import com.alibaba.android.dingtalk.circle.profession.create.CircleContentScopeBottomSheet;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.monitor.events.GroupSubscribeEvent;
import com.alibaba.android.dingtalk.circle.profession.recommend.VideoRecommendActivity;
import com.alibaba.android.dingtalk.circle.server.CircleServer;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleEventCenter;
import unnamed.CircleRequestHelper;
import unnamed.PushFeedNavigator;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CircleRequestsTest {

    /**
     * Installed into the request helper in setUp before each test; tests add categories and posts
     * to it directly.
     */
    private CircleServer server;
    private final List<String> heard = new ArrayList<>();

    /**
     * Logs received data as "data X" and a failure as "code reason", so a test compares callbacks
     * as plain strings; progress is ignored.
     */
    private final ApiEventListener<Object> recorder = new ApiEventListener<Object>() {
        @Override
        public void onDataReceived(Object data) {
            heard.add("data " + data);
        }

        @Override
        public void onException(String code, String reason) {
            heard.add(code + " " + reason);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    };

    @Before
    public void setUp() {
        server = CircleServer.install(CircleRequestHelper.getInstance());
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper, which is where the helper
        // delivers its replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each publishPost call stores one post in the category; the looper is idled once after the
     * loop, so every reply reaches recorder.
     */
    private void publish(long categoryId, int count) {
        for (int i = 0; i < count; i++) {
            CircleRequestHelper.getInstance().publishPost(new ContentObject(), categoryId, recorder);
        }
        idle();
    }

    private static PushFeedActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume; idling afterwards lets the
        // first page request finish.
        PushFeedActivity activity = Robolectric.buildActivity(PushFeedActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent feedIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PushFeedActivity.class);
    }

    @Test
    public void feedPagesThroughRefreshAndLoadMore() {
        // Category 7 gets server ids 1001 to 1025 and category 8 gets 1026 to 1028, so the feed of
        // 7 must skip 8's posts. The first page holds 20 rows, newest first, and leaves the more
        // button visible.
        server.addCategory(7, "News");
        publish(7, 25);
        publish(8, 3);
        PushFeedActivity activity = open(feedIntent().putExtra(PushFeedNavigator.EXTRA_CATEGORY_ID, 7L));
        assertEquals(20, activity.rows.size());
        assertEquals("1025", activity.rows.get(0)); // newest first
        View more = activity.findViewById(R.id.btn_push_feed_more);
        assertEquals(View.VISIBLE, more.getVisibility());

        // Load more appends the remaining five rows, 1005 down to 1001, and hides the button once
        // nothing is left.
        more.performClick();
        idle();
        assertEquals(25, activity.rows.size());
        assertEquals("1001", activity.rows.get(24));
        assertEquals(View.GONE, more.getVisibility());

        // Post 1029 joins category 7; refresh replaces the list with a fresh first page of 20
        // rather than appending to it.
        publish(7, 1);
        activity.findViewById(R.id.btn_push_feed_refresh).performClick();
        idle();
        assertEquals(20, activity.rows.size());
        assertEquals("1029", activity.rows.get(0));

        ListView list = activity.findViewById(R.id.lv_push_feed);
        // Rows are now 1029, 1025, 1024 and so on, so tapping position 1 opens the video screen
        // for post 1025.
        list.performItemClick(null, 1, 1);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoRecommendActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1025L, video.getLongExtra(VideoRecommendActivity.EXTRA_POST_ID, 0));
    }

    @Test
    public void categoryQueryShowsTabsAndOpensFirstCategory() {
        // Without a category extra the feed asks for the categories, adds one tab per category in
        // server order and loads the first one, Tech with its 2 posts.
        server.addCategory(1, "Tech");
        server.addCategory(2, "Life");
        publish(1, 2);
        publish(2, 1);
        PushFeedActivity activity = open(feedIntent());
        LinearLayout tabs = activity.findViewById(R.id.ll_push_feed_categories);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Tech", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(2, activity.rows.size());

        // The Life tab swaps the list to its single post and keeps the empty text hidden.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, activity.rows.size());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_push_feed_empty).getVisibility());
    }

    @Test
    public void groupSubscribeAndUnsubscribePostEvents() {
        List<GroupSubscribeEvent> events = new ArrayList<>();
        // The cast assumes nothing but GroupSubscribeEvent is posted to the default center while
        // this subscriber is registered.
        CircleEventCenter.Subscriber subscriber = e -> events.add((GroupSubscribeEvent) e);
        CircleEventCenter.getDefault().register(subscriber);
        try {
            // Subscribe and then unsubscribe each post one event once their reply is idled, with
            // subscribed true, then false, and the conversation id carried.
            CircleRequestHelper.getInstance().subscribeForGroup("cid1", 5);
            idle();
            CircleRequestHelper.getInstance().unSubscribeForGroup("cid1", 5);
            idle();
            assertEquals(2, events.size());
            assertTrue(events.get(0).subscribed);
            assertFalse(events.get(1).subscribed);
            assertEquals("cid1", events.get(1).conversationId);

            // Unsubscribing again fails on the server: no event, the error is shown.
            CircleRequestHelper.getInstance().unSubscribeForGroup("cid1", 5);
            // A second unsubscribe is rejected by the server: its reason is shown as a toast and
            // no third event is posted.
            idle();
            assertEquals(2, events.size());
            assertEquals("cid1 is not subscribed", ShadowToast.getTextOfLatestToast());
        } finally {
            // The default event center outlives the test, so the subscriber is removed even when
            // an assertion fails.
            CircleEventCenter.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void missingServiceOrWrongAnswerFailsTheListener() {
        // With the category service removed the request is not sent; the failure is posted to the
        // main looper, so heard stays empty until idle runs it.
        CircleRequestHelper.getInstance().setService(ContentCategoryIService.class, null);
        CircleRequestHelper.getInstance().fetchContentsForCategory(null, recorder);
        assertTrue(heard.isEmpty()); // posted, not called in place
        idle();
        assertEquals("err_parameter ContentCategoryIService is null", heard.get(0));

        // The push feed hears back empty and can load again once the service is there.
        server.addCategory(3, "Jobs");
        publish(3, 1);
        heard.clear();
        // The feed opened while the service is still null gets no rows and shows its empty text;
        // restoring the service and refreshing loads category 3's one post.
        PushFeedActivity activity = open(feedIntent().putExtra(PushFeedNavigator.EXTRA_CATEGORY_ID, 3L));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_push_feed_empty).getVisibility());
        CircleRequestHelper.getInstance().setService(ContentCategoryIService.class, server);
        activity.findViewById(R.id.btn_push_feed_refresh).performClick();
        idle();
        assertEquals(1, activity.rows.size());

        // An answer of another type than the converter expects.
        new unnamed.CircleRequestHelper$3(CircleRequestHelper.getInstance(), recorder).onSuccess("text");
        // A String fed to the helper's reply callback, where the converter expects another type,
        // reports err_response to recorder at once; heard was cleared before the feed work, which
        // does not use recorder, so this is the first entry.
        assertTrue(heard.get(0).startsWith("err_response"));
    }

    @Test
    public void offlineRefreshSendsNothingAndFreesTheNextOne() {
        server.addCategory(4, "Sport");
        publish(4, 2);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the feed sends no request, so the list stays empty and the empty
        // text shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        PushFeedActivity activity = open(feedIntent().putExtra(PushFeedNavigator.EXTRA_CATEGORY_ID, 4L));
        assertEquals(0, activity.rows.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_push_feed_empty).getVisibility());

        // Once Wi-Fi is back, a refresh gets both posts, showing the offline attempt left no
        // request marked as running.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        activity.findViewById(R.id.btn_push_feed_refresh).performClick();
        idle();
        assertEquals(2, activity.rows.size());
    }

    @Test
    public void presenterWithoutRequestReleasesItsLoadingFlag() {
        // loadMore on a presenter built with null request arguments must still end with its
        // loading flag released.
        PushFeedPresenter presenter = new PushFeedPresenter(null, null, "push", new PushFeedActivity());
        presenter.loadMore();
        assertFalse(presenter.loading.get());
    }

    @Test
    public void settingsActivityOpensSettingsForFunctionId() {
        // The settings activity only forwards: it finishes itself and starts the push feed with
        // the string functionId parsed into the long EXTRA_FUNCTION_ID, 42 here.
        Activity trampoline = Robolectric.buildActivity(PushFeedSettingsActivity.class,
                new Intent().putExtra("functionId", "42")).setup().get();
        assertTrue(trampoline.isFinishing());
        Intent next = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(PushFeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra(PushFeedNavigator.EXTRA_FUNCTION_ID, 0));

        // In function mode the receive switch is visible and starts checked; unchecking it is
        // stored, so a second screen opened from the same intent reads it back unchecked.
        PushFeedActivity settings = open(next);
        CompoundButton receive = settings.findViewById(R.id.sw_push_feed_receive);
        assertEquals(View.VISIBLE, receive.getVisibility());
        assertTrue(receive.isChecked());
        receive.setChecked(false);
        idle();
        PushFeedActivity reopened = open(next);
        assertFalse(((CompoundButton) reopened.findViewById(R.id.sw_push_feed_receive)).isChecked());

        // A missing or non-numeric functionId, such as "x1", finishes the trampoline without
        // starting any screen.
        for (String functionId : new String[] {null, "x1"}) {
            Activity none = Robolectric.buildActivity(PushFeedSettingsActivity.class,
                    new Intent().putExtra("functionId", functionId)).setup().get();
            assertTrue(none.isFinishing());
            assertNull(shadowOf(none).getNextStartedActivity());
        }
    }

    @Test
    public void scopeSheetShowsPublicAndMateOptions() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The sheet is shown through the platform fragment manager; pending transactions are run
        // so its view exists before it is inspected.
        CircleContentScopeBottomSheet sheet = new CircleContentScopeBottomSheet();
        List<Integer> chosen = new ArrayList<>();
        sheet.setOnOptionSelectedListener(chosen::add);
        sheet.show(host.getFragmentManager(), "scope");
        host.getFragmentManager().executePendingTransactions();
        idle();
        View view = sheet.getView();
        assertEquals("Public", ((TextView) view.findViewById(R.id.tv_circle_sheet_option_first_title)).getText().toString());
        TextView mateSubtitle = view.findViewById(R.id.tv_circle_sheet_option_second_subtitle);
        assertEquals(View.VISIBLE, mateSubtitle.getVisibility());
        assertEquals("Only your mates and friends can see this post", mateSubtitle.getText().toString());
        // Tapping the second option reports value 2 to the listener.
        view.findViewById(R.id.ll_circle_sheet_option_second).performClick();
        assertEquals(List.of(2), chosen);
    }

    @Test
    public void atUserReceiverHandsChosenUsersToDelegate() {
        Context app = RuntimeEnvironment.getApplication();
        View target = new View(app);
        List<String> got = new ArrayList<>();
        // The callback records whether the delegate hands back its own target view, together with
        // the first chosen uid.
        AtUserDelegate delegate = new AtUserDelegate(app, target, (t, users) -> got.add((t == target) + " " + users.get(0).uid));
        delegate.register();
        UserIdentityObject user = new UserIdentityObject();
        user.uid = 77;
        ArrayList<UserIdentityObject> users = new ArrayList<>(List.of(user));
        // Both broadcasts share the contact chooser's action; only the one whose activity_identify
        // matches the circle @-user flag reaches the delegate, so the chat-member one is dropped
        // and just "true 77" is recorded.
        Intent other = new Intent("com.workapp.choose.people.from.contact").putExtra("activity_identify", "im_identifiy_chat_add_members")
                .putParcelableArrayListExtra("choose_user_identities", users);
        Intent mine = new Intent(other).putExtra("activity_identify", "Circle_At_User_Choose_Contact_Identity_flag");
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(other);
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(mine);
        assertEquals(List.of("true 77"), got);
        // Unregistering keeps the receiver from staying on the app-wide LocalBroadcastManager into
        // other tests.
        delegate.unregister();
    }
}
