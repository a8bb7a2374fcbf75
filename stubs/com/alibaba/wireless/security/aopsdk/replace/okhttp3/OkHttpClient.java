// Stand-in for the security SDK's pass-through wrapper of the HTTP client builder (not part of
// the app): builds the client as given.
package com.alibaba.wireless.security.aopsdk.replace.okhttp3;

public final class OkHttpClient {
    private OkHttpClient() {
    }

    public static final class Builder {
        private Builder() {
        }

        public static okhttp3.OkHttpClient build(okhttp3.OkHttpClient.Builder builder) {
            return builder.build();
        }
    }
}
