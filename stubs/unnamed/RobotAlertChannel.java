/*
 * Stand-in for the alert robot channel (a chat robot that posts health warnings to the team): it
 * keeps the warnings it is sent in memory instead of posting them.
 */
package unnamed;

import com.alibaba.doraemon.impl.health.Statistics.WarnerContainer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RobotAlertChannel implements WarnerContainer.Warner {
    private static final RobotAlertChannel INSTANCE = new RobotAlertChannel();

    /** The warnings sent, each with its code under "code". */
    public final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();

    private RobotAlertChannel() {
    }

    public static RobotAlertChannel getInstance() {
        return INSTANCE;
    }

    @Override
    public void onHealthWarn(int code, Map<String, String> info) {
        Map<String, String> message = new java.util.HashMap<>(info);
        message.put("code", String.valueOf(code));
        sent.add(message);
    }
}
