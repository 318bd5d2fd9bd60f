package com.bellalia.common;

import android.content.Context;

import com.bellalia.router.simpleImpl.DApplicationLike;

/**
 * The app's context, for code that has none at hand.
 */
public class Cts {

    public static Context getContext() {
        return DApplicationLike.app != null ? DApplicationLike.app : DCommonSdk.mContext;
    }
}
