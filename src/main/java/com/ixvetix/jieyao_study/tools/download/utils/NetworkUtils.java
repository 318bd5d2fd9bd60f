/*
 * Delegates the online check to the app's NetUtil.isNetworkConnected.
 */
package com.ixvetix.jieyao_study.tools.download.utils;

import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;

public class NetworkUtils {

    public static boolean isNetWorkOnLine() {
        return NetUtil.isNetworkConnected();
    }
}
