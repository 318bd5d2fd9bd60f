package com.bellalia.yiyaoren.videomeeting.entity;

/**
 * The meeting home's configuration: the light-app pages for the meeting records and for buying,
 * upgrading and extending meeting rooms.
 */
public class HomeConfigInfo {
    public String meetingRecordPage;
    public String openMeetingRoomTimePage;
    public String addMeetingRoomCubePage;
    public String upgradeMeetingRoomCubeVolumePage;
    public String prestoreMeetingRoomTimeVolumePage;
    public String prolongMeetingRoomExpiryDatePage;

    public String getOpenMeetingRoomTimePage() {
        return openMeetingRoomTimePage;
    }

    public String getAddMeetingRoomCubePage() {
        return addMeetingRoomCubePage;
    }

    public String getUpgradeMeetingRoomCubeVolumePage() {
        return upgradeMeetingRoomCubeVolumePage;
    }

    public String getPrestoreMeetingRoomTimeVolumePage() {
        return prestoreMeetingRoomTimeVolumePage;
    }

    public String getProlongMeetingRoomExpiryDatePage() {
        return prolongMeetingRoomExpiryDatePage;
    }
}
