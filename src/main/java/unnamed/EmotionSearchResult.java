/*
 * Pairs a keyword with a copy of its candidate emotions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The emotions found for a typed keyword. */
public class EmotionSearchResult {
    public final String keyword;
    public final List<String> emotions;

    public EmotionSearchResult(String keyword, List<String> emotions) {
        this.keyword = keyword;
        this.emotions = emotions;
    }

    /** The candidates found for the keyword, or null when there are none. */
    public static EmotionSearchResult search(List<String> candidates, String keyword) {
        // A null or empty candidate list, or a null keyword, gives null, so callers must check the
        // result. An empty keyword still gives a result.
        if (candidates == null || candidates.isEmpty() || keyword == null) {
            return null;
        }
        return new EmotionSearchResult(keyword, new ArrayList<>(candidates));
    }
}
