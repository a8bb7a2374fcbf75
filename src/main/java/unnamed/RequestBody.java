package unnamed;

/**
 * An HTTP request body (over okhttp).
 */
public final class RequestBody {
    final okhttp3.RequestBody body;

    private RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }

    public static RequestBody create(MediaType type, String content) {
        return new RequestBody(okhttp3.RequestBody.create(content, type.type));
    }
}
