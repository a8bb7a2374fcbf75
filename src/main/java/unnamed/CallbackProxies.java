/*
 * Wraps a callback in a dynamic proxy for its interface. Each call checks the weakly held
 * activity: while it is alive the call goes to the real callback, and otherwise the proxy returns
 * a zero-like default for the method's return type. Exceptions thrown by the callback reach the
 * caller unwrapped.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Ties a callback to an activity: the returned proxy passes each call on while the activity is
 * alive and drops it once the activity is finishing or destroyed.
 */
public final class CallbackProxies {
    private CallbackProxies() {
    }

    public static <T> T wrap(T callback, Class<T> iface, Activity activity) {
        if (callback == null) {
            // A null callback gives null rather than a proxy.
            return null;
        }
        // Held weakly, so a pending proxy does not keep a finished activity in memory.
        WeakReference<Activity> owner = new WeakReference<>(activity);
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface},
                (p, method, args) -> {
                    // Methods declared by Object, such as equals, hashCode and toString, are
                    // always passed on, so the proxy behaves normally in collections and logs even
                    // after the activity is gone.
                    if (method.getDeclaringClass() == Object.class
                            || ActivityStateChecker.isActivityAlive(owner.get())) {
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the callback's own exception instead of the reflection
                            // wrapper.
                            throw e.getCause();
                        }
                    }
                    return defaultValue(method);
                });
        return iface.cast(proxy);
    }

    /**
     * A proxy handler that returns null for a primitive return type makes the proxy throw
     * NullPointerException, so each primitive needs a boxed zero. For example, a boolean method
     * returns false and a long method returns 0L.
     */
    private static Object defaultValue(Method method) {
        Class<?> type = method.getReturnType();
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        // Only int reaches this line, because every other primitive type is handled above.
        return 0;
    }

    public static ChatTrackerHolder.Tracker getTracker() {
        return ChatTrackerHolder.getTracker();
    }
}
