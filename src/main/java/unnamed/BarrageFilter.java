/*
 * Checks each barrage against the config's blocked words, case-insensitively and by substring,
 * counting rejections until release resets the count; it also builds barrage lines for room users.
 */
package unnamed;

import com.alibaba.android.avbase.barrage.BarrageData;
import com.alibaba.android.avbase.barrage.IBarrageData;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Lets live barrages through unless they hold a blocked word of the config.
 */
public final class BarrageFilter {
    public int blockedCount;

    public static final class Config {
        public final Set<String> blockedWords = new CopyOnWriteArraySet<>();
    }

    /** True when the barrage may be shown. */
    public boolean accept(LiveBarrageMessage message, Config config) {
        if (config == null || message.content == null) {
            // With no config or no text there is nothing to match, so the barrage passes.
            return true;
        }
        String text = message.content.toLowerCase(Locale.ROOT);
        for (String word : config.blockedWords) {
            // Both sides are lowercased with the root locale, e.g. blocked "Spam" rejects "so
            // SPAMMY".
            if (text.contains(word.toLowerCase(Locale.ROOT))) {
                blockedCount++;
                return false;
            }
        }
        return true;
    }

    public void release() {
        blockedCount = 0;
    }

    /** A line for a user of the room (nick, avatar, user and org ids), stamped now. */
    public static IBarrageData createBarrageData(String nick, String head, long uid, long oid) {
        // The id joins org and user ids, e.g. oid 7 and uid 42 give "user_7_42".
        return new BarrageData("user_" + oid + "_" + uid, nick, "", CommonUtils2.now(), 0);
    }
}
