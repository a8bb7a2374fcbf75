/*
 * Wraps callbacks through CallbackProxies, tied to an owning activity.
 */
package com.alibaba.doraemon.eventbus;

import android.app.Activity;

import unnamed.CallbackProxies;

/** Hands out callbacks that are dropped once their activity is gone. */
public class EventButler {
    @SuppressWarnings("unchecked")
    public <T> T newCallback(T callback, Class<?> iface, Object owner) {
        // owner must be an Activity or this throws ClassCastException; iface is taken as the
        // callback's type without a check.
        return CallbackProxies.wrap(callback, (Class<T>) iface, (Activity) owner);
    }
}
