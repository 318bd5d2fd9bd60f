/*
 * Native bridge for the my-info module. It extends YyrLightBridge and implements IYyrBridge,
 * overriding six handlers that each receive a LightAppNativeRequest and a LightAppNativeResponse,
 * and it keeps the Context it is built with in mContext.
 */
package com.bellalia.yiyaoren.myinfo.ui.bridge;

import android.content.Context;

import com.bellalia.common.lightbridge.LightAppNativeRequest;
import com.bellalia.common.lightbridge.LightAppNativeResponse;
import com.bellalia.yiyaorencommon.web.YyrLightBridge;
import com.bellalia.yiyaorencommon.web.interfaces.IYyrBridge;

public class MyInfoBridge extends YyrLightBridge implements IYyrBridge {

    /**
     * Set by the constructor and not reassigned anywhere in this class.
     */
    Context mContext;

    public MyInfoBridge(Context context) {
        mContext = context;
    }

    @Override
    public void gotoCheckCourse(LightAppNativeRequest request, LightAppNativeResponse response) {

    }

    @Override
    public void getBigPhotos(LightAppNativeRequest request, LightAppNativeResponse response) {

    }

    @Override
    public void getJumpLink(LightAppNativeRequest request, LightAppNativeResponse response) {

    }

    @Override
    public void getLocation(LightAppNativeRequest request, LightAppNativeResponse response) {

    }

    @Override
    public void setMenuButton(LightAppNativeRequest request, LightAppNativeResponse response) {

    }

    @Override
    public void gotoIM(LightAppNativeRequest request, LightAppNativeResponse response) {

    }
}
