/*
 * Reports ad show, click and conversion events for a ContentPendantObject by reading URL templates
 * from its extraInfo map, filling placeholder tokens and sending a GET to each resulting URL. The
 * three public upload methods share one guard: a null object, null extraInfo or
 * CircleConfig.isUploadDisabled() returning true makes them return at once. Each wraps its work in
 * a catch of Throwable, so a failure is only logged and never reaches the caller. Every filled URL
 * goes through fireUrl, which hands requestUrl to the executor for the CIRCLE_AD_UPLOAD tag.
 * requestUrl opens the connection and checks for HTTP 200, and only in debug mode reads the body
 * through readStream.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;
import com.alibaba.doraemon.Doraemon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AdUploader {
    /**
     * Sends up to two requests: showUrl as stored, and trackShowUrl after token replacement.
     * Either one is skipped when it is missing or empty, and neither depends on the other.
     */
    public static void uploadShowEvent(ContentPendantObject contentPendantObject) {
        if (contentPendantObject == null || contentPendantObject.extraInfo == null || CircleConfig.isUploadDisabled()) {
            return;
        }
        try {
            String showUrl = contentPendantObject.extraInfo.get("showUrl");
            String trackShowUrl = contentPendantObject.extraInfo.get("trackShowUrl");
            if (!TextUtils.isEmpty(showUrl)) {
                fireUrl(showUrl);
            }
            if (!TextUtils.isEmpty(trackShowUrl)) {
                // Fill the timestamp and, when available, the OAID placeholders
                String trackUrl = trackShowUrl.replace("__TS__", String.valueOf(System.currentTimeMillis()));
                String oaid = DeviceIdProvider.getInstance().getOaid();
                // String.replace fills every occurrence of the token, but when the OAID is empty
                // __OAID__ stays literally in the URL while the timestamp is still filled.
                if (!TextUtils.isEmpty(oaid)) {
                    trackUrl = trackUrl.replace("__OAID__", oaid);
                }
                fireUrl(trackUrl);
            }
        } catch (Throwable t) {
            CircleLogger.log("CIRCLE_AD_UPLOAD", "upload ad show error:" + t);
        }
    }

    /**
     * Screen width and height go into clickUrl only; trackClickUrl gets the same timestamp and
     * OAID handling as in uploadShowEvent.
     */
    public static void uploadClickEvent(ContentPendantObject contentPendantObject, float playingPosition, float videoDuration) {
        if (contentPendantObject == null || contentPendantObject.extraInfo == null || CircleConfig.isUploadDisabled()) {
            return;
        }
        try {
            String clickUrl = contentPendantObject.extraInfo.get("clickUrl");
            String trackClickUrl = contentPendantObject.extraInfo.get("trackClickUrl");
            if (!TextUtils.isEmpty(clickUrl)) {
                int width = ActivityStateChecker.getScreenWidth(AppHolder.context);
                int height = ActivityStateChecker.getScreenHeight(AppHolder.context);
                String filledClickUrl = clickUrl.replace("__WIDTH__", String.valueOf(width)).replace("__HEIGHT__", String.valueOf(height));
                // Both values must be above zero, otherwise __P_DURATION__ and __P_RATE__ stay
                // unreplaced. Example: playingPosition 50 and videoDuration 20 give rate 0.5, so
                // __P_RATE__ becomes "0.5" and __P_DURATION__ becomes "10.0".
                if (videoDuration > 0.0f && playingPosition > 0.0f) {
                    // playingPosition is a percentage of the whole video
                    float rate = playingPosition / 100.0f;
                    filledClickUrl = filledClickUrl.replace("__P_DURATION__", String.valueOf(videoDuration * rate)).replace("__P_RATE__", String.valueOf(rate));
                }
                fireUrl(filledClickUrl);
            }
            if (!TextUtils.isEmpty(trackClickUrl)) {
                String trackUrl = trackClickUrl.replace("__TS__", String.valueOf(System.currentTimeMillis()));
                String oaid = DeviceIdProvider.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    trackUrl = trackUrl.replace("__OAID__", oaid);
                }
                fireUrl(trackUrl);
            }
        } catch (Throwable t) {
            CircleLogger.log("CIRCLE_AD_UPLOAD", "upload ad click error:" + t);
        }
    }

    /**
     * Unlike the other two methods, an empty action also aborts, because it is the value put in
     * place of __ACTION__. This event has no separate tracking URL.
     */
    public static void uploadConversionEvent(ContentPendantObject contentPendantObject, String action) {
        if (contentPendantObject == null || contentPendantObject.extraInfo == null || TextUtils.isEmpty(action) || CircleConfig.isUploadDisabled()) {
            return;
        }
        try {
            String convUrl = contentPendantObject.extraInfo.get("convUrl");
            if (!TextUtils.isEmpty(convUrl)) {
                fireUrl(convUrl.replace("__ACTION__", action));
            }
        } catch (Throwable t) {
            CircleLogger.log("CIRCLE_AD_UPLOAD", "upload ad conv error:" + t);
        }
    }

    /**
     * The URL is logged only in debug running mode; the request is passed to the executor for the
     * CIRCLE_AD_UPLOAD tag rather than calling requestUrl directly.
     */
    private static void fireUrl(final String url) {
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            CircleLogger.log("CIRCLE_AD_UPLOAD", "do url upload: " + url);
        }
        ActivityStateChecker.getExecutor("CIRCLE_AD_UPLOAD").start(() -> requestUrl(url));
    }

    private static void requestUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                HttpURLConnection conn = null;
                try {
                    // The connection is opened through the security SDK's URL wrapper instead of
                    // URL.openConnection, and connect and read each time out after 10000 ms.
                    conn = (HttpURLConnection) com.alibaba.wireless.security.aopsdk.replace.java.net.URL.openConnection(new URL(url));
                    conn.setRequestMethod("GET");
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(10000);
                    // Only 200 counts as success; any other status, other 2xx codes included, is
                    // logged with its code. The body is read only in debug mode.
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                            CircleLogger.log("CIRCLE_AD_UPLOAD", "url response: " + readStream(conn.getInputStream()));
                        }
                    } else {
                        CircleLogger.log("CIRCLE_AD_UPLOAD", "url response NOT OK: " + responseCode);
                    }
                } catch (Exception e) {
                    CircleLogger.log("CIRCLE_AD_UPLOAD", "open conn error: " + e);
                } finally {
                    // conn is still null when opening failed, so the check is needed before
                    // disconnect.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        } catch (Throwable t) {
            CircleLogger.log("CIRCLE_AD_UPLOAD", "url upload error: " + t);
        }
    }

    /**
     * Joins all lines with no separators, so a multi-line body comes back as a single line.
     * Returns null for a null stream or a read error.
     */
    private static String readStream(InputStream in) {
        BufferedReader reader = null;
        if (in == null) {
            return null;
        }
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            CircleLogger.log("CIRCLE_AD_UPLOAD", "read input stream error:" + e);
            return null;
        } finally {
            // Closes the raw stream first and then the reader that wraps it. A failure in either
            // close is printed and swallowed, so the string or null is still returned.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
