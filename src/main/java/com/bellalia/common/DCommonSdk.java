package com.bellalia.common;

import android.content.Context;

import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.toolbox.OnCommonRequestListener;

/** The shared library's settings: the app context (set by BellaLiaApplication) and the request hook. */
public class DCommonSdk {
    public static Context mContext;

    public static void setCommonRequestListener(OnCommonRequestListener listener) {
        DCommonRequestV2.setCommonListener(listener);
    }
}
