/*
 * Starts a video call to a meeting number through two chained GET requests on the IM SDK's Volley
 * queue. The first request checks the room record and stops with a toast if the record is missing
 * or its time balance is below -1. The second asks whether a meeting is already running on that
 * number, then either joins it or opens the screen that creates a new call. Every error is shown
 * as a toast on the calling activity.
 */
package com.ixvetix.jieyao.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.activity.VideoLinkCreateCallActivity;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.yiyaoren.videomeeting.entity.MeetingRoomInfo;

public class VideoLinkUtils {
    public static void checkRoomStateToCall(final Activity mThis, final String meetingNumber, final String targetUserName) {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2()
        {
            @Override
            public void onSuccess(String result)
            {
                if(result == null)
                {
                    onError("会议室数据错误");
                    return;
                }

                MeetingRoomInfo roomInfo=JSON.parseObject(result,MeetingRoomInfo.class);

                // A timeVolume of -1 still passes; only -2 or lower is rejected.
                if(roomInfo.timeVolume<-1)
                {
                    onError("会议室已欠费");
                    return;
                }
                // The second request is sent only after the room passes both checks.
                checkInMeeting( mThis,meetingNumber,targetUserName);
            }
            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.makeUrl("meeting/number/getMeetingNumberInfo/"+meetingNumber), listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }
    public static void checkInMeeting( final Activity mThis, final String meetingNumber, final String targetUserName) {

        SimpleResultListenerV2 listener = new SimpleResultListenerV2()
        {
            @Override
            public void onSuccess(String result)
            {
                // A null body means no meeting is running, so a new call is set up with the
                // meeting number as classId and the target's name.
                if(result==null)
                {
                    mThis.startActivity(new Intent(mThis, VideoLinkCreateCallActivity.class)
                            .putExtra("classId", meetingNumber)
                            .putExtra("targetName", targetUserName));
                    return;
                }
                VMeetingInfoVO roomInfo = JSON.parseObject(result,VMeetingInfoVO.class);

                // Otherwise the running meeting's id is used to join it.
                VMeetingUtils.joinRoomV3( roomInfo.id,mThis );

            }
            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
            }

        };

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.makeUrl("meeting/videocomm/getStartingMeeting/"+meetingNumber), listener);//检查是否已经在会议中
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

}
