/*
 * Singleton that looks up each id among the locally stored messages and keeps the earliest
 * creation time, which gives the point a chat list should open at.
 */
package unnamed;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;

import java.util.List;

/**
 * Turns the message ids of an attachment into the time the chat list should open at.
 */
public final class IdListResolver {
    private static final IdListResolver INSTANCE = new IdListResolver();

    public static IdListResolver getInstance() {
        return INSTANCE;
    }

    /** The earliest send time among the known messages of ids; 0 when none is known. */
    public long resolve(List ids) {
        long earliest = 0;
        // A null list gives 0, the same result as a list in which no message is found.
        if (ids == null) {
            return 0;
        }
        MessageService service = IMEngine.getIMService(MessageService.class);
        for (Object id : ids) {
            Message message;
            try {
                // Ids may be numbers or strings; any id whose text is not a long is skipped.
                message = service.getLocalMessage(Long.parseLong(String.valueOf(id)));
            } catch (NumberFormatException e) {
                continue;
            }
            // 0 means nothing has been found yet, so the first known message always sets the
            // value; for example, times 500, 300 and 400 give 300.
            if (message != null && (earliest == 0 || message.createdAt() < earliest)) {
                earliest = message.createdAt();
            }
        }
        return earliest;
    }
}
