/*
 * Routes app alarms to three outlets: a chat robot message (sendAlarm, also reached from the
 * message transfer through robotAlarm), an alarm-center report (reportAlarm), and a direct JSON
 * POST to a caller-supplied URL (sendNoLoginAlarm). Every path first throttles the alarm with
 * per-subtype counters held on the singleton under one lock. The robot and report paths then check
 * config for a per-alarm entry, a global sample rate and a keyword whitelist. They may upload a
 * window of logs, and they add common device and page fields to the alarm's params. Log upload can
 * finish asynchronously, so the actual send happens inside the upload callback.
 */
package com.alibaba.android.rimet.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.NativeRobotMessageSender;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.impl.health.Statistics.traffic.statsmanager.OnActivityLifeCycleHelper;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wireless.security.aopsdk.replace.okhttp3.OkHttpClient;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthRequestExecutor;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;
import com.alibaba.wukong.upload.UploadListener;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.AppContextHolder;
import unnamed.TimeUtils;
import unnamed.JsonParser;
import unnamed.PreferenceStore;
import unnamed.StringUtils2;
import unnamed.ImLogger;
import unnamed.AlarmTracker;
import unnamed.AlarmRecorder;
import unnamed.AlarmConfig;
import unnamed.UserType;
import unnamed.FeatureSwitch;
import unnamed.UserIdProvider;
import unnamed.AlarmData;
import unnamed.AlarmReporter;
import unnamed.LogQuery;
import unnamed.LogQueryCallback;
import unnamed.AlarmPayload;

/**
 * Process-wide singleton. alarmCounts and reportCounts are isAbusive's (channels 1 and 2),
 * noLoginCounts is exceedsRateLimit's, and abuseCounter counts alarms across all subtypes. None
 * is ever reset here, so limits last for the life of the process.
 */
public class AlarManager implements MessageMultiDBManager.AlarmCallback {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AlarManager instance;
    /**
     * Guards the read-increment-write on the three SparseIntArrays, which have no synchronization
     * of their own; abuseCounter is atomic and needs no lock.
     */
    private final Object lock = new Object();
    SparseIntArray alarmCounts = new SparseIntArray();
    SparseIntArray reportCounts = new SparseIntArray();
    SparseIntArray noLoginCounts = new SparseIntArray();
    AtomicLong abuseCounter = new AtomicLong();

    public static AlarManager getInstance() {
        if (instance == null) {
            synchronized (AlarManager.class) {
                // Checked again inside the lock so two first callers racing here still create only
                // one instance.
                if (instance == null) {
                    instance = new AlarManager();
                }
            }
        }
        return instance;
    }

    // Status 0 uploads nothing, 1 uploads today's logs, anything else the last twelve hours.
    private void uploadLogs(AlarmData.AlarmResult result, OnUploadFinished callback) {
        // The callback still fires on every early exit, so the caller goes on to send the alarm,
        // just without a trace link.
        if (result == null) {
            callback.done(null);
            return;
        }
        int logType = result.status;
        if (logType == 0) {
            callback.done(null);
            return;
        }
        if (logType == 1) {
            Date today = new Date(System.currentTimeMillis());
            // Passed to both query paths below as the user whose logs are wanted.
            String uid = String.valueOf(AppContextHolder.get().userSession.getCurrentUid());
            UploadListener listener = new UploadListener() {

                @Override
                public final void onException(int code, String message) {
                    callback.done(null);
                }

                @Override
                public final void onProgress(long progress, long total, int speedBps) {
                }

                @Override
                public final void onSuccess(Object objectKey) {
                    // The uploaded object key comes back as a String and becomes the alarm's
                    // d_traceLink.
                    callback.done((String) objectKey);
                }
            };
            Calendar start = Calendar.getInstance();
            start.setTime(today);
            // The range runs from midnight today to midnight tomorrow.
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            Calendar end = Calendar.getInstance();
            end.setTime(start.getTime());
            // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day
            // instead of failing.
            end.set(Calendar.HOUR_OF_DAY, 24);

            // These request fields only reach the logged-in query; the path below builds its
            // request from the auth context alone.
            Map<String, String> params = new HashMap<>();
            params.put("pushTime", "" + System.currentTimeMillis());
            params.put("uuid", UUID.randomUUID().toString());
            params.put("targetUid", AuthService.getInstance().getOpenId() + "@" + AuthService.getInstance().getDomain());
            params.put("startTime", "" + start.getTimeInMillis());
            params.put("endTime", "" + end.getTimeInMillis());
            params.put("bizType", null);
            // When logged in, the query goes out with the params above. Otherwise a request is
            // built from the auth context and run by AuthRequestExecutor, with LogQueryCallback
            // relaying the outcome to the same listener.
            if (AuthService.getInstance().isLogin()) {
                LogQuery.query(start.getTimeInMillis(), end.getTimeInMillis(), 0, uid, null, params, listener);
                return;
            }
            long startTime = start.getTimeInMillis();
            long endTime = end.getTimeInMillis();
            AuthRequestExecutor.execute(LogQuery.buildRequest(AuthService.getInstance().getContext(), startTime, endTime, 0, uid, null), new LogQueryCallback(listener));
            return;
        }
        Date now = new Date();
        Calendar start = Calendar.getInstance();
        start.setTime(now);
        // Lenient Calendar normalizes a negative hour into the previous day. For example, at 09:30
        // the hour becomes -3, which gives 21:30 yesterday; the end below is 10:30, so the window
        // spans 13 hours ending an hour ahead of now.
        start.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY) - 12);

        Calendar end = Calendar.getInstance();
        end.setTime(now);
        end.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY) + 1);

        // result.value goes along with the range.
        LogQuery.query(start.getTimeInMillis(), end.getTimeInMillis(), new UploadListener() {

            @Override
            public final void onException(int code, String message) {
                callback.done(null);
            }

            @Override
            public final void onProgress(long progress, long total, int speedBps) {
            }

            @Override
            public final void onSuccess(Object objectKey) {
                callback.done((String) objectKey);
            }
        }, result.value);
    }

    /**
     * Joins the top three activity names, for example "p1:A|p2:B|p3C". Empty names are skipped,
     * and the result is an empty string when all are empty.
     */
    private static String getPageRoute() {
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        String page1 = OnActivityLifeCycleHelper.getInstance().getTopActivityName();
        if (!TextUtils.isEmpty(page1)) {
            sb.append("p1:").append(page1).append("|");
        }
        String page2 = OnActivityLifeCycleHelper.getInstance().getTop2ActivityName();
        if (!TextUtils.isEmpty(page2)) {
            sb.append("p2:").append(page2).append("|");
        }
        String page3 = OnActivityLifeCycleHelper.getInstance().getTop3ActivityName();
        if (!TextUtils.isEmpty(page3)) {
            sb.append("p3").append(page3);
        }
        return sb.toString();
    }

    /**
     * Null data or subtype 0 counts as over the limit, so the alarm is dropped. Per subtype, the
     * first three calls pass and the fourth and later are dropped.
     */
    private boolean exceedsRateLimit(AlarmData data) {
        int count = 0;
        if (data != null && data.subtype != 0) {
            synchronized (this.lock) {
                // SparseIntArray.get yields 0 for an absent key, so the first call for a subtype
                // stores 1.
                count = this.noLoginCounts.get(data.subtype) + 1;
                this.noLoginCounts.put(data.subtype, count);
            }
            return count > 3;
        }
        return true;
    }

    /**
     * Throttled only by exceedsRateLimit, with no sampling, whitelist or log upload. Null data, an
     * empty url or a null context sends nothing.
     */
    public final void sendNoLoginAlarm(AlarmData data, String url, Context context) {
        if (data != null && !TextUtils.isEmpty(url) && context != null) {
            if (exceedsRateLimit(data)) {
                return;
            }
            Map<String, String> params = data.params;
            // These four fields use the given context rather than the app holder, and unlike
            // addCommonParams they leave out link route and user type. With null params the
            // message still carries module, subtype and desc.
            if (!(params == null || context == null)) {
                params.put("d_ua", WKManager.getUserAgent(context));
                params.put("d_uid", "" + UserIdProvider.getUserId(context));
                params.put("d_time", "" + TimeUtils.now());
                params.put("d_route", getPageRoute());
            }
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("d_module").append(": ").append(data.module).append("\n");
            sb.append("d_subtype").append(": ").append(data.subtype).append("\n");
            sb.append("d_desc").append(": ").append(data.desc).append("\n");
            if (data.params != null) {
                for (Map.Entry<String, String> entry : data.params.entrySet()) {
                    if (entry != null) {
                        sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
                    }
                }
            }
            NativeRobotMessageSender.RobotMessage message = new NativeRobotMessageSender.RobotMessage();
            message.content = sb.toString();
            // A message that yields no JSON is dropped without a request.
            if (message.toJson() == null) {
                return;
            }
            // A new client is built on each call with 60-second connect, write and read timeouts.
            // The call is enqueued asynchronously, and its outcome is only logged.
            okhttp3.OkHttpClient client = OkHttpClient.Builder.build(new okhttp3.OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS));
            Request request = new Request.Builder().url(url).method("POST", RequestBody.create(MediaType.parse("application/json;charset=utf-8"), message.toJson().toString())).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public final void onFailure(Call call, IOException e) {
                    Log.e("noLoginAlarm", "request failed", e);
                }

                @Override
                public final void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // Only the status is read; closing the response returns its connection to the pool.
                    response.close();
                    if (response.isSuccessful()) {
                        Log.e("noLoginAlarm", "request success");
                        return;
                    }
                    Log.e("noLoginAlarm", "request failed: " + response.code() + " msg:" + response.message());
                }
            });
        }
    }

    /**
     * Returns true to drop the alarm. Null data and subtype 0 are dropped before any switch or
     * counter is consulted.
     */
    private boolean isAbusive(AlarmData data, int channel) {
        if (data == null || data.subtype == 0) {
            return true;
        }
        // With this switch on, every non-null, non-zero-subtype alarm passes without touching any
        // counter.
        if (FeatureSwitch.getInstance().isEnabled("close_alarm_abuse_control_android", false)) {
            return false;
        }
        // This one subtype is never counted or throttled.
        if (data.subtype == 2021080621) {
            return false;
        }
        // Channel 1 is sendAlarm and any other value is reportAlarm, so one subtype has separate
        // quotas on the two paths.
        SparseIntArray counts = channel == 1 ? this.alarmCounts : this.reportCounts;
        int count;
        synchronized (this.lock) {
            count = counts.get(data.subtype) + 1;
            counts.put(data.subtype, count);
        }
        // Per channel and subtype, the first five alarms pass this check, and the sixth and later
        // are dropped for the life of the process.
        if (count > 5) {
            ImLogger.log("alarm_manager", "alarm_manager", data.module + data.subtype + " alarm over 3 times");
            AlarmTracker.track(data, "1");
            return true;
        } else if (TimeUtils.now() - PreferenceStore.getLong(null, "key_last_alarm_abuse_time", 0L) < TimeUnit.HOURS.toMillis(24)) {
            ImLogger.log("alarm_manager", "alarm_manager", data.module + data.subtype + " alarm abuse in 24 hours");
            AlarmTracker.track(data, "2");
            return true;
        } else if (this.abuseCounter.incrementAndGet() > 30) {
            PreferenceStore.putLong(null, "key_last_alarm_abuse_time", TimeUtils.now());
            ImLogger.log("alarm_manager", "alarm_manager", data.module + data.subtype + " alarm over 30");
            AlarmTracker.track(data, "3");
            return true;
        } else {
            return false;
        }
    }

    private static AlarmConfig getAlarmConfig(AlarmData data) {
        // For example, module "im_transfer" and subtype 1 give the key "im_transfer_1_android".
        // Callers only test the result for null.
        String key = StringUtils2.join(new String[]{data.module, "_", String.valueOf(data.subtype), "_android"});
        String value = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "general", key, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return JsonParser.fromJson(value, AlarmConfig.class);
    }

    /**
     * Null when the value is unset or not an integer, so callers fall back to their own default
     * rate.
     */
    private static Integer getSampleRate() {
        String value = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "general", "ding_alarm_manager_sample_android", "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Passes roughly one call in sampleRate; a rate of 1 always passes, 0 or less never.
    public static boolean shouldSample(int sampleRate) {
        // With rate 4, only a draw of 2 out of 0..3 passes, one call in four.
        return sampleRate > 0 && (sampleRate == 1 || new Random().nextInt(sampleRate) == sampleRate / 2);
    }

    /**
     * A true result means the alarm matched a configured keyword and is not sent.
     */
    private static boolean isWhitelisted(AlarmData data) {
        String key = StringUtils2.join(new String[]{data.module, "_", String.valueOf(data.subtype), "_", "whitelist", "_android"});
        String value = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "general", key, "");
        if (!TextUtils.isEmpty(value)) {
            // Keywords are comma-separated, for example "timeout,socket". An empty piece such as
            // the middle of "a,,b" is contained in any non-empty text.
            String[] keywords = value.split(",");
            if (keywords != null && keywords.length > 0) {
                String fullContent;
                StringBuilder sb = new StringBuilder();
                if (data.params != null) {
                    for (Map.Entry<String, String> entry : data.params.entrySet()) {
                        if (entry != null) {
                            // Keys and values are concatenated without separators, so a keyword
                            // can match across the boundary of two entries.
                            sb.append(entry.getKey());
                            sb.append(entry.getValue());
                        }
                    }
                }
                fullContent = sb.toString();
                // An alarm with no params, or only empty ones, is never whitelisted.
                if (!TextUtils.isEmpty(fullContent)) {
                    for (String keyword : keywords) {
                        if (fullContent.contains(keyword)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Overwrites any existing entries under these six keys. A null map is ignored.
     */
    public static void addCommonParams(Map<String, String> params) {
        if (params != null) {
            params.put("d_ua", WKManager.getUserAgent(AppContextHolder.get().getContext()));
            params.put("d_uid", "" + UserIdProvider.getUserId(AppContextHolder.get().getContext()));
            params.put("d_time", "" + TimeUtils.now());
            params.put("d_route", getPageRoute());
            params.put("d_link_route", LightAppRuntimeReverseInterface.getInterfaceImpl().getRecentWebLinks());
            params.put("d_user_type", "" + UserType.Holder.INSTANCE.getType());
        }
    }

    private void sendRobotMessage(AlarmData data, String targetId, String uploadResult) {
        // The trace link is added only when the upload returned a key and the alarm has a params
        // map.
        if (!TextUtils.isEmpty(uploadResult) && data.params != null) {
            data.params.put("d_traceLink", uploadResult);
        }
        // Runs after the trace link so both kinds of field end up in the message text built below.
        addCommonParams(data.params);
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append("d_module").append(": ").append(data.module).append("\n");
        sb.append("d_subtype").append(": ").append(data.subtype).append("\n");
        sb.append("d_desc").append(": ").append(data.desc).append("\n");
        if (data.params != null) {
            for (Map.Entry<String, String> entry : data.params.entrySet()) {
                if (entry != null) {
                    sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
                }
            }
        }
        NativeRobotMessageSender.RobotMessage message = new NativeRobotMessageSender.RobotMessage();
        message.content = sb.toString();
        // Recorded as channel 1 before the send is attempted.
        AlarmRecorder.record(data, 1);
        IMInterface.getInstance().getRobotMessageSender().sendMessage(targetId, message);
    }

    private void sendToAlarmCenter(AlarmData data, String uploadResult) {
        if (!TextUtils.isEmpty(uploadResult) && data.params != null) {
            data.params.put("d_traceLink", uploadResult);
        }
        addCommonParams(data.params);
        AlarmPayload request = new AlarmPayload();
        request.module = data.module;
        request.subtype = data.subtype;
        // The payload holds the same map as the alarm, so the fields added above are in the
        // report.
        request.params = data.params;
        request.desc = data.desc;
        // Recorded as channel 2 before the report is handed off.
        AlarmRecorder.record(data, 2);
        AlarmReporter.getInstance().report(request);
    }

    /**
     * Steps run in this order: throttle, per-alarm config, sampling, whitelist, log upload, robot
     * send. A null alarm or an empty dingId sends nothing.
     */
    public final void sendAlarm(AlarmData alarm, String dingId, int defaultSampleRate) {
        if (alarm != null && !TextUtils.isEmpty(dingId)) {
            // Counting happens before sampling, so alarms later dropped by sampling or the
            // whitelist still use up the subtype's quota.
            if (!isAbusive(alarm, 1)) {
                // A matching per-alarm config sets status 0, so no logs are uploaded. It also
                // clears the target, and its default rate of 0 never samples, so only a configured
                // global rate can let the alarm through.
                if (getAlarmConfig(alarm) != null) {
                    alarm.result = new AlarmData.AlarmResult(0, null);
                    dingId = null;
                    defaultSampleRate = 0;
                }
                Integer sampleRate = getSampleRate();
                if (!shouldSample(sampleRate != null ? sampleRate.intValue() : defaultSampleRate)) {
                    return;
                }
                if (!isWhitelisted(alarm)) {
                    // Copied into a final local because dingId may be reassigned above.
                    final String targetId = dingId;
                    uploadLogs(alarm.result, new OnUploadFinished() {

                        @Override
                        public final void done(String url) {
                            AlarManager.this.sendRobotMessage(alarm, targetId, url);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same steps as sendAlarm, but counted on channel 2 and sent to the alarm center instead of a
     * robot target.
     */
    public final void reportAlarm(AlarmData alarm, int defaultSampleRate) {
        if (alarm != null && !isAbusive(alarm, 2)) {
            if (getAlarmConfig(alarm) != null) {
                alarm.result = new AlarmData.AlarmResult(0, null);
                defaultSampleRate = 0;
            }
            Integer sampleRate = getSampleRate();
            if (shouldSample(sampleRate != null ? sampleRate.intValue() : defaultSampleRate) && !isWhitelisted(alarm)) {
                uploadLogs(alarm.result, new OnUploadFinished() {

                    @Override
                    public final void done(String uploadResult) {
                        AlarManager.this.sendToAlarmCenter(alarm, uploadResult);
                    }
                });
            }
        }
    }

    /**
     * The message transfer's alarms, sent by the robot to the conversation that the remote config
     * names (none while it names none).
     */
    @Override
    public final void robotAlarm(Map<String, String> params) {
        AlarmData alarm = new AlarmData();
        alarm.module = "im_transfer";
        alarm.subtype = 1;
        alarm.desc = params.get("event");
        // Copied so the d_ fields added later do not change the caller's map. The default rate of
        // 1 sends every call unless a global rate is configured.
        alarm.params = new HashMap<>(params);
        sendAlarm(alarm, GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "general", "im_transfer_alarm_cid_android", ""), 1);
    }

    public interface OnAlarmFinished {
        void failed();

        void succeed();
    }

    /**
     * Receives the uploaded object key, or null when the status asked for no upload, the result
     * was null or the upload failed.
     */
    interface OnUploadFinished {
        void done(String uploadResult);
    }
}
