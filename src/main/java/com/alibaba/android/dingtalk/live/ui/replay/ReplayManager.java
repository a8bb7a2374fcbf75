/*
 * One process-wide instance, reached through Holder, carries a replay's player, address,
 * statistics, resolver, rate and mute status between the activity and its listeners. It also
 * relays events to registered listeners. startReplay resets this state for a new replay, and
 * endReplay clears the player only if it is still the registered one.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.dingtalk.live.business.holmes.PlayHolmesWorker;
import com.alibaba.android.dingtalk.live.httpdns.HttpDnsParse;
import com.alibaba.android.dingtalk.live.widget.RecordRateFrame;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

import unnamed.PlayStatistics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the replay being played, shared by the replay screen and its helpers: the player, its
 * address and statistics, the chosen rate, the room's mute status and background play.
 */
public final class ReplayManager {
    public PlayStatistics playStatistics;
    public String liveUrl;
    public HttpDnsParse httpDnsParse;
    public PlayHolmesWorker holmesWorker;
    public RecordRateFrame.Rate playRate = RecordRateFrame.Rate.rate_1_0;
    public int muteStatus;
    public ProjectionObserver projectionObserver;
    /**
     * A concurrent map that startReplay does not clear, so entries outlive a single replay.
     */
    public final Map<String, Integer> watchedPositions = new ConcurrentHashMap<>();
    IVideoKit videoKit;
    boolean backgroundPlay;
    /**
     * Copy-on-write, so a listener that adds or removes listeners during dispatch does not break
     * the loop.
     */
    private final List<Event.Listener> listeners = new CopyOnWriteArrayList<>();

    public interface ProjectionObserver {
        void onProjectionStarted();
    }

    public static final class Holder {
        private static final ReplayManager INSTANCE = new ReplayManager();

        public static ReplayManager getInstance() {
            return INSTANCE;
        }
    }

    private ReplayManager() {
        // Casting takes the video to the renderer, so playing on in the background stops.
        projectionObserver = () -> backgroundPlay = false;
    }

    /** Starts the state of a new replay on the given player. */
    void startReplay(IVideoKit kit) {
        videoKit = kit;
        liveUrl = null;
        playStatistics = new PlayStatistics();
        holmesWorker = new PlayHolmesWorker();
        httpDnsParse = new HttpDnsParse();
        playRate = RecordRateFrame.Rate.rate_1_0;
        // Stays 0 until an interaction room response supplies a value.
        muteStatus = 0;
        backgroundPlay = false;
    }

    void endReplay(IVideoKit kit) {
        // The reference comparison stops an older screen's teardown from clearing a player that a
        // newer replay registered.
        if (videoKit == kit) {
            videoKit = null;
        }
    }

    public void addEventListener(Event.Listener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(Event.Listener listener) {
        listeners.remove(listener);
    }

    public void dispatchEvent(String event, Object data) {
        // Delivery is synchronous on the caller's thread, in registration order.
        for (Event.Listener listener : listeners) {
            listener.onEvent(event, data);
        }
    }
}
