/*
 * Singleton store of string settings. Each group is its own SharedPreferences file, named
 * "cloud_setting_" plus the group, and keys within that file hold the values. setValue writes with
 * apply and notifies every listener only when the value really changed, passing on the TYPE_LOCAL
 * or TYPE_REMOTE type the caller gave. Listeners live in a CopyOnWriteArrayList, so they may add
 * or remove themselves during a notification.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppHolder;

/**
 * Settings by group and key, as the remote config feed sets them and as the app changes them,
 * kept in the app's preferences; listeners hear each change of a value.
 */
public class CloudSettingMemCache {
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_REMOTE = 1;
    private static final CloudSettingMemCache INSTANCE = new CloudSettingMemCache();

    private final List<CacheChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static CloudSettingMemCache getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(String group) {
        return AppHolder.context.getSharedPreferences("cloud_setting_" + group, 0);
    }

    public String getValue(String group, String key) {
        return prefs(group).getString(key, null);
    }

    /** Sets a value (null removes it); a changed value is told to the listeners. */
    public void setValue(String group, String key, String value, int type) {
        // The old value must be read before the write, or the comparison would see the new value.
        String old = getValue(group, key);
        prefs(group).edit().putString(key, value).apply();
        // TextUtils.equals treats two nulls as equal, so removing a missing key notifies nobody;
        // changing "a" to "b" notifies with old "a" and new "b".
        if (!TextUtils.equals(old, value)) {
            for (CacheChangedListener listener : listeners) {
                listener.onValueChange(group, key, old, value, type);
            }
        }
    }

    public void addListener(CacheChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CacheChangedListener listener) {
        listeners.remove(listener);
    }

    public interface CacheChangedListener {
        void onValueChange(String group, String key, String oldValue, String newValue, int type);

        @Deprecated
        void onStatusChange(String group, String key, int oldStatus, int newStatus);
    }
}
