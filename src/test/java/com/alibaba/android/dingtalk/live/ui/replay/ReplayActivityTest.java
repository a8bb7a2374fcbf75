/*
 * Drives ReplayActivity under Robolectric against in-memory fakes. Each test registers a replay
 * record in LiveRoomService and usually publishes a stream for its URL in VideoKitInterface. It
 * then opens the activity and steps the paused main looper so that timers, retries and callbacks
 * run. Playback time only moves when advance() pushes the looper clock forward, which is how
 * progress, end of playback, retry delays and the position timer are reached without real waiting.
 * All helpers share one static controller, so lifecycle calls in a test act on the activity opened
 * most recently.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;
import com.alibaba.android.avbase.widget.menu.FunctionMenuDialog;
import com.alibaba.android.dingtalk.live.httpdns.HttpDnsParse;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ActionTracker;
import unnamed.LiveRoomService;
import unnamed.R;
import unnamed.ReplayQueryResult;
import unnamed.SceneMonitor;

@RunWith(RobolectricTestRunner.class)
public class ReplayActivityTest {
    /**
     * The same string is the record's liveUrl and the key passed to publish, so the player finds a
     * stream only when the two match.
     */
    static final String URL = "https://cdn.example.com/replay/u1.m3u8";

    /**
     * Clears the room service, the player, the monitor counts and the saved positions, so a count
     * or a resume point from an earlier test cannot shift this test's assertions.
     */
    @Before
    public void setUp() {
        LiveRoomService.getInstance().reset();
        VideoKitInterface.getInstance().reset();
        SceneMonitor.FAILURE.clear();
        SceneMonitor.SUCCESS.clear();
        // Without this, a replay watched in an earlier test would reopen mid-stream and every time
        // label here would be off.
        ReplayManager.Holder.getInstance().watchedPositions.clear();
    }

    /**
     * sharePermission 1 lets the share item open a chooser, and 0 makes it show a refusal toast.
     * The 60-second interval matches the 60-second advance in the resume test, so one full
     * interval of saving has passed before that activity is destroyed.
     */
    static void replay(String uuid, int sharePermission) {
        ReplayQueryResult r = new ReplayQueryResult();
        r.uuid = uuid;
        r.title = "Weekly review";
        r.anchorNick = "Lin";
        r.liveUrl = URL;
        r.shareUrl = "https://live.example.com/" + uuid;
        r.sharePermission = sharePermission;
        r.timerIntervalSeconds = 60;
        LiveRoomService.getInstance().putReplay(r);
    }

    /**
     * Reassigned by every open(), so pause, stop, destroy and restart in a test always reach the
     * latest activity.
     */
    static ActivityController<ReplayActivity> controller;

    /**
     * setup() runs create, start and resume, and the extra idle() then runs work posted during
     * them, such as the first load and the start of playback, before any assertion.
     */
    static ReplayActivity open(String uuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayActivity.class).putExtra(ReplayActivity.EXTRA_UUID, uuid);
        controller = Robolectric.buildActivity(ReplayActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Runs only tasks already due; delayed tasks such as the progress tick or a retry wait for
     * advance().
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Tells the pause and start icons apart by the drawable resource Robolectric recorded for the
     * play button's image.
     */
    static int shownIcon(ReplayActivity a) {
        return shadowOf(a.playButton.getDrawable()).getCreatedFromResId();
    }

    static String text(ReplayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The menu is the most recent dialog shown after clicking the title bar's more button; tests
     * keep that one instance and read item labels from it after clicks.
     */
    static FunctionMenuDialog openMenu(ReplayActivity a) {
        a.findViewById(R.id.live_title_more).performClick();
        return (FunctionMenuDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensReplayPlaysSeeksPausesByDoubleTapAndLocks() {
        replay("u1", 1);
        VideoKitInterface.getInstance().publish(URL, 120_000);
        ReplayActivity a = open("u1");

        assertEquals("Weekly review", text(a, R.id.live_title_text));
        assertEquals("Lin", text(a, R.id.live_title_anchor_name));
        assertEquals(View.GONE, a.coverView.getVisibility());
        assertEquals(R.drawable.avsdk_video_btn_pause, shownIcon(a));
        assertEquals("2:00", a.totalTimeView.getText().toString());
        advance(2000);
        assertEquals("0:02", a.currentTimeView.getText().toString());
        // Progress runs 0 to 1000 over the duration: 2000 / 120000 * 1000 = 16.7, shown as 17.
        assertEquals(17, a.progressSeekBar.getProgress());

        SeekBar.OnSeekBarChangeListener seek = shadowOf(a.progressSeekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(a.progressSeekBar);
        // 500 of 1000 is half of 2:00, so the label reads 1:00 while dragging; the player itself
        // only seeks on stop, after idle().
        seek.onProgressChanged(a.progressSeekBar, 500, true);
        assertEquals("1:00", a.currentTimeView.getText().toString());
        seek.onStopTrackingTouch(a.progressSeekBar);
        idle();
        assertEquals(60_000, a.videoKit.getCurrentPosition());
        // The statistics worker records the seek starting from 2000 ms, the position when the drag
        // began, not where it landed.
        assertEquals(2000, ReplayManager.Holder.getInstance().holmesWorker.seeks.get(0)[0]);

        a.gestureController.onDoubleTap(null);
        idle();
        assertFalse(a.videoKit.isPlaying());
        assertEquals(R.drawable.avsdk_video_btn_start, shownIcon(a));
        assertTrue(a.pausedByUser);
        a.gestureController.onDoubleTap(null);
        idle();
        assertTrue(a.videoKit.isPlaying());

        a.lockButton.performClick();
        assertEquals(View.GONE, a.titleBar.getVisibility());
        assertTrue(ActionTracker.TRACKED.contains("Lock-Screen,options=lock"));
        // While locked, double tap is ignored, so playback keeps running and the title bar stays
        // hidden until unlock.
        a.gestureController.onDoubleTap(null);
        idle();
        assertTrue(a.videoKit.isPlaying());
        a.lockButton.performClick();
        assertEquals(View.VISIBLE, a.titleBar.getVisibility());

        // Running past the 2:00 end stops playback, clears keep-screen-on and counts one success
        // for the record scene.
        advance(120_000);
        assertFalse(a.videoKit.isPlaying());
        assertFalse(a.videoKit.getView().getKeepScreenOn());
        assertEquals(Integer.valueOf(1), SceneMonitor.SUCCESS.get("scene_live_record"));
    }

    @Test
    public void menuItemsAndLongPressReturnToChosenRate() {
        replay("u1", 1);
        VideoKitInterface.getInstance().publish(URL, 120_000);
        ReplayActivity a = open("u1");
        FunctionMenuDialog menu = openMenu(a);

        // Item 1 toggles the barrage view and rewrites its own label to the new state.
        menu.getItem(1).performClick();
        assertEquals(View.GONE, a.barrageView.getVisibility());
        assertEquals("Barrage: off", menu.getItem(1).getText().toString());

        menu.getItem(9).performClick();
        ShadowAlertDialog speed = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        // Row 4 of the speed list is 1.5x, the rate later restored after a long press.
        speed.clickOnItem(4);
        assertEquals(1.5f, a.videoKit.getPlaybackRate(), 0f);
        // A long press is a temporary 2x boost with an on-video indicator; the ACTION_UP below
        // returns to the chosen 1.5x rather than 1.0x and hides the indicator.
        a.gestureController.onLongPress(null);
        assertEquals(2.0f, a.videoKit.getPlaybackRate(), 0f);
        assertEquals("Playing at 2X", ((TextView) a.adjustIndicator.view).getText().toString());
        a.gestureController.onTouch(a.videoKit.getView(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1.5f, a.videoKit.getPlaybackRate(), 0f);
        assertEquals(View.GONE, a.adjustIndicator.view.getVisibility());

        menu.getItem(3).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());

        // Casting shows the projection layer and pauses local playback; stopping it hides the
        // layer and resumes.
        menu.getItem(5).performClick();
        idle();
        assertEquals(View.VISIBLE, a.projectionLayout.getVisibility());
        assertEquals("Casting to TV", text(a, R.id.live_replay_projection_text));
        assertFalse(a.videoKit.isPlaying());
        // Screenshots are refused only while casting; the same item succeeds after casting stops.
        menu.getItem(4).performClick();
        assertEquals("Screenshots are not available while casting", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.live_replay_projection_stop).performClick();
        idle();
        assertEquals(View.GONE, a.projectionLayout.getVisibility());
        assertTrue(a.videoKit.isPlaying());

        menu.getItem(4).performClick();
        assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast());
        menu.getItem(6).performClick();
        assertEquals("Background play: on", menu.getItem(6).getText().toString());
        menu.dismiss();
        idle();
        // Dismissing the menu drops the activity's reference to it, so the next openMenu builds a
        // fresh dialog.
        assertNull(a.menuDialog);
        // With background play switched on just before, pause and stop leave the video playing.
        controller.pause().stop();
        assertTrue(a.videoKit.isPlaying());
        controller.restart().start().resume();
        // Item 2 enters picture-in-picture.
        openMenu(a).getItem(2).performClick();
        assertTrue(a.isInPictureInPictureMode());
    }

    @Test
    public void gestureOverlayShowsBrightnessAndDragSeeksOnRelease() {
        replay("u1", 1);
        VideoKitInterface.getInstance().publish(URL, 120_000);
        ReplayActivity a = open("u1");
        View video = a.findViewById(R.id.live_replay_video);
        // A vertical drag that starts near the left edge (x = 5) adjusts brightness and shows the
        // value in the shared indicator.
        a.gestureController.onScroll(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, video.getHeight() / 2f, 0),
                MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 5, 0, 0), 0, 0);
        assertTrue(a.adjustIndicator.view.getText().toString().startsWith("Brightness "));
        a.gestureController.onTouch(video, MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, 0, 0));
        // The indicator hides itself within 3 seconds after the finger lifts.
        advance(3000);
        assertEquals(View.GONE, a.adjustIndicator.view.getVisibility());

        int from = a.videoKit.getCurrentPosition();
        // A horizontal drag across half the view width maps to half the duration: 120 s / 2 = 60
        // s. Starting at 0:03 after the 3-second advance, the preview reads 1:03 / 2:00.
        a.gestureController.onScroll(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0),
                MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, video.getWidth() / 2f, 100, 0), 0, 0);
        assertEquals("1:03 / 2:00", a.adjustIndicator.view.getText().toString());
        assertEquals(View.VISIBLE, a.adjustIndicator.view.getVisibility());
        // The seek is applied only on ACTION_UP, so the position jumps by exactly 60000 ms from
        // where the drag began.
        a.gestureController.onTouch(video, MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 0, 100, 0));
        idle();
        assertEquals(from + 60_000, a.videoKit.getCurrentPosition());
    }

    @Test
    public void replayTimerSavesWhereItWasWatchedAndReopeningGoesOnFromThere() {
        replay("u1", 1);
        VideoKitInterface.getInstance().publish(URL, 120_000);
        ReplayActivity a = open("u1");
        advance(60_000);
        int watched = a.videoKit.getCurrentPosition();
        // Destroying after a full timer interval leaves the watched position saved in
        // ReplayManager's map for the next open.
        controller.pause().stop().destroy();
        ReplayActivity again = open("u1");
        assertEquals(watched, again.videoKit.getCurrentPosition());
        assertTrue(again.videoKit.isPlaying());
    }

    @Test
    public void notFoundIsRetriedFiveTimesThenReportedAndPlayRetries() {
        // Nothing is published for the URL, so every attempt fails; the retries are 200 ms apart.
        replay("u1", 0);
        ReplayActivity a = open("u1");
        // The first attempt and four retries fail quietly; the fifth retry's failure is reported.
        for (int i = 0; i < 4; i++) {
            advance(200);
            assertNull(SceneMonitor.FAILURE.get("scene_live_record"));
        }
        advance(200);
        assertEquals(Integer.valueOf(1), SceneMonitor.FAILURE.get("scene_live_record"));
        assertEquals("The replay could not be played", ShadowToast.getTextOfLatestToast());
        // The last error kept for statistics is the string -404.
        assertEquals("-404", ReplayManager.Holder.getInstance().playStatistics.lastError);

        // After a stream appears, the play button starts loading again even though the earlier
        // attempts gave up.
        VideoKitInterface.getInstance().publish(URL, 60_000);
        a.playButton.performClick();
        idle();
        assertTrue(a.videoKit.isPlaying());
    }

    @Test
    public void timeoutRestartsOnceOverHttpDnsThenReports() {
        replay("u1", 1);
        VideoKitInterface.getInstance().publish(URL, 60_000);
        // Both the origin host and the address HttpDns returns for it are unreachable, so one
        // fallback restart still fails and the failure is reported within a second.
        VideoKitInterface.getInstance().setReachable("cdn.example.com", false);
        HttpDnsParse.putRecord("cdn.example.com", "127.0.0.1");
        VideoKitInterface.getInstance().setReachable("127.0.0.1", false);
        ReplayActivity a = open("u1");
        advance(1000);
        assertEquals(Integer.valueOf(1), SceneMonitor.FAILURE.get("scene_live_record"));
        assertEquals("-110", ReplayManager.Holder.getInstance().playStatistics.lastError);

        // The origin host is still unreachable, so playing now shows that the retry goes through
        // the HttpDns address.
        VideoKitInterface.getInstance().setReachable("127.0.0.1", true);
        a.playButton.performClick();
        idle();
        assertTrue(a.videoKit.isPlaying());
    }

    @Test
    public void roomSettingsVideoToTextAndSharePermission() {
        replay("u1", 0);
        VideoKitInterface.getInstance().publish(URL, 60_000);
        // muteStatus 1 disables the comment input and barrageDegraded hides the barrage, both
        // applied on open.
        EnterInteractionRoomRspModel.ConfigModel config = new EnterInteractionRoomRspModel.ConfigModel();
        config.muteStatus = 1;
        config.barrageDegraded = true;
        LiveRoomService.getInstance().putRoomConfig("u1", config);
        ReplayActivity a = open("u1");
        assertFalse(a.findViewById(R.id.live_replay_comment_input).isEnabled());
        assertEquals(View.GONE, a.barrageView.getVisibility());

        FunctionMenuDialog menu = openMenu(a);
        // With sharePermission 0, sharing shows a toast and starts no activity.
        menu.getItem(3).performClick();
        assertEquals("This live may not be shared", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The first video-to-text request shows a titled dialog; a second request for the same
        // replay only shows a toast.
        menu.getItem(7).performClick();
        idle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Video to text", shadowOf((AlertDialog) done).getTitle().toString());
        menu.getItem(7).performClick();
        idle();
        assertEquals("The text of this replay is already being made", ShadowToast.getTextOfLatestToast());

        // The avatar opens a dialog titled with the anchor nick; back finishes the activity.
        a.findViewById(R.id.live_title_avatar).performClick();
        assertEquals("Lin", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        a.findViewById(R.id.live_title_back).performClick();
        assertTrue(a.isFinishing());
    }
}
