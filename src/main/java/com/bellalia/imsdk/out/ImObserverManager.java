package com.bellalia.imsdk.out;

/** Holds the app's listener of the SDK. */
public class ImObserverManager {
    public static OnImSdkListener imSdkListener;
}
