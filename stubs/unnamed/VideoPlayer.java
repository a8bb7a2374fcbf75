// Stand-in for the video player engine: it decodes and shows nothing. A started video runs on a
// clock of the main looper and reports start, progress and completion to its listener, as the
// real engine does; preload requests are kept.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every source gets the same fixed ten-second duration and advances in half-second steps, whether
 * or not it exists; a real player takes its duration and progress from the media it loads.
 */
public class VideoPlayer {
    public static final int DURATION_MS = 10000;
    static final int TICK_MS = 500;

    public interface Listener {
        void onStart();

        void onProgress(int positionMs, int durationMs);

        void onComplete();
    }

    public final List<String> preloaded = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private String source;
    private int position;
    private boolean playing;
    private boolean mute;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDataSource(String source) {
        if (source != null && !source.equals(this.source)) {
            pause();
            position = 0;
        }
        this.source = source;
    }

    public String getDataSource() {
        return source;
    }

    public void start() {
        if (playing || source == null) {
            return;
        }
        playing = true;
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    private void tick() {
        if (!playing) {
            return;
        }
        position = Math.min(DURATION_MS, position + TICK_MS);
        if (listener != null) {
            listener.onProgress(position, DURATION_MS);
        }
        if (position >= DURATION_MS) {
            playing = false;
            position = 0;
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int positionMs) {
        position = Math.max(0, Math.min(DURATION_MS, positionMs));
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return DURATION_MS;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void preload(List<String> mediaIds) {
        preloaded.addAll(mediaIds);
    }

    public void release() {
        pause();
        source = null;
        listener = null;
    }
}
