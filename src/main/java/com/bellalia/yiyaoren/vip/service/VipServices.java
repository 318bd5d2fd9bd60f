/*
 * Implements IVipService as a single-slot store for the router-package VipApi. setVipMessage
 * replaces the held object, and getVipMessage returns it, or null before the first set. init does
 * nothing.
 */
package com.bellalia.yiyaoren.vip.service;

import android.content.Context;

import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.interfaces.IVipService;

public class VipServices implements IVipService {
    /**
     * The type is written fully qualified because this package has its own VipApi, which an import
     * would clash with.
     */
    private com.bellalia.android.auto.router.YiyaorenVipLibraryapi.VipApi vipApi;

    @Override
    public void init(Context context) {
    }

    @Override
    public void setVipMessage(com.bellalia.android.auto.router.YiyaorenVipLibraryapi.VipApi vipApi) {
        this.vipApi = vipApi;
    }

    @Override
    public com.bellalia.android.auto.router.YiyaorenVipLibraryapi.VipApi getVipMessage() {
        return vipApi;
    }
}
