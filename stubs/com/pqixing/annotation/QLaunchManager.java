// Stand-in for the pqixing launch manager (com.pqixing.annotation.QLaunchManager), which a build
// plugin fills in: nothing is generated here, so the launcher list is empty and the build config
// name and build time are empty (callers fall back to their own values).
package com.pqixing.annotation;

import java.util.HashSet;
import java.util.Set;

public class QLaunchManager {

    public static final Set<String> activitys = new HashSet<>();

    public static String getBuildConfig() {
        return "";
    }

    public static String getBuildTimeStr() {
        return "";
    }
}
