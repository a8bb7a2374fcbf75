/*
 * Parses a barrage JSON object into its nick and content fields with fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A live barrage pushed to the room as JSON: {"nick": ..., "content": ...}.
 */
public final class LiveBarrageMessage {
    public String nick;
    public String content;

    /** Returns null when the text is not such an object. */
    public static LiveBarrageMessage parse(String text) {
        try {
            JSONObject object = JSON.parseObject(text);
            // A null object also gives null; missing keys leave the matching field null.
            if (object == null) {
                return null;
            }
            LiveBarrageMessage message = new LiveBarrageMessage();
            message.nick = object.getString("nick");
            message.content = object.getString("content");
            return message;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
