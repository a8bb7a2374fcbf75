/*
 * Keeps one listener per command name in a concurrent map and routes each incoming command to it.
 * register stores the listener, replacing any earlier one with the same name, and connects the
 * command server's callback to dispatch. dispatch looks up the command's name, logs and returns
 * false when nothing is registered, and otherwise runs onReceived on the caller's thread.
 */
package unnamed;

import com.alibaba.wukong.server.CommandServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the server-pushed commands of one name. The IM client's command dispatcher (the static
 * part) hands each command from the server's command channel to the listener registered for it.
 */
public abstract class WkCommandListener {
    private static final Map<String, WkCommandListener> LISTENERS = new ConcurrentHashMap<>();

    public final String name;

    protected WkCommandListener(String name) {
        this.name = name;
    }

    public abstract void onReceived(WkCommand cmd);

    public static void register(WkCommandListener listener) {
        LISTENERS.put(listener.name, listener);
        CommandServer.get().connect((name, params) -> dispatch(new WkCommand(name, params)));
    }

    /** False when no listener takes the command. */
    public static boolean dispatch(WkCommand cmd) {
        WkCommandListener listener = LISTENERS.get(cmd.name);
        if (listener == null) {
            TransferLog.log("[WkCommand]", "no listener for %s", cmd.name);
            return false;
        }
        listener.onReceived(cmd);
        return true;
    }
}
