// Stand-in for the HTTP-DNS service: resolves a URL's host from the table it is given, and answers
// on the main looper as the service's callback does.
package com.alibaba.android.dingtalk.live.httpdns;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsParse {
    private static final Map<String, String> RECORDS = new ConcurrentHashMap<>();

    public interface IParseIpsCallback {
        void ipsResultCallBack(String ip, boolean resolved);
    }

    public static void putRecord(String host, String ip) {
        RECORDS.put(host, ip);
    }

    public void parseIps(String url, IParseIpsCallback callback) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String ip = host == null ? null : RECORDS.get(host);
        new Handler(Looper.getMainLooper()).post(() -> callback.ipsResultCallBack(ip == null ? "" : ip, ip != null));
    }
}
