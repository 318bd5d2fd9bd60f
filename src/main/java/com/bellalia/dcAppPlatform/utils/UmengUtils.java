package com.bellalia.dcAppPlatform.utils;

import bellalia.aspectjx.TrackManager;

/**
 * Counts the app's named statistics events (Umeng event ids) with the other tracked events.
 */
public class UmengUtils {

    public static void UmengEvent(String eventId) {
        TrackManager.record(eventId, "umeng", null, null);
    }
}
