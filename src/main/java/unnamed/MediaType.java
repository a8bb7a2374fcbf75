package unnamed;

/**
 * A content type (over okhttp); {@link #b} parses one.
 */
public final class MediaType {
    final okhttp3.MediaType type;

    private MediaType(okhttp3.MediaType type) {
        this.type = type;
    }

    public static MediaType b(String value) {
        return new MediaType(okhttp3.MediaType.get(value));
    }
}
