/*
 * Stand-in for the IM server's command channel, over which the server pushes commands (name and
 * JSON parameters) to the client. Commands pushed while no client is connected are kept and
 * delivered when one connects.
 */
package com.alibaba.wukong.server;

import java.util.ArrayList;
import java.util.List;

public final class CommandServer {
    private static final CommandServer INSTANCE = new CommandServer();

    /** The client end of the channel. */
    public interface Receiver {
        void onCommand(String name, String params);
    }

    private Receiver receiver;
    private final List<String[]> queued = new ArrayList<>();

    public static CommandServer get() {
        return INSTANCE;
    }

    public void connect(Receiver client) {
        List<String[]> waiting;
        synchronized (this) {
            receiver = client;
            waiting = new ArrayList<>(queued);
            queued.clear();
        }
        for (String[] cmd : waiting) {
            client.onCommand(cmd[0], cmd[1]);
        }
    }

    public void push(String name, String params) {
        Receiver client;
        synchronized (this) {
            client = receiver;
            if (client == null) {
                queued.add(new String[]{name, params});
                return;
            }
        }
        client.onCommand(name, params);
    }
}
