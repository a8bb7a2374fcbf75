package com.alibaba.android.mozisdk.framework.extension;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringUtils;

/**
 * String key/value store that tells listeners about real changes only. A missing key reads as the
 * empty string and never as null.
 */
public class ValueExtension {

    private Map<String, String> values = new ConcurrentHashMap<String, String>();
    private List<ValueListener> listeners = new CopyOnWriteArrayList<ValueListener>();
    private List<ValueChangeListener> changeListeners = new CopyOnWriteArrayList<ValueChangeListener>();

    /**
     * @deprecated please use {@link #addChangeListener(ValueChangeListener)}
     *
     * Add a value listener. The listener duplication will be filtered automatically.
     */
    @Deprecated
    public final void addListener(ValueListener listener) {
        // Duplicates are found with equals(). A null listener is accepted here but skipped when
        // values change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @deprecated please use {@link #removeChangeListener(ValueChangeListener)}
     *
     * Remove a value listener
     */
    @Deprecated
    public final void removeListener(ValueListener listener) {
        listeners.remove(listener);
    }

    /**
     * Add a value change listener. The listener duplication will be filtered automatically.
     */
    public final void addChangeListener(ValueChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    /**
     * Remove a value change listener
     */
    public final void removeChangeListener(ValueChangeListener listener) {
        if (listener != null) {
            changeListeners.remove(listener);
        }
    }

    public final void putAll(Map<String, String> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                String value = entry.getValue();
                setValue(key, value);
            }
        }
    }

    /**
     * An empty or null key is ignored, and a null value is stored as "". So setting null on an
     * absent key does nothing, because the old value already reads as "".
     */
    public final void setValue(String key, String value) {

        if (StringUtils.isEmpty(key)) {
            return;
        }

        if (value == null) {
            value = "";
        }

        // For a key never set, oldValue is "" rather than null, and change listeners receive that
        // "".
        String oldValue = getValue(key);
        if (StringUtils.equals(oldValue, value)) {
            return;
        }

        // The value is stored before any listener runs, so getValue inside a listener returns the
        // new value. Deprecated listeners are notified before change listeners.
        values.put(key, value);

        for (ValueListener listener : listeners) {
            if (listener != null) {
                listener.onValueChange(key, value);
            }
        }

        for (ValueChangeListener listener : changeListeners) {
            if (listener != null) {
                listener.onValueChange(key, oldValue, value);
            }
        }
    }

    /**
     * Never returns null, including for an empty key.
     */
    public final String getValue(String key) {
        if (StringUtils.isEmpty(key)) {
            return "";
        }
        String ret = values.get(key);
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    public interface ValueListener {
        /**
         * When the value is changed, this method will be called.
         * Each listener should filter out useless changes with the key parameter
         */
        void onValueChange(String key, String value);
    }

    public interface ValueChangeListener {
        /**
         * When the value is changed, this method will be called.
         * Please do note that listener will not be triggered when the value is not actually changed.
         * Each listener can filter out useless changes with the key parameter
         */
        void onValueChange(String key, String oldValue, String newValue);
    }
}
