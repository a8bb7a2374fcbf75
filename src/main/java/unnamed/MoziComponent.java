/*
 * Base for conference-client components in which every MoziComponentInterface callback is empty,
 * so a subclass overrides only the steps it uses. Nothing here calls these hooks or reads or
 * writes resolving.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziComponentInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A part of the conference client. Subclasses keep a public no-arg constructor (lazy components are
 * created by reflection) and override the lifecycle steps they need.
 */
public abstract class MoziComponent implements MoziComponentInterface {

    /**
     * True while the component is resolving its own dependencies.
     */
    public boolean resolving;

    @Override
    public void applyConfig(JSONObject config) {
    }

    @Override
    public void onConnected(McsClientInterface client) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onStreamAdd(MoziRemoteStream stream) {
    }

    @Override
    public void onStreamRemove(MoziRemoteStream stream) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void postDestroy() {
    }

    /**
     * The default leaves both maps exactly as they were passed in.
     */
    @Override
    public void collectStats(Map<String, String> stats, Map<String, Double> observationStats) {
    }

    /**
     * The default ignores the flag, so audio recording changes have no effect unless a subclass
     * overrides this.
     */
    @Override
    public void onEnableAudioRecord(boolean enable) {
    }
}
