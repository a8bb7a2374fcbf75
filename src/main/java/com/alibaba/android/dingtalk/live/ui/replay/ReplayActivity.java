/*
 * Runs the replay screen around one IVideoKit, which is handed to the shared ReplayManager at
 * creation and handed back at destruction. onCreate wires up the views, gestures, lock, menu and
 * casting, then queries the replay. ReplayLoadCallback copies the result into fields and the
 * manager, starts playback and sets up barrages. Player callbacks pass through PlayerListener,
 * which tracks readiness and keeps the manager's lookup in step. Settings shared across screens,
 * such as rate, background play, mute state and watched positions, live in ReplayManager. The
 * static helpers take the activity so other classes can drive its views and menu.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.plugin.title.TitleWidget;
import com.alibaba.android.avbase.widget.menu.FunctionMenuDialog;
import com.alibaba.android.dingtalk.live.httpdns.HttpDnsParse;
import com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager;
import com.alibaba.android.dingtalk.live.ui.gesture.MediaPlayGestureController;
import com.alibaba.android.dingtalk.live.ui.projection.controller.ProjectionViewController;
import com.alibaba.android.dingtalk.live.widget.RecordRateFrame;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.SnapshotTool;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.Collections;

import unnamed.ActionTracker;
import unnamed.AdjustIndicatorModel;
import unnamed.AdjustIndicatorView;
import unnamed.CompensationConversationCallback;
import unnamed.ErrorInfo;
import unnamed.GroupBarragePlugin;
import unnamed.LiveRoomService;
import unnamed.OrgSession;
import unnamed.PlayItem;
import unnamed.R;
import unnamed.ReplayQueryResult;
import unnamed.Res;
import unnamed.ToastUtils;
import unnamed.TopActivityHolder;

/**
 * Plays the recording of a finished live, started by an Intent with the live's uuid. The replay
 * is queried from the live server, then played with seek bar, gestures, lock, the "more" menu and
 * casting.
 */
public class ReplayActivity extends Activity {
    /**
     * Intent extra holding the uuid; onCreate reads it and every query, room call and
     * watched-position key depends on it.
     */
    public static final String EXTRA_UUID = "live_uuid";

    IVideoKit videoKit;
    View coverView;
    View loadingView;
    ImageView playButton;
    View projectionLayout;
    TextView totalTimeView;
    TextView currentTimeView;
    SeekBar progressSeekBar;
    ViewGroup rootLayout;
    /**
     * Main-thread handler whose messages go to handleMessage; onDestroy clears it before releasing
     * the player.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    boolean playingStateShown;
    boolean isSeeking;
    int currentPosition;
    /** 1: the recording may not be on the CDN yet, so "not found" is retried. */
    int playMode = 1;
    String uuid;
    String cid;
    String liveTitle;
    String shareUrl;
    String coverUrl;
    String shareInfo;
    String anchorNick;
    int sharePermission;
    SnapshotTool snapshotTool;
    ReplayInfo replayInfo;
    LockController lockController;
    AdjustIndicatorView adjustIndicator;
    final AdjustIndicatorModel adjustModel = new AdjustIndicatorModel();
    /**
     * Hides the volume and brightness indicator through its model rather than through the view.
     */
    final Runnable hideAdjustRunnable = () -> adjustModel.setShowing(false);

    TitleWidget titleWidget;
    MediaPlayGestureController gestureController;
    ProjectionViewController projectionController;
    FunctionMenuDialog menuDialog;
    ProgressDialog loadingDialog;
    View barrageView;
    TextView lockButton;
    TextView castStateView;
    View titleBar;
    View bottomBar;
    boolean barrageOn = true;
    boolean barrageDegraded;
    boolean pausedByUser;
    boolean playerReady;
    GroupBarragePlugin barragePlugin;
    ReplayBarrageView barrageList;
    private HttpDnsParse httpDnsParse;
    /**
     * Forwards room messages to the barrage plugin, and drops them until setupBarrage has created
     * it. setupBarrage subscribes it and onDestroy unsubscribes it.
     */
    private final LiveRoomService.PowerListener powerListener = message -> {
        if (barragePlugin != null) {
            barragePlugin.onPowerMessage(message);
        }
    };
    /**
     * Registered with ReplayManager in onCreate and removed in onDestroy; refreshes the cast text
     * and menu when the projection state changes.
     */
    private final Event.Listener eventListener = (event, data) -> {
        if (Event.DATA_PROJECTION_STATE_CHANGE.equals(event)) {
            refreshCastState(this);
        }
    };

    /** Client side state of the replay. */
    static final class ReplayInfo {
        long timerIntervalSeconds;
        boolean projecting;
    }

    /** Locks the controls: while locked only the lock button shows and drags are ignored. */
    final class LockController {
        boolean locked;

        /**
         * Flips the lock and applies it at once. showPlayingState also reads locked, so the bottom
         * bar stays hidden when playback resumes under lock.
         */
        void toggle() {
            locked = !locked;
            lockButton.setText(locked ? R.string.live_unlock : R.string.live_lock);
            titleBar.setVisibility(locked ? View.GONE : View.VISIBLE);
            bottomBar.setVisibility(locked ? View.GONE : View.VISIBLE);
            gestureController.setAdjustEnabled(!locked);
        }
    }

    /**
     * Passes the player's callbacks to the screen's listener. An address lookup over HTTP-DNS is
     * offered once until a first frame shows, so an address that keeps failing is reported.
     */
    final class PlayerListener implements IMediaPlayLifecycleListener {
        /**
         * The screen's real listener; every callback is passed to it unchanged after the
         * bookkeeping here.
         */
        private final IMediaPlayLifecycleListener target;

        PlayerListener(IMediaPlayLifecycleListener target) {
            this.target = target;
        }

        @Override
        public void onMediaClose() {
            // Cleared on close and on error, so resumePlay knows it must call setup again before
            // start.
            playerReady = false;
            target.onMediaClose();
        }

        @Override
        public void onMediaSeekComplete(IMediaPlayer player) {
            target.onMediaSeekComplete(player);
        }

        @Override
        public void onMediaSeekTo(int position) {
            target.onMediaSeekTo(position);
        }

        @Override
        public void onMediaStart(IMediaPlayer player) {
            target.onMediaStart(player);
        }

        @Override
        public void onMediaPause(IMediaPlayer player, boolean fromUser) {
            target.onMediaPause(player, fromUser);
        }

        @Override
        public void onMediaPlay(IMediaPlayer player) {
            target.onMediaPlay(player);
        }

        @Override
        public void onMediaPrepared(IMediaPlayer player) {
            // Set only here, once the player reports it is prepared.
            playerReady = true;
            target.onMediaPrepared(player);
        }

        @Override
        public void onMediaError(IMediaPlayer player, int what, int extra) {
            playerReady = false;
            target.onMediaError(player, what, extra);
            // For these two error codes the lookup held by ReplayManager is cleared.
            if (what == -110 || what == -5) {
                ReplayManager.Holder.getInstance().httpDnsParse = null;
            }
        }

        @Override
        public void onMediaInfo(IMediaPlayer player, long what, long arg1, long arg2, Object info) {
            target.onMediaInfo(player, what, arg1, arg2, info);
            // For this info code, the lookup this screen read in onCreate is put back into
            // ReplayManager.
            if (what == 3) {
                ReplayManager.Holder.getInstance().httpDnsParse = httpDnsParse;
            }
        }

        @Override
        public void onMediaComplete(IMediaPlayer player) {
            target.onMediaComplete(player);
        }

        @Override
        public void onMediaProgressChanged(int position, int bufferPercent, int duration) {
            target.onMediaProgressChanged(position, bufferPercent, duration);
        }
    }

    /** Applies the queried replay and starts it. */
    final class ReplayLoadCallback implements DDCallback<ReplayQueryResult> {
        @Override
        public void onSuccess(ReplayQueryResult result) {
            // A result that arrives after the screen began finishing, or a null result, is dropped
            // with the loading view left as is.
            if (isFinishing() || result == null) {
                return;
            }
            liveTitle = result.title;
            coverUrl = result.coverUrl;
            shareUrl = result.shareUrl;
            shareInfo = result.title;
            sharePermission = result.sharePermission;
            anchorNick = result.anchorNick;
            cid = result.cid;
            replayInfo = new ReplayInfo();
            replayInfo.timerIntervalSeconds = result.timerIntervalSeconds;
            // liveUrl must reach the manager before startPlay, which reads it from there.
            ReplayManager.Holder.getInstance().liveUrl = result.liveUrl;
            titleWidget.bind(liveTitle, anchorNick);
            // cid is already set above, which setupBarrage needs to decide whether barrages exist.
            startPlay();
            setupBarrage(result);
            LiveRoomService.getInstance().enterRoom(uuid, new ReplayEnterRoomListener(ReplayActivity.this));
        }

        @Override
        public void onFail(ErrorInfo errorInfo) {
            // No retry here: the loading view goes and a toast shows; playback can then be retried
            // by the user.
            loadingView.setVisibility(View.GONE);
            ToastUtils.show(Res.string.dt_lv_replay_failed);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_replay);
        uuid = getIntent().getStringExtra(EXTRA_UUID);

        rootLayout = findViewById(R.id.live_replay_root);
        coverView = findViewById(R.id.live_replay_cover);
        loadingView = findViewById(R.id.live_replay_loading);
        playButton = findViewById(R.id.live_replay_play);
        projectionLayout = findViewById(R.id.live_replay_projection);
        castStateView = findViewById(R.id.live_replay_projection_text);
        totalTimeView = findViewById(R.id.live_replay_total_time);
        currentTimeView = findViewById(R.id.live_replay_current_time);
        progressSeekBar = findViewById(R.id.live_replay_seek_bar);
        lockButton = findViewById(R.id.live_replay_lock);
        titleBar = findViewById(R.id.live_replay_title_bar);
        bottomBar = findViewById(R.id.live_replay_bottom_bar);
        barrageView = findViewById(R.id.live_replay_barrage);
        barrageList = new ReplayBarrageView((ViewGroup) barrageView);

        ReplayManager manager = ReplayManager.Holder.getInstance();
        videoKit = VideoKitInterface.getInstance().createVideoKit(this);
        // startReplay is called before the lookup is read from the manager, so the field gets the
        // value as it stands after that call.
        manager.startReplay(videoKit);
        httpDnsParse = manager.httpDnsParse;
        // Index 0 puts the video below the other children of its container.
        this.<ViewGroup>findViewById(R.id.live_replay_video).addView(videoKit.getView(), 0);
        videoKit.setLifecycleListener(new PlayerListener(new ReplayPlayLifecycleListener(this)));

        // The bar's range is a fixed 0..1000 whatever the video's duration.
        progressSeekBar.setMax(1000);
        progressSeekBar.setOnSeekBarChangeListener(new ReplaySeekBarListener(this));
        // Gestures go on the video container; the lock controller is created after this because
        // toggle uses gestureController.
        gestureController = new MediaPlayGestureController(findViewById(R.id.live_replay_video), new ReplayGestureAdjustListener(this), new ReplayDoubleTapListener(this));
        gestureController.setVideoKit(videoKit);
        lockController = new LockController();
        lockButton.setOnClickListener(new ReplayLockClickListener(this));
        titleWidget = new TitleWidget(titleBar, new ReplayTitleCallback(this));
        projectionController = new ProjectionViewController(new ReplayProjectionCallback(this));
        findViewById(R.id.live_replay_projection_stop).setOnClickListener(v -> projectionController.stop());
        // Pausing from here sets pausedByUser, so onStart will not restart the video; resuming
        // clears it again in resumePlay.
        playButton.setOnClickListener(v -> {
            if (isPlaying()) {
                pausePlayer();
                onPausedByUser();
            } else {
                resumePlay();
            }
        });
        findViewById(R.id.live_title_more).setOnClickListener(v -> showMenu());
        manager.addEventListener(eventListener);
        findViewById(R.id.live_replay_comment_send).setOnClickListener(v -> sendComment());

        // Stays visible until the query fails or playback reports that it is playing.
        loadingView.setVisibility(View.VISIBLE);
        queryReplay(new ReplayLoadCallback());
    }

    /** Queries the replay's recording and settings from the live server. */
    void queryReplay(DDCallback<ReplayQueryResult> callback) {
        // The caller's callback is wrapped in ReplayQueryCallback before it reaches the live
        // server.
        LiveRoomService.getInstance().queryReplay(uuid, new ReplayQueryCallback(this, callback));
    }

    /** Shows the live's group messages and comments as barrages (lives without a group show none). */
    void setupBarrage(ReplayQueryResult result) {
        // Without a cid no plugin is made, so sendComment does nothing and
        // refreshBarrageVisibility keeps the comment bar hidden.
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        barragePlugin = new GroupBarragePlugin();
        // An organisation's live is watched in that organisation, where the user has its own nick.
        if (result.orgId > 0) {
            OrgSession.getInstance().setOrgId(result.orgId);
        }
        barragePlugin.setOrgMode(result.orgId > 0);
        barragePlugin.setNickName(AuthService.getInstance().getNickname());
        barragePlugin.setDegradeListener(new ReplayBarrageDegradeListener(this));
        // init comes before settings, view and comment loading; refreshBarrageVisibility runs
        // after barragePlugin is set so the comment bar can show, and the subscription comes last
        // so powerListener finds the plugin.
        barragePlugin.init(cid, uuid);
        barragePlugin.updateSettings(result.settings);
        barragePlugin.attachView(barrageList);
        barragePlugin.getCommentList(barrageList, false);
        refreshBarrageVisibility(this);
        LiveRoomService.getInstance().subscribe(uuid, powerListener);
    }

    void sendComment() {
        TextView input = findViewById(R.id.live_replay_comment_input);
        // Trimmed text is sent only when non-empty, and the input is cleared only after a send.
        String text = input.getText().toString().trim();
        if (barragePlugin != null && !text.isEmpty()) {
            barragePlugin.sendComment(text);
            input.setText("");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back: the live's start message may have come while away.
        if (barragePlugin != null && !barragePlugin.liveStateSynced) {
            // The plugin is passed to the conversation callback, which receives the group
            // conversation.
            IMEngine.getIMService(ConversationService.class).getConversation(new CompensationConversationCallback(barragePlugin), cid);
        }
    }

    void startPlay() {
        ReplayManager manager = ReplayManager.Holder.getInstance();
        // Data source and rate are given before setup.
        videoKit.setDataSource(manager.liveUrl);
        videoKit.setPlaybackRate(manager.playRate.value);
        // Registered scenes are offered the replay, but whichever scene accepts does not change
        // what follows: the player is still set up and started here.
        InterceptScenesManager.getInstance().play(videoKit, Collections.singletonList(new PlayItem(uuid)));
        loadingView.setVisibility(View.VISIBLE);
        videoKit.setup();
        // The replay timer saved where this replay was watched up to; it goes on from there.
        Integer watched = manager.watchedPositions.get(String.valueOf(uuid));
        if (watched != null) {
            videoKit.seekTo(watched);
        }
        videoKit.start();
    }

    private boolean handleMessage(Message msg) {
        // Messages that arrive after onDestroy cleared videoKit are consumed and ignored.
        if (videoKit == null) {
            return true;
        }
        switch (msg.what) {
            case 1991:
                // Buffering ended a moment ago: the loading indicator goes if playing went on.
                if (videoKit.isPlaying()) {
                    loadingView.setVisibility(View.GONE);
                }
                break;
            case 1992:
                // Message 1992 sets the player up again and restarts it.
                videoKit.setup();
                videoKit.start();
                break;
            case 1994:
                // Message 1994 saves the current position under the key that startPlay reads back.
                ReplayManager.Holder.getInstance().watchedPositions.put(String.valueOf(uuid), videoKit.getCurrentPosition());
                break;
            default:
                // Unknown codes return false, leaving them to the Handler's own handling.
                return false;
        }
        return true;
    }

    void showMenu() {
        // A new dialog is built each time. The field keeps it so refreshMenuState can update it
        // while shown, and the dismiss listener clears it.
        menuDialog = new FunctionMenuDialog(this);
        menuDialog.setMenuItemListener(new ReplayMenuItemListener(this));
        menuDialog.setOnDismissListener(new ReplayMenuDismissListener(this));
        refreshMenuState(this);
        menuDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only if the user did not pause, nothing is being cast, the duration is known and
        // the player is not already playing.
        if (videoKit != null && !pausedByUser && !isProjecting() && videoKit.getDuration() > 0 && !videoKit.isPlaying()) {
            videoKit.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With background play on, the video keeps playing while the screen is stopped.
        if (!ReplayManager.Holder.getInstance().backgroundPlay && videoKit != null) {
            videoKit.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed first, so none runs against a player being released.
        handler.removeCallbacksAndMessages(null);
        ReplayManager manager = ReplayManager.Holder.getInstance();
        manager.removeEventListener(eventListener);
        LiveRoomService.getInstance().unsubscribe(uuid, powerListener);
        if (barragePlugin != null) {
            barragePlugin.release();
        }
        if (projectionController.isProjecting()) {
            projectionController.stop();
        }
        if (videoKit != null) {
            videoKit.release();
            // The kit is released before it is handed back to the manager; clearing the field
            // afterwards makes handleMessage and the other null checks skip it.
            manager.endReplay(videoKit);
            videoKit = null;
        }
        dismissLoadingDialog();
        super.onDestroy();
    }

    void onPlayerStateChanged() {
        // Seeking is possible only once the player knows a positive duration.
        progressSeekBar.setEnabled(videoKit != null && videoKit.getDuration() > 0);
    }

    void enterSmallWindow() {
        // Picture-in-picture needs API 26; below that this does nothing, and a refused request
        // shows a toast.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
            } catch (IllegalStateException | IllegalArgumentException e) {
                ToastUtils.show(R.string.live_small_window_failed);
            }
        }
    }

    boolean isProjecting() {
        // Reads the client-side ReplayInfo flag, not projectionController.
        return replayInfo != null && replayInfo.projecting;
    }

    void resumePlay() {
        pausedByUser = false;
        if (videoKit != null) {
            // After an error the player is set up again: the play button is the manual retry.
            if (!playerReady) {
                videoKit.setup();
            }
            videoKit.start();
        }
    }

    void showLoadingDialog() {
        // Any previous dialog is dismissed first, so at most one is shown and tracked.
        dismissLoadingDialog();
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.live_loading));
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    void onPausedByUser() {
        pausedByUser = true;
    }

    void refreshMuteState() {
        View input = findViewById(R.id.live_replay_comment_input);
        // A muteStatus of 1 disables the input and the send button and switches the hint.
        boolean muted = ReplayManager.Holder.getInstance().muteStatus == 1;
        input.setEnabled(!muted);
        findViewById(R.id.live_replay_comment_send).setEnabled(!muted);
        ((TextView) input).setHint(muted ? R.string.live_comment_muted : R.string.live_comment_hint);
    }

    int getAdjustIndicatorTopMargin() {
        // 80 dp in pixels; at density 3 this is 240.
        return (int) (80 * getResources().getDisplayMetrics().density);
    }

    static void updateBarrage(ReplayActivity activity, boolean degraded) {
        // The flag is stored even when no plugin exists yet, so the visibility rule still applies
        // to it.
        activity.barrageDegraded = degraded;
        if (activity.barragePlugin != null) {
            activity.barragePlugin.setDegrade(degraded);
        }
        refreshBarrageVisibility(activity);
    }

    static void refreshBarrageVisibility(ReplayActivity activity) {
        // Barrages show only when switched on and not degraded; for example, on but degraded hides
        // both the barrages and the comment bar.
        boolean shown = activity.barrageOn && !activity.barrageDegraded;
        activity.barrageView.setVisibility(shown ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.live_replay_comment_bar).setVisibility(shown && activity.barragePlugin != null ? View.VISIBLE : View.GONE);
    }

    static void showPlayingState(ReplayActivity activity) {
        activity.playingStateShown = true;
        activity.loadingView.setVisibility(View.GONE);
        // The bottom bar comes back only when the screen is not locked.
        activity.bottomBar.setVisibility(activity.lockController.locked ? View.GONE : View.VISIBLE);
    }

    static void onPlaybackStopped(ReplayActivity activity) {
        // Drops pending 1991 and 1994 messages, so neither the loading check nor a position save
        // runs once playback has stopped.
        activity.handler.removeMessages(1991);
        activity.handler.removeMessages(1994);
    }

    static void toggleBarrage(ReplayActivity activity, String trackName) {
        activity.barrageOn = !activity.barrageOn;
        // The new state is tracked as open or close under the caller's name.
        ActionTracker.track(trackName, "options", activity.barrageOn ? "open" : "close");
        refreshBarrageVisibility(activity);
    }

    static void startCastScreen(ReplayActivity activity) {
        // A second press stops casting; the callback then updates the cast text.
        if (activity.projectionController.isProjecting()) {
            activity.projectionController.stop();
        } else {
            activity.projectionController.start();
        }
    }

    static void refreshCastState(ReplayActivity activity) {
        boolean projecting = activity.projectionController.isProjecting();
        // Shows the device name while casting and clears the text otherwise; the menu is refreshed
        // too when it is open.
        activity.castStateView.setText(projecting ? activity.getString(R.string.live_casting_to, activity.projectionController.getDeviceName()) : "");
        refreshMenuState(activity);
    }

    /** Turns background play (playing on while the screen is stopped) on or off. */
    static void toggleBackgroundPlay() {
        ReplayManager manager = ReplayManager.Holder.getInstance();
        manager.backgroundPlay = !manager.backgroundPlay;
    }

    static void convertVideoToText(ReplayActivity activity) {
        // The loading dialog stays up until ReplayVideoToTextListener handles the server's answer.
        activity.showLoadingDialog();
        LiveRoomService.getInstance().createFlashMinutes(activity.uuid, new ReplayVideoToTextListener(activity));
    }

    static void showPlaybackInfo(ReplayActivity activity) {
        ReplayManager manager = ReplayManager.Holder.getInstance();
        IVideoKit kit = activity.videoKit;
        // With no player, position and duration show as 0.
        String info = activity.getString(R.string.live_playback_info, String.valueOf(manager.liveUrl),
                TopActivityHolder.formatTime(kit == null ? 0 : kit.getCurrentPosition()),
                TopActivityHolder.formatTime(kit == null ? 0 : kit.getDuration()), manager.playRate.label());
        new AlertDialog.Builder(activity).setTitle(R.string.live_menu_playback_info).setMessage(info)
                .setPositiveButton(Res.string.dt_common_i_know, null).show();
    }

    static void showSpeedDialog(ReplayActivity activity) {
        RecordRateFrame.Rate[] rates = RecordRateFrame.Rate.values();
        String[] labels = new String[rates.length];
        for (int i = 0; i < rates.length; i++) {
            labels[i] = rates[i].label();
        }
        // which indexes rates in the same order the labels were built; the choice is kept in the
        // manager, applied, and shown in the menu.
        new AlertDialog.Builder(activity).setTitle(R.string.live_speed_title).setItems(labels, (dialog, which) -> {
            ReplayManager.Holder.getInstance().playRate = rates[which];
            setPlaybackRate(activity, rates[which]);
            refreshMenuState(activity);
        }).show();
    }

    static void toggleLockMode(ReplayActivity activity) {
        activity.lockController.toggle();
    }

    static void refreshMenuState(ReplayActivity activity) {
        FunctionMenuDialog menu = activity.menuDialog;
        // Does nothing unless the menu is open.
        if (menu == null) {
            return;
        }
        ReplayManager manager = ReplayManager.Holder.getInstance();
        // Items are addressed by fixed positions 1 to 10; each text reflects the current barrage,
        // cast, background play, speed and lock state.
        menu.setItem(1, activity.getString(activity.barrageOn ? R.string.live_menu_barrage_on : R.string.live_menu_barrage_off));
        menu.setItem(2, activity.getString(R.string.live_menu_small_window));
        menu.setItem(3, activity.getString(R.string.live_menu_share));
        menu.setItem(4, activity.getString(R.string.live_menu_screenshot));
        menu.setItem(5, activity.getString(activity.projectionController.isProjecting() ? R.string.live_menu_cast_stop : R.string.live_menu_cast));
        menu.setItem(6, activity.getString(manager.backgroundPlay ? R.string.live_menu_bg_play_on : R.string.live_menu_bg_play_off));
        menu.setItem(7, activity.getString(Res.string.dt_common_video_to_text));
        menu.setItem(8, activity.getString(R.string.live_menu_playback_info));
        menu.setItem(9, activity.getString(R.string.live_menu_speed, manager.playRate.label()));
        menu.setItem(10, activity.getString(activity.lockController.locked ? R.string.live_menu_unlock : R.string.live_menu_lock));
    }

    static void onMenuDismissed(ReplayActivity activity) {
        activity.menuDialog = null;
    }

    static void pausePlayer() {
        // Acts on the kit held by ReplayManager, not on this screen's field, and does nothing when
        // that kit is null.
        IVideoKit kit = ReplayManager.Holder.getInstance().videoKit;
        if (kit != null) {
            kit.pause();
        }
    }

    static boolean isPlaying() {
        // False when the manager holds no kit.
        IVideoKit kit = ReplayManager.Holder.getInstance().videoKit;
        return kit != null && kit.isPlaying();
    }

    static void openAnchorProfile(ReplayActivity activity) {
        new AlertDialog.Builder(activity).setTitle(activity.anchorNick).setMessage(activity.liveTitle)
                .setPositiveButton(Res.string.dt_common_i_know, null).show();
    }

    /** Plays at the rate; the chosen rate stays in ReplayManager.playRate. */
    static void setPlaybackRate(ReplayActivity activity, RecordRateFrame.Rate rate) {
        // A null rate or an already released player leaves playback unchanged.
        if (activity.videoKit != null && rate != null) {
            activity.videoKit.setPlaybackRate(rate.value);
        }
    }
}
