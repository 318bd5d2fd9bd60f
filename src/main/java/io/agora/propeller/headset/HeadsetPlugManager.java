/*
 * A single process-wide registry. The receivers call notifyHeadsetPlugged, which hands the plug
 * state and extras to each registered listener. Registering the same listener twice keeps one
 * entry. All three methods share the instance lock.
 */
package io.agora.propeller.headset;

import java.util.ArrayList;
import java.util.List;

/** Hands the headset plug state from the receivers to the listening screens. */
public class HeadsetPlugManager {
    private static final HeadsetPlugManager INSTANCE = new HeadsetPlugManager();
    private final List<IHeadsetPlugListener> listeners = new ArrayList<>();

    public static HeadsetPlugManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerHeadsetPlugListener(IHeadsetPlugListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterHeadsetPlugListener(IHeadsetPlugListener listener) {
        listeners.remove(listener);
    }

    public synchronized void notifyHeadsetPlugged(boolean plugged, Object... extra) {
        // Iterates over a copy, so a listener may unregister itself during the callback without a
        // ConcurrentModificationException. The lock is held while the listeners run.
        for (IHeadsetPlugListener listener : new ArrayList<>(listeners)) {
            listener.notifyHeadsetPlugged(plugged, extra);
        }
    }
}
