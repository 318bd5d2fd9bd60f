package com.bellalia.common.utils;

/** The state of the video meeting the user is in (0: none). */
public class MeetingStateUtils {
    private static int videoMeetingState;

    public static void setVideoMeetingState(int state) {
        videoMeetingState = state;
    }
}
