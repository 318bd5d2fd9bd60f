/*
 * Builds every meeting server address from the app's current environment base plus a fixed path.
 * Getters whose path ends in '/' expect the caller to append one more segment, as VMeetingUtils
 * does with the meeting id for the query address.
 */
package com.bellalia.agoravideo.util;

import com.bellalia.common.AppConfig;

/**
 * The meeting server's addresses. The server is the app's (AppConfig); the getters that end in "/"
 * take the id that callers add.
 */
public class VChatUrls {

    /**
     * Reads the base on each call, so a change of environment applies to the next address built.
     */
    public static String makeUrl(String path) {
        String base = AppConfig.getEnvi();
        // Joins with exactly one slash whether or not the base ends in one: base 'h/x/' or 'h/x'
        // with 'meeting/v2/chat/list' both give 'h/x/meeting/v2/chat/list'.
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    public static String addInvitation() {
        return makeUrl("meeting/v2/invitation/add");
    }

    public static String applyJoin() {
        return makeUrl("meeting/v2/apply/join/");
    }

    public static String cancelApplyJoin() {
        return makeUrl("meeting/v2/apply/cancel/");
    }

    public static String chatPraise() {
        return makeUrl("meeting/v2/chat/praise");
    }

    public static String chatSendMsg() {
        return makeUrl("meeting/v2/chat/sendMsg");
    }

    public static String getAllArea() {
        return makeUrl("meeting/v2/department/allArea");
    }

    public static String getAllDepartment() {
        return makeUrl("meeting/v2/department/allDepartment");
    }

    public static String getAllHospitalLevel() {
        return makeUrl("meeting/v2/department/allHospitalLevel");
    }

    public static String getMeetingInviteText() {
        return makeUrl("meeting/v2/invitation/text/");
    }

    public static String meetingCallAllUser() {
        return makeUrl("meeting/v2/call/allUser/");
    }

    public static String meetingCallUser() {
        return makeUrl("meeting/v2/call/user");
    }

    /**
     * Begin, delete, edit and end each take an appended segment; create2 takes none.
     */
    public static String meetingV2Begin() {
        return makeUrl("meeting/v2/info/begin/");
    }

    public static String meetingV2Create2() {
        return makeUrl("meeting/v2/info/create2");
    }

    public static String meetingV2Del() {
        return makeUrl("meeting/v2/info/delete/");
    }

    public static String meetingV2Edit() {
        return makeUrl("meeting/v2/info/edit/");
    }

    public static String meetingV2End() {
        return makeUrl("meeting/v2/info/end/");
    }

    /**
     * fetchState ends in '/' and takes a segment, while saveState posts to a fixed path.
     */
    public static String meetingV2FetchState() {
        return makeUrl("meeting/v2/state/fetch/");
    }

    public static String meetingV2FixedList() {
        return makeUrl("meeting/v2/fixed/list");
    }

    public static String meetingV2GiftList() {
        return makeUrl("meeting/v2/gift/list/");
    }

    public static String meetingV2GiftSend() {
        return makeUrl("meeting/v2/gift/send");
    }

    public static String meetingV2Manage() {
        return makeUrl("meeting/v2/info/manage");
    }

    public static String meetingV2MyCalendar() {
        return makeUrl("meeting/v2/info/myCalendar/");
    }

    public static String meetingV2MyFixed() {
        return makeUrl("meeting/v2/fixed/my");
    }

    public static String meetingV2MyPersonalRoom() {
        return makeUrl("meeting/v2/personal/room/");
    }

    /**
     * VMeetingUtils.queryMeeting appends the meeting id here and sends a GET.
     */
    public static String meetingV2QueryInfo() {
        return makeUrl("meeting/v2/info/query/");
    }

    /**
     * Unlike query, queryPrivate has no trailing slash and takes no appended segment.
     */
    public static String meetingV2QueryPrivate() {
        return makeUrl("meeting/v2/info/queryPrivate");
    }

    public static String meetingV2QueryRoomNumber() {
        return makeUrl("meeting/v2/info/queryRoomNumber/");
    }

    public static String meetingV2SaveState() {
        return makeUrl("meeting/v2/state/save");
    }

    public static String meetingV2UserSearch() {
        return makeUrl("meeting/v2/user/search");
    }

    public static String meetingV2UserState() {
        return makeUrl("meeting/v2/user/state/");
    }

    /**
     * The v3 edit address sits beside meetingV2Edit; both take an appended segment.
     */
    public static String meetingV3Edit() {
        return makeUrl("meeting/v3/info/edit/");
    }

    /**
     * VMeetingUtils.reqJoinMeetingV3 posts here with meetingId and joinUser in the body.
     */
    public static String meetingV3Join() {
        return makeUrl("meeting/v3/info/join");
    }

    public static String searchCompanyUserList() {
        return makeUrl("meeting/v2/department/searchCompanyUser");
    }

    public static String searchDepartmentUserList() {
        return makeUrl("meeting/v2/department/searchDepartmentUser");
    }

    /**
     * The department addresses carry no trailing slash and take nothing appended.
     */
    public static String startDepartmentMeeting() {
        return makeUrl("meeting/v2/department/start");
    }
}
