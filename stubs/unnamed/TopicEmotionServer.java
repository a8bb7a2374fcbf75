// Stand-in for the emotion server's topic GIFs: keeps in process the GIFs published to it (name
// and url) and answers searches from them.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class TopicEmotionServer {
    private static final TopicEmotionServer INSTANCE = new TopicEmotionServer();
    private final Map<String, String> gifs = new LinkedHashMap<>();

    public static TopicEmotionServer get() {
        return INSTANCE;
    }

    public synchronized void publish(String name, String url) {
        gifs.put(name, url);
    }

    /** The GIFs whose name holds the keyword, ignoring case; all of them for an empty one. */
    public synchronized Map<String, String> search(String keyword) {
        Map<String, String> found = new LinkedHashMap<>();
        for (Map.Entry<String, String> gif : gifs.entrySet()) {
            if (gif.getKey().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                found.put(gif.getKey(), gif.getValue());
            }
        }
        return found;
    }
}
