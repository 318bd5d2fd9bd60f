/*
 * Each getter builds its full address with VChatUrls.makeUrl from a path under meeting/, computing
 * it again on every call.
 */
package com.bellalia.yiyaoren.videomeeting.constants;

import com.bellalia.agoravideo.util.VChatUrls;

/**
 * The meeting server's addresses for meeting rooms and booked meetings; the getters that end in
 * "/" take the id or number that callers add.
 */
public class VideoLinkUrls {

    public static String getMyRooms() {
        return VChatUrls.makeUrl("meeting/number/getMyMeetingNumbers/");
    }

    public static String activeMeetingNumber() {
        return VChatUrls.makeUrl("meeting/number/activeMeetingNumber/");
    }

    public static String quickStartMeeting() {
        return VChatUrls.makeUrl("meeting/videocomm/quickStartMeeting/");
    }

    public static String updateMeetingName() {
        return VChatUrls.makeUrl("meeting/number/updateMeetingName");
    }

    public static String meetingCreate() {
        return VChatUrls.makeUrl("meeting/v2/info/create");
    }

    public static String queryWjyAppointmentList() {
        return VChatUrls.makeUrl("meeting/v2/info/queryWjyAppointmentList");
    }

    public static String queryAppointmentList() {
        return VChatUrls.makeUrl("meeting/v2/info/queryAppointmentList");
    }

    /**
     * Read by Constants.checkHomeConfig, which caches what this address answers.
     */
    public static String getHomeConfig() {
        return VChatUrls.makeUrl("meeting/config/getHomeConfig");
    }
}
