package com.bellalia.imsdk;

import android.content.Context;

import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.imsdk.net.ImPolling;
import com.bellalia.imsdk.net.ImSocket;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.out.ImObserverManager;
import com.bellalia.imsdk.out.OnImSdkListener;

/**
 * The IM SDK: holds the application context, the signed-in user and the app's listener, and
 * points the HTTP calls and the polling at the IM server (changeIp).
 */
public class ImSdk {
    private static ImSdk instance;

    public Context context;
    public String accessToken;
    public String userId;
    public String userName;
    public String userAvatar;
    public String appDir;
    public String voicesDir;
    public String videosDir;
    public String picturesDir;

    /** Feature switches the app may turn on. */
    public boolean showUserAuthenticate;
    public boolean ignoreAddToGroup;
    public boolean supportContactAddMember;
    public boolean showGroupInviteConfirm;
    public boolean openGroupSeniorAudit;

    public static synchronized ImSdk getInstance() {
        if (instance == null) {
            instance = new ImSdk();
        }
        return instance;
    }

    public void initSdk(Context context, String appDir, String voicesDir, String videosDir, String picturesDir) {
        this.context = context.getApplicationContext();
        com.bellalia.common.media.utils.MedicineApplication.context = this.context;
        this.appDir = appDir;
        this.voicesDir = voicesDir;
        this.videosDir = videosDir;
        this.picturesDir = picturesDir;
    }

    /** Sets the signed-in user; a change of user restarts the polling from the new user's data; the socket connects as the user. */
    public void initUser(String accessToken, String userId, String userName, String userType, String userAvatar) {
        boolean changed = userId != null && !userId.equals(this.userId);
        this.accessToken = accessToken;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        if (userId != null) DCommonRequestV2.HEADERS.put("userId", userId);
        if (changed) {
            ImPolling.getInstance().reset();
        }
        ImSocket.connect();
    }

    /** Points the IM calls at the server url and the socket at socketUrl (connected again). */
    public void changeIp(String url, String socketUrl) {
        PollingURLs.setBaseUrl(url, socketUrl);
        ImSocket.connect();
    }

    public void setImSdkListener(OnImSdkListener listener) {
        ImObserverManager.imSdkListener = listener;
    }

    public OnImSdkListener getImSdkListener() {
        if (ImObserverManager.imSdkListener == null) {
            ImObserverManager.imSdkListener = new OnImSdkListener();
        }
        return ImObserverManager.imSdkListener;
    }
}
