/*
 * A lazily created singleton maps each observer to its NetWork-annotated methods, which are found
 * by reflection once, when the observer registers. The first registration also registers a
 * connectivity broadcast receiver on the application context. Each CONNECTIVITY_ACTION broadcast
 * reads the current NetType, and post calls every method whose filter matches it. Unregistering
 * only removes the observer; the receiver stays registered.
 */
package com.bellalia.yiyaorencommon.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells registered observers when the connection changes: each method of theirs marked
 * {@link NetWork} whose netType matches (AUTO matches all) is called with the new NetType.
 */
public class DcNetworkManager {

    /**
     * Declared volatile so the double-checked lock in getInstance hands other threads a fully
     * built manager.
     */
    private static volatile DcNetworkManager instance;

    /**
     * A ConcurrentHashMap lets post iterate while other threads register or unregister, without
     * ConcurrentModificationException.
     */
    private final Map<Object, List<Method>> observers = new ConcurrentHashMap<>();
    private Context registeredOn;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                post(NetworkUtils.getNetType());
            }
        }
    };

    public static DcNetworkManager getInstance() {
        if (instance == null) {
            synchronized (DcNetworkManager.class) {
                if (instance == null) {
                    instance = new DcNetworkManager();
                }
            }
        }
        return instance;
    }

    public void registerObserver(Object observer) {
        // Registering the same observer again is ignored, so its methods are called only once per
        // change; the check uses the observer's equals and hashCode.
        if (observer == null || observers.containsKey(observer)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // Walks the superclasses up to, but not including, Object, so annotated methods declared
        // in a base class are found as well.
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(NetWork.class) && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0] == NetType.class) {
                    // Makes private annotated methods invocable.
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        observers.put(observer, methods);
        registerReceiver();
    }

    public void unRegisterObserver(Object observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    private synchronized void registerReceiver() {
        Context context = NetworkUtils.context();
        // Compares by identity with the context already used, so the receiver is registered once
        // and later calls return early.
        if (context != null && registeredOn != context.getApplicationContext()) {
            registeredOn = context.getApplicationContext();
            registeredOn.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** Calls the observers' methods that wait for netType. */
    void post(NetType netType) {
        for (Map.Entry<Object, List<Method>> e : observers.entrySet()) {
            for (Method m : e.getValue()) {
                NetType wanted = m.getAnnotation(NetWork.class).netType();
                if (wanted == NetType.AUTO || wanted == netType) {
                    try {
                        // An exception from one method is printed and skipped, so the remaining
                        // methods and observers still receive the change.
                        m.invoke(e.getKey(), netType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
