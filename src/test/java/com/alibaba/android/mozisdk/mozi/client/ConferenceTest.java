/*
 * Exercises the conference client stack under Robolectric: creating a MoziClient through MCS,
 * joining a session, loading components in stages, the value store, the cache pool, audio routing
 * with volume intelligibility, the pre-join title and the subtitle control panel. Components write
 * their lifecycle calls into the shared static events list, which the tests compare with expected
 * sequences. tearDown destroys every client made through create(), resets the Doraemon running
 * mode and clears events, so each test starts fresh. Callback results are read right after each
 * call, so the tests rely on createClient and join reporting before they return.
 */
package com.alibaba.android.mozisdk.mozi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.cache.MoziCachePool;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.biz.subtitle.control.TeleConfSubtitleControlFragment;
import com.alibaba.android.teleconf.mozi.biz.subtitle.presenter.TeleConfSubtitlePresenter;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;
import com.alibaba.android.teleconf.mozi.v3.conf.pre.TelePreTitle;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.mozi.cache.Cache;

import java.util.ArrayList;
import java.util.List;

import owt.conference.api.OwtClient;
import unnamed.AudioDeviceManager;
import unnamed.ErrorInfo;
import unnamed.R;
import unnamed.SessionOptions;
import unnamed.SubtitleControlClickListener;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    /**
     * Static because the client creates components from their class, so they cannot reach the test
     * instance; tearDown clears it after every test.
     */
    static final List<String> events = new ArrayList<>();
    /**
     * Every client create() produced, destroyed in tearDown; tests that destroy a client
     * themselves first remove it from this list or clear the list, so it is not destroyed a second
     * time.
     */
    private final List<MoziClient> clients = new ArrayList<>();

    @After
    public void tearDown() {
        for (MoziClient client : clients) {
            client.destroy();
        }
        // Puts release mode back after the debug-mode test, so the circular-dependency check does
        // not carry into later tests.
        Doraemon.setRunningMode(Doraemon.MODE_RELEASE);
        events.clear();
    }

    /**
     * Records whichever callback fires; both fields stay null if neither has fired by the time
     * they are read.
     */
    static final class Result implements DDCallback {
        Object value;
        ErrorInfo error;

        @Override
        public void onSuccess(Object result) {
            value = result;
        }

        @Override
        public void onFail(ErrorInfo info) {
            error = info;
        }
    }

    private Result create(boolean lazy, SessionConfig config) {
        MCS.ClientParams params = new MCS.ClientParams();
        params.sessionOptions = new SessionOptions();
        params.sessionOptions.sessionConfig = config;
        // Only the lazy-load switch can read true, and only when lazy is set; every other switch
        // key reads false.
        params.switchProvider = key -> lazy && key == ClientSwitchKey.OPT_LAZY_LOAD_COMPONENT;
        Result result = new Result();
        MCS.InstanceHolder.getInstance().createClient(RuntimeEnvironment.getApplication(), params, result);
        // On failure value stays null and nothing is tracked for tearDown.
        if (result.value != null) {
            clients.add((MoziClient) result.value);
        }
        return result;
    }

    private MoziSession join(MoziClient client) {
        Result joined = new Result();
        client.join("room-1", joined);
        // Returns null if the join failed or has not completed yet.
        return (MoziSession) joined.value;
    }

    /**
     * Logs every lifecycle callback; the connected entry carries the room id, so the test can
     * check which room it was given.
     */
    public static class ConnectComponent extends unnamed.MoziComponent {
        @Override
        public void applyConfig(JSONObject config) {
            events.add("connect:config");
        }

        @Override
        public void onConnected(McsClientInterface client) {
            events.add("connect:connected:" + client.getClient().getRoomId());
        }

        @Override
        public void onReady() {
            events.add("connect:ready");
        }

        @Override
        public void onDestroy() {
            events.add("connect:destroy");
        }

        @Override
        public void postDestroy() {
            events.add("connect:postDestroy");
        }
    }

    /**
     * Logs the roomId it finds in the config it receives, showing the joined room reaches the
     * APPLY_CONFIG stage.
     */
    public static class ConfigComponent extends unnamed.MoziComponent {
        @Override
        public void applyConfig(JSONObject config) {
            events.add("config:config:" + config.getString("roomId"));
        }
    }

    /**
     * Logs its construction, so a test can tell exactly when the client creates it.
     */
    public static class OnUseComponent extends unnamed.MoziComponent {
        public OnUseComponent() {
            events.add("onUse:created");
        }

        @Override
        public void onDestroy() {
            events.add("onUse:destroy");
        }

        @Override
        public void postDestroy() {
            events.add("onUse:postDestroy");
        }
    }

    /**
     * Sets the inherited resolving flag as soon as it is built; registering it in debug mode is
     * expected to fail with a circular-dependency error.
     */
    public static class ResolvingComponent extends unnamed.MoziComponent {
        public ResolvingComponent() {
            resolving = true;
        }
    }

    @Test
    public void clientIsCreatedThroughMcsAndOneLivesAtATime() {
        Result first = create(true, new SessionConfig());
        assertTrue(first.value instanceof MoziClient);
        assertNotNull(((MoziClient) first.value).getClient());

        // A second create while the first client is alive fails with ERROR_CLIENT_EXISTS and
        // yields no client.
        Result second = create(true, new SessionConfig());
        assertNull(second.value);
        assertEquals(OwtClient.ERROR_CLIENT_EXISTS, second.error.code);

        // Dropped from tracking before destroying, so tearDown does not destroy it again; once it
        // is gone a new client can be created.
        clients.remove(first.value);
        ((MoziClient) first.value).destroy();
        assertTrue(create(true, new SessionConfig()).value instanceof MoziClient);

        Result badRoom = new Result();
        // A blank room id is rejected, and no current session is left behind.
        clients.get(0).join(" ", badRoom);
        assertEquals(OwtClient.ERROR_INVALID_ROOM, badRoom.error.code);
        assertNull(MoziSession.getCurrent());
    }

    @Test
    public void componentsAreCreatedAtTheirStageAndTornDown() {
        MoziClient client = (MoziClient) create(true, new SessionConfig()).value;
        client.registerComponent(ConfigComponent.class, ComponentLazyManager.LoadStage.APPLY_CONFIG);
        client.registerComponent(ConnectComponent.class, ComponentLazyManager.LoadStage.CONNECT_SUCCESS);
        client.registerComponent(OnUseComponent.class, ComponentLazyManager.LoadStage.ON_USE);
        // Under lazy loading, registering a component creates nothing.
        assertTrue(events.isEmpty());

        assertNotNull(join(client));
        // Joining runs the stages in order: the APPLY_CONFIG component gets the room-1 config,
        // then the CONNECT_SUCCESS component is created, sees the connection and becomes ready. It
        // never logs connect:config, since it is created after the config stage, and the ON_USE
        // component is not built because nothing asked for it.
        assertEquals(List.of("config:config:room-1", "connect:connected:room-1", "connect:ready"), events);

        events.clear();
        client.destroy();
        clients.clear();
        // Only components that were created are torn down, and onDestroy comes before postDestroy;
        // ConfigComponent overrides neither hook, so it adds nothing.
        assertEquals(List.of("connect:destroy", "connect:postDestroy"), events);

        // Asked for after destroy, an ON_USE component is created and torn down at once.
        events.clear();
        assertNotNull(client.getComponent(OnUseComponent.class));
        assertEquals(List.of("onUse:created", "onUse:destroy", "onUse:postDestroy"), events);
    }

    @Test
    public void withoutLazyLoadingComponentsAreCreatedAtRegistrationAndCyclesFailInDebug() {
        Doraemon.setRunningMode(Doraemon.MODE_DEBUG);
        // Passing false keeps lazy loading off, so components are built as soon as they are
        // registered.
        MoziClient client = (MoziClient) create(false, new SessionConfig()).value;
        client.registerComponent(OnUseComponent.class, ComponentLazyManager.LoadStage.ON_USE);
        // Without lazy loading, even an ON_USE component is built at registration.
        assertEquals(List.of("onUse:created"), events);
        try {
            client.registerComponent(ResolvingComponent.class, ComponentLazyManager.LoadStage.READY);
            fail();
        } catch (IllegalStateException e) {
            // The error names the component by its simple class name.
            assertEquals("ResolvingComponent has a circular dependency", e.getMessage());
        }
    }

    @Test
    public void valueStoreTellsRealChangesOnly() {
        ValueExtension values = new ValueExtension();
        List<String> seen = new ArrayList<>();
        ValueExtension.ValueChangeListener listener = (k, o, n) -> seen.add(k + ":" + o + "->" + n);
        values.addChangeListener(listener);
        // The same listener is added twice, yet each change below is reported once.
        values.addChangeListener(listener);
        values.setValue("k", "a");
        values.setValue("k", "a");
        values.setValue("other", null);
        values.setValue("", "x");
        values.setValue("k", null);
        // Trace: k set to a reports once; setting a again reports nothing; null for an unset key
        // matches the empty default and reports nothing; the empty key is not reported; k set to
        // null reports a to an empty value. Unknown keys read as the empty string.
        assertEquals(List.of("k:->a", "k:a->"), seen);
        assertEquals("", values.getValue("missing"));
    }

    static final class Entry implements Cache.Entry {
        boolean released;

        @Override
        public void release() {
            released = true;
        }
    }

    @Test
    public void cachePoolMemoisesOnlyCacheableClassesAndEvictsFresh() {
        List<Class<?>> asked = new ArrayList<>();
        boolean[] answer = {false};
        // The predicate decides per class whether it may be cached; asked records each time it is
        // consulted.
        MoziCachePool pool = new MoziCachePool(c -> {
            asked.add(c);
            return answer[0];
        }, null);
        assertFalse(pool.cacheable(Entry.class));
        answer[0] = true;
        assertTrue(pool.cacheable(Entry.class));
        answer[0] = false;
        assertTrue(pool.cacheable(Entry.class));
        // A false answer is not kept and the class is asked again, but the true answer is kept, so
        // the third call returns true without asking, two consultations in all.
        assertEquals(2, asked.size());

        Cache<Entry> cache = pool.cache(Entry.class);
        // The cache for a class is made once and the same object is returned after that.
        assertSame(cache, pool.cache(Entry.class));
        Entry entry = new Entry();
        cache.put(entry);
        // Eviction releases the entries the cache holds and drops it, so the next cache() call
        // returns a new, empty cache.
        pool.evict(Entry.class);
        assertTrue(entry.released);
        assertNotSame(cache, pool.cache(Entry.class));
        assertNull(pool.cache(Entry.class).take());
    }

    @Test
    public void audioRouteAndVolumeSwitchIntelligibility() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceManager.Router router = AudioDeviceManager.instance.getRouter();
        // Starts on the earpiece in normal mode, so the later switch to the speaker is a real
        // route change.
        router.route(app, AudioType.Earpiece);
        audio.setMode(AudioManager.MODE_NORMAL);
        MoziClient client = (MoziClient) create(true,
                new SessionConfig().setProperty(SessionConfig.GrayKey.VOLUME_INTELLIGIBILITY_ENABLE, true)).value;
        MoziSession session = join(client);

        router.route(app, AudioType.Speaker);
        shadowOf(Looper.getMainLooper()).idle();
        // With a session open, routing to the speaker puts the audio manager into communication
        // mode.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        // Voice-call volume at its maximum, then the volume-changed broadcast, on the speaker with
        // the intelligibility setting on, turns intelligibility on both as a local extension value
        // and in the render audio processing.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_VOICE_CALL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("volume_intelligibility_enable", session.getLocalExtension().getValue("key_volume_intelligibility"));
        assertTrue(client.getClient().getAudioProcessingCtl().isRenderIntelligibilityEnabled());

        // Moving to a wired headset turns it off again, and the extension value reads back as
        // empty.
        router.route(app, AudioType.WiredHeadset);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", session.getLocalExtension().getValue("key_volume_intelligibility"));
        assertFalse(client.getClient().getAudioProcessingCtl().isRenderIntelligibilityEnabled());

        client.destroy();
        clients.clear();
        // Destroying the client puts the audio mode back to normal.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void preJoinTitleShowsTitleThenUser() {
        TelePreTitle title = new TelePreTitle(RuntimeEnvironment.getApplication());
        TextView text = title.findViewById(R.id.tele_pre_title);
        title.setTitle("Weekly sync");
        // A null user leaves the title as set.
        title.setUser(null);
        assertEquals("Weekly sync", text.getText().toString());
        title.setUser(new McsUserInfo("Alice"));
        // Once a user is set, the text shows the user's name in place of the title.
        assertEquals("Alice's video conference", text.getText().toString());
    }

    @Test
    public void subtitleControlsCallThePresenterOnTheSession() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("menu").show();
        // The positive button closes the dialog and shows the subtitle fragment under its TAG;
        // with no session it reports that no conference is running.
        new SubtitleControlClickListener(activity).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        View noConf = ((TeleConfSubtitleControlFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TeleConfSubtitleControlFragment.TAG)).requireView();
        assertEquals("No conference in progress", text(noConf, R.id.tele_subtitle_status));

        MoziSession session = join((MoziClient) create(true, new SessionConfig()).value);
        TeleConfSubtitleControlFragment.Companion.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment shown after joining is at index 1, since the first one is still attached.
        View view = ((TeleConfSubtitleControlFragment) activity.getSupportFragmentManager().getFragments().get(1)).requireView();
        ValueExtension values = session.getLocalExtension();

        view.findViewById(R.id.tele_subtitle_speak).performClick();
        // Before subtitles are activated, the speak button leaves the speak language unset.
        assertEquals("", values.getValue(TeleConfSubtitlePresenter.KEY_SPEAK_LANGUAGE));
        view.findViewById(R.id.tele_subtitle_activate).performClick();
        assertEquals(TeleConfSubtitlePresenter.STATE_ACTIVE, values.getValue(TeleConfSubtitlePresenter.KEY_STATE));
        // Activating sets the state to active, with English for both listening and speaking.
        assertEquals("Subtitles on: listen en, speak en", text(view, R.id.tele_subtitle_status));

        view.findViewById(R.id.tele_subtitle_setting).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tele_subtitle_setting_panel).getVisibility());
        view.findViewById(R.id.tele_subtitle_listen).performClick();
        // One listen tap and two speak taps, with the settings panel open, change the languages to
        // ja and zh.
        view.findViewById(R.id.tele_subtitle_speak).performClick();
        view.findViewById(R.id.tele_subtitle_speak).performClick();
        assertEquals("Subtitles on: listen ja, speak zh", text(view, R.id.tele_subtitle_status));

        view.findViewById(R.id.tele_subtitle_close).performClick();
        // Closing clears the state value, and the status shows subtitles off.
        assertEquals("", values.getValue(TeleConfSubtitlePresenter.KEY_STATE));
        assertEquals("Subtitles off", text(view, R.id.tele_subtitle_status));
    }

    /**
     * Reads a TextView's text below the given root view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
