package com.bellalia.agoravideo.util;

import com.alibaba.fastjson.JSON;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.EventPL;

/** The IM events that belong to video meetings. */
public class VChatEventUtils {
    public static final String EVENT_MEETING_CALL = "meeting_call";

    /**
     * A call into a meeting (param meetingId, user: the caller as JSON, callId) shows the invited
     * screen. Returns true when the event was a meeting event and is handled here.
     */
    public static boolean handleEvent(EventPL event) {
        if (event == null || event.param == null || !EVENT_MEETING_CALL.equals(event.eventType)) {
            return false;
        }
        String user = event.param.get("user");
        VChatRequestManager.findInviteMeeting(ImSdk.getInstance().context, event.param.get("meetingId"),
                user == null ? null : JSON.parseObject(user, VMeetingUser.class), event.param.get("callId"));
        return true;
    }
}
