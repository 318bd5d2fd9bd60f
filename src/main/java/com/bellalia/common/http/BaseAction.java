package com.bellalia.common.http;

/**
 * Facts about the app build that the server calls send along.
 */
public class BaseAction {

    /** The agent code of the app build; "100" marks an agent's build, this app is the main one. */
    public static String getAgentInfo(String packageName, boolean isIm) {
        return "0";
    }
}
