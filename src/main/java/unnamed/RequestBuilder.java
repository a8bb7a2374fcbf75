package unnamed;

import okhttp3.Request;

/**
 * An HTTP request (over okhttp).
 */
public final class RequestBuilder {
    final Request request;

    RequestBuilder(Request request) {
        this.request = request;
    }

    public static final class Builder {
        private final Request.Builder builder = new Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder method(String method, RequestBody body) {
            builder.method(method, body.body);
            return this;
        }

        public RequestBuilder build() {
            return new RequestBuilder(builder.build());
        }
    }
}
