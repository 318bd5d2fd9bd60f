package com.bellalia.makejar;

/**
 * Holds the bridge that the host (the light-app platform that loads this module) hands in, so that
 * the module's screens can call the host's actions.
 */
public class DCOpenBridgeManager {

    private static OpenBridgeInterface openBridgeInstance;

    public static void setOpenBridgeInstance(OpenBridgeInterface instance) {
        openBridgeInstance = instance;
    }

    public static OpenBridgeInterface getOpenBridgeInstance() {
        return openBridgeInstance;
    }
}
