package com.bellalia.imsdk.net;

/**
 * The IM server's addresses. IM_BASE_URL (ending in "/") is set by ImSdk.changeIp; every call
 * lives under it.
 */
public class PollingURLs {
    public static String IM_BASE_URL = withSlash(System.getProperty("jieyao.server", "http://127.0.0.1:18765"));
    public static String SOCKET_URL = IM_BASE_URL.replaceFirst("^http", "ws") + "im/socket";

    public static void setBaseUrl(String url, String socketUrl) {
        if (url != null && url.length() > 0) {
            IM_BASE_URL = withSlash(url);
        }
        if (socketUrl != null && socketUrl.length() > 0) {
            SOCKET_URL = withSlash(socketUrl) + "im/socket";
        }
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    private static String im(String path) {
        return IM_BASE_URL + "im/" + path;
    }

    /** The changed groups and the events since a stamp (the polling). */
    public static String getGroupList() { return im("group/changed"); }
    /** The ids of the users of a user type, by page. */
    public static String getIdList() { return im("user/idList"); }
    /** A group's messages after (type 0) or before (type 1) msgId. */
    public static String getMessageV2() { return im("msg/list"); }
    public static String msgListByIds() { return im("msg/listByIds"); }
    public static String sendMsg() { return im("msg/send"); }
    public static String forwardMsg() { return im("msg/forward"); }
    public static String clearGroupMsg() { return im("msg/clear"); }
    public static String topGroup() { return im("group/top"); }
    public static String togglePush() { return im("group/togglePush"); }
    public static String groupInfo() { return im("group/info"); }
    public static String createGroup() { return im("group/create"); }
    public static String addGroupUser() { return im("group/addUser"); }
    public static String delGroupUser() { return im("group/delUser"); }
    public static String delGroup() { return im("group/delete"); }
    public static String quitGroup() { return im("group/quit"); }
    public static String updateGroupName() { return im("group/updateName"); }
    public static String updateNickName() { return im("group/updateNickName"); }
    public static String updateGroupPic() { return im("group/updatePic"); }
    public static String updateGroupIcon() { return im("group/updateIcon"); }
    public static String groupUsersByPage() { return im("group/users"); }
    public static String groupForScan() { return im("group/forScan"); }
    public static String scanGroupJoinNormal() { return im("group/scanJoin"); }
    public static String scanGroupJoinCircle() { return im("group/scanJoinCircle"); }
    /** The users (name, picture) of a list of ids. */
    public static String authUserInfo() { return im("user/auth"); }
    public static String setEndTimeToCurrent() { return im("secret/read"); }
    public static String entryFormActivityFind() { return im("activity/find"); }
    public static String getRecentFileList() { return im("files/recent"); }
    public static String sendNewFiles() { return im("files/send"); }
    public static String newSaveFiles() { return im("files/save"); }
    public static String isNewInMyFiles() { return im("files/isIn"); }
    /** The device's push token, held by the server for the signed-in user (PushUtils). */
    public static String registerDevice() { return im("device/register"); }
    public static String removeDevice() { return im("device/remove"); }
    public static String getPushSetting() { return im("user/pushSetting"); }
    public static String setPushSetting() { return im("user/setPushSetting"); }

    /** Group administration calls (SessionGroup), one path each. */
    public static String group(String action) { return im("group/" + action); }
}
