package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * An HTTP client (over okhttp).
 */
public final class HttpClient {
    final OkHttpClient client;

    HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public Call newCall(RequestBuilder request) {
        return client.newCall(request.request);
    }

    public static final class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
