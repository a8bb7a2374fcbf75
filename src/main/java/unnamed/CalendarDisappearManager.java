/*
 * Tracks, across the process, the highest version seen for each popup or notification key, and
 * uses it to decide whether a popup window should be hidden. Both add methods write into the same
 * map and only ever raise a stored version. shouldHideNewDingPopupWindow reads that map alongside
 * confirm status, meeting time and receiver checks. The map is concurrent so the adders and the
 * check can run on different threads.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarNotificationType;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CalendarDisappearManager {

    private static volatile CalendarDisappearManager instance;

    private CalendarDisappearManager() {
    }

    /**
     * Lazily creates the single instance with double-checked locking; the volatile field makes a
     * second thread see a fully built object.
     */
    public static CalendarDisappearManager getInstance() {
        if (instance == null) {
            synchronized (CalendarDisappearManager.class) {
                if (instance == null) {
                    instance = new CalendarDisappearManager();
                }
            }
        }
        return instance;
    }

    /**
     * A key absent from the map reads as version 0 in the hide check, so any positive version
     * there counts as not yet seen.
     */
    public final ConcurrentHashMap<String, Long> versionByKey = new ConcurrentHashMap<>();

    /**
     * Null or empty lists and null entries are skipped. A new key is stored as given; an existing
     * key is replaced only by a strictly greater version, so stored 5 with incoming 3 keeps 5, and
     * incoming 7 replaces it. Always returns true.
     */
    public final boolean addDisappearObjects(List<CalendarDisappearObject> disappearObjects) {
        if (disappearObjects != null && !disappearObjects.isEmpty()) {
            CalendarLogger.log(false,
                    "[CalendarDisappearManager] addCalendarDisappearObjects disappearObjects.size=",
                    String.valueOf(disappearObjects.size()));
            for (CalendarDisappearObject disappearObject : disappearObjects) {
                if (disappearObject == null) {
                    continue;
                }
                CalendarLogger.log(true, "[CalendarDisappearManager] disappear=",
                        disappearObject.toString());

                String key = disappearObject.getKey();
                if (this.versionByKey.containsKey(key)) {
                    long oldVersion = BooleanUtils.defaultIfNull(this.versionByKey.get(key), 0L);
                    CalendarLogger.log(true,
                            "[CalendarDisappearManager] key=", key, " exists, oldVersion=",
                            String.valueOf(oldVersion),
                            ", newVersion=", String.valueOf(disappearObject.version));
                    if (disappearObject.version > oldVersion) {
                        this.versionByKey.put(key, disappearObject.version);
                        CalendarLogger.log(true,
                                "[CalendarDisappearManager] key=", key,
                                " exists, newVersion replace oldVersion.");
                    }
                } else {
                    this.versionByKey.put(key, disappearObject.version);
                }
            }
        }
        return true;
    }

    /**
     * Records one shown popup under its unique key with the same keep-the-higher rule, so a later
     * check with an equal or lower version hides it. Null input is ignored and the result is
     * always true.
     */
    public final boolean addAlreadyShownPopup(FloatWindowParam2 floatWindowParam) {
        if (floatWindowParam == null) {
            return true;
        }

        CalendarLogger.log(true,
                "[CalendarDisappearManager] addCalendarAlreadyShownPopup floatWindowParam=",
                floatWindowParam.toString());

        String key = floatWindowParam.getUniqueKey();
        if (this.versionByKey.containsKey(key)) {
            long oldVersion = BooleanUtils.defaultIfNull(this.versionByKey.get(key), 0L);
            CalendarLogger.log(false, "[CalendarDisappearManager] key=", key, " exists, oldVersion=",
                    String.valueOf(oldVersion),
                    ", newVersion=", String.valueOf(floatWindowParam.version));
            if (floatWindowParam.version > oldVersion) {
                this.versionByKey.put(key, floatWindowParam.version);
                CalendarLogger.log(false, "[CalendarDisappearManager] key=", key,
                        " exists, newVersion replace oldVersion.");
            }
        } else {
            this.versionByKey.put(key, floatWindowParam.version);
        }

        return true;
    }

    /**
     * Returns true to hide. The checks run in order and the first match wins: null param, invalid
     * confirm status, cached version, ended meeting, zero-length meeting past its grace period,
     * and non-receiver for non-reminder types. False comes back only when every check passes.
     */
    public final boolean shouldHideNewDingPopupWindow(FloatWindowParam2 floatWindowParam) {
        if (floatWindowParam == null) {
            CalendarLogger.log(false, "shouldHideNewDingPopupWindow floatWindowParam=null.");
            return true;
        }

        if (!EventFilterUtils.isValidConfirmStatus(floatWindowParam.confirmStatus)) {
            CalendarLogger.log(false, "shouldHideNewDingPopupWindow meeting confirmed, uniqueKey=",
                    floatWindowParam.getUniqueKey());
            return true;
        }

        // An empty key or a cached version at least as new counts as already handled
        boolean cacheMatch = true;
        String uniqueKey = floatWindowParam.getUniqueKey();
        if (!TextUtils.isEmpty(uniqueKey)) {
            long cachedVersion = BooleanUtils.defaultIfNull(this.versionByKey.get(uniqueKey), 0L);
            // Example: version 5 against cached 5 hides; version 6 against cached 5 or no entry
            // goes on. Version 0 with no entry also hides, since 0 <= 0.
            cacheMatch = floatWindowParam.version <= cachedVersion;
        }
        if (cacheMatch) {
            CalendarLogger.log(false, "shouldHideNewDingPopupWindow cache match, uniqueKey=",
                    floatWindowParam.getUniqueKey());
            return true;
        }

        // Applies only to meetings with a positive duration: once now reaches endTime the popup
        // hides. A meeting whose endTime is not after startTime falls through to the next check.
        if (DateTimeUtils.currentTimeMillis() >= floatWindowParam.endTime
                && floatWindowParam.endTime > floatWindowParam.startTime) {
            CalendarLogger.log(false, "shouldHideRemindPopupWindow meeting is End or Cancel or deleted. uniqueKey=",
                    floatWindowParam.getUniqueKey());
            return true;
        }

        // A zero-length meeting stays showable until 120000 ms after its time; with both times at
        // 10:00, the popup shows until 10:02 and hides from then on.
        if (DateTimeUtils.currentTimeMillis() - floatWindowParam.endTime >= 120000L
                && floatWindowParam.startTime == floatWindowParam.endTime) {
            CalendarLogger.log(false, "shouldHideRemindPopupWindow meeting.EndTime==meeting.StartTime, ",
                    "in[0,2]mins can show popup win", floatWindowParam.getUniqueKey());
            return true;
        }

        // Reminder notifications skip the receiver test; every other type hides unless isReceiver
        // accepts the receivers.
        if (floatWindowParam.notificationType != EnumCalendarNotificationType.REMIND
                .getValue() && !EventFilterUtils.isReceiver(floatWindowParam.receivers)) {
            CalendarLogger.log(false, "shouldHideNewDingPopupWindow not receiver, uniqueKey=",
                    floatWindowParam.getUniqueKey());
            return true;
        }

        return false;
    }
}
