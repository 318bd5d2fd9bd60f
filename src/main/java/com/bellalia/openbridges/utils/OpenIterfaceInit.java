package com.bellalia.openbridges.utils;

import android.text.TextUtils;

import com.bellalia.dcAppPlatform.dao.LitterAppDao;
import com.bellalia.dccommonlib.entity.LitterAppEntity;
import com.bellalia.openbridges.entity.PayBridgeModel;

/** Looks up a light app among the user's mini-apps kept on the device (as the server last listed them). */
public class OpenIterfaceInit {

    /**
     * The light app appId (or, when appKey is given, the one whose id is appKey) as a pay model with
     * its appId, name and icon (headPic); null when the device holds no such app.
     */
    public static PayBridgeModel getAppInfo(String appId, String appKey) {
        for (LitterAppEntity app : new LitterAppDao().queryAll()) {
            if (TextUtils.isEmpty(appKey) ? TextUtils.equals(appId, app.appId) : TextUtils.equals(appKey, app.id)) {
                PayBridgeModel model = new PayBridgeModel();
                model.appId = app.appId;
                model.appName = app.name;
                model.headPic = app.pic;
                return model;
            }
        }
        return null;
    }
}
