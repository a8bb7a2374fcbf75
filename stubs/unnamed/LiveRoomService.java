// Stand-in for the live server's room service: keeps the replays, room configs and video-to-text
// requests it is given and answers from them on the main looper; relays a room's pushed messages.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveRoomService {
    private static final LiveRoomService INSTANCE = new LiveRoomService();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, ReplayQueryResult> replays = new ConcurrentHashMap<>();
    private final Map<String, EnterInteractionRoomRspModel.ConfigModel> configs = new ConcurrentHashMap<>();
    private final Set<String> flashMinutes = ConcurrentHashMap.newKeySet();
    private final Map<String, List<PowerListener>> subscribers = new ConcurrentHashMap<>();

    public interface PowerListener {
        void onPowerMessage(PowerMessage message);
    }

    public static LiveRoomService getInstance() {
        return INSTANCE;
    }

    public void putReplay(ReplayQueryResult replay) {
        replays.put(replay.uuid, replay);
    }

    public void putRoomConfig(String uuid, EnterInteractionRoomRspModel.ConfigModel config) {
        configs.put(uuid, config);
    }

    public boolean isMuted(String uuid) {
        EnterInteractionRoomRspModel.ConfigModel config = configs.get(uuid);
        return config != null && config.muteStatus == 1;
    }

    public void reset() {
        replays.clear();
        configs.clear();
        flashMinutes.clear();
        subscribers.clear();
    }

    public void queryReplay(String uuid, DDCallback<ReplayQueryResult> callback) {
        ReplayQueryResult replay = uuid == null ? null : replays.get(uuid);
        main.post(() -> {
            if (replay == null) {
                callback.onFail(ErrorInfo.create(404, "replay not found"));
            } else {
                callback.onSuccess(replay);
            }
        });
    }

    public void enterRoom(String uuid, SimpleEnterRoomListener listener) {
        if (uuid == null || !replays.containsKey(uuid)) {
            main.post(() -> listener.onEnterRoomFail(ErrorInfo.create(404, "room not found")));
            return;
        }
        EnterInteractionRoomRspModel rsp = new EnterInteractionRoomRspModel();
        rsp.roomId = uuid;
        rsp.configModel = configs.get(uuid);
        main.post(() -> listener.onEnterRoomSuccess(rsp));
    }

    /** The first request for a replay creates the text (0), later ones find it in progress (1). */
    public void createFlashMinutes(String uuid, SimpleLoadListener listener) {
        FlashMinutesResult result = new FlashMinutesResult();
        if (uuid == null || !replays.containsKey(uuid)) {
            result.status = 2;
        } else {
            result.status = flashMinutes.add(uuid) ? 0 : 1;
        }
        main.post(() -> listener.onLoadSuccess(result));
    }

    public void subscribe(String uuid, PowerListener listener) {
        subscribers.computeIfAbsent(uuid, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unsubscribe(String uuid, PowerListener listener) {
        List<PowerListener> list = subscribers.get(uuid);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void publish(String uuid, PowerMessage message) {
        List<PowerListener> list = subscribers.get(uuid);
        if (list != null) {
            for (PowerListener listener : list) {
                main.post(() -> listener.onPowerMessage(message));
            }
        }
    }
}
