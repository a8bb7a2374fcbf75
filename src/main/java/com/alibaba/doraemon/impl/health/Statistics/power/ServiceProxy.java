/*
 * Swaps a manager's mService field for a dynamic proxy, so each call on it is first reported to
 * PowerMonitor.onServiceCall and then forwarded to the real service. When getBluetoothScan hands
 * back a binder, that binder is wrapped as well. Asking the binder proxy for its local interface
 * then yields an IBluetoothScan proxy, so scanner calls reach the monitor too.
 */
package com.alibaba.doraemon.impl.health.Statistics.power;

import android.bluetooth.IBluetoothScan;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A proxy in front of a system service interface inside the process: it hands each call to the
 * power monitor, which records the ones it counts with the caller's stack, then forwards the call
 * to the service. The LE scanner's service, which the Bluetooth service hands out as a binder,
 * gets a proxy of its own.
 */
final class ServiceProxy implements InvocationHandler {
    private static final String TAG = "ServiceProxy";

    private final Object mService;
    private final PowerMonitor mMonitor;

    private ServiceProxy(Object service, PowerMonitor monitor) {
        mService = service;
        mMonitor = monitor;
    }

    /**
     * Puts a proxy in front of the service interface that the manager holds in mService, once per
     * service: a service already behind a proxy is left as it is.
     */
    static void install(Object manager, PowerMonitor monitor) {
        if (manager == null) {
            return;
        }
        try {
            Field field = manager.getClass().getDeclaredField("mService");
            field.setAccessible(true);
            Object service = field.get(manager);
            // The check keeps a second install from stacking proxies, which would report every
            // call twice; a null service is left alone.
            if (service != null && !(Proxy.isProxyClass(service.getClass())
                    && Proxy.getInvocationHandler(service) instanceof ServiceProxy)) {
                field.set(manager, wrap(field.getType(), service, monitor));
            }
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot watch " + manager.getClass().getSimpleName(), e);
        }
    }

    private static Object wrap(Class<?> type, Object service, PowerMonitor monitor) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new ServiceProxy(service, monitor));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("queryLocalInterface".equals(method.getName())) {
            // Builds the scanner interface over the real binder and wraps it, so calls made
            // through the returned interface are reported; this call itself is not reported.
            return wrap(IBluetoothScan.class, IBluetoothScan.Stub.asInterface((IBinder) mService), mMonitor);
        }
        mMonitor.onServiceCall(method, args);
        Object result;
        try {
            result = method.invoke(mService, args);
        } catch (InvocationTargetException e) {
            // Rethrows what the service threw, such as a RemoteException, instead of the
            // reflection wrapper, so callers see the same exceptions as without the proxy.
            throw e.getCause();
        }
        return "getBluetoothScan".equals(method.getName()) && result != null
                ? wrap(IBinder.class, result, mMonitor) : result;
    }
}
