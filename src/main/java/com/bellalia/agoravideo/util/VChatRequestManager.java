package com.bellalia.agoravideo.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bellalia.agoravideo.activity.VMeetingInvitedActivity;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.common.async.SimpleResultListenerV2;

/** Requests made for meetings from outside a screen (a push, an IM event). */
public class VChatRequestManager {

    /** An invitation to a meeting arrived: looks the meeting up and shows the invited screen. */
    public static void findInviteMeeting(final Context context, final String meetingId, final VMeetingUser fromUser, final String callId) {
        VMeetingUtils.queryMeeting(meetingId, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                VMeetingInfoVO info = JSON.parseObject(data, VMeetingInfoVO.class);
                VMeetingInvitedActivity.openUi(context, meetingId, info, fromUser, callId);
            }
        });
    }
}
