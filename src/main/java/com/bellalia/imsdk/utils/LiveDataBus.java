/*
 * Keeps one process-wide map from key to MutableLiveData, so every screen asking with the same key
 * gets the same instance and sees each value posted to it.
 */
package com.bellalia.imsdk.utils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/** Named channels between screens: with(key, type) gives the one LiveData kept under that key. */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        // The class argument is not checked: two callers using one key with different classes
        // share one LiveData.
        return (MutableLiveData<T>) (MutableLiveData<?>) data;
    }
}
