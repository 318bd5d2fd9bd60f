/*
 * Gives the video-meeting SDK this app's answers through listener overrides. It returns fixed
 * app-code and meeting-model strings, reports guest status from UserInfo, and opens the company
 * contact picker to choose meeting guests. It also decides when the audience picker and the
 * organisation tab appear, and builds the joining user's parameters from the stored meeting person
 * info.
 */
package com.ixvetix.jieyao.app;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bellalia.agoravideo.OnAgoraVideoSdkListener;
import com.bellalia.agoravideo.entity.SelGuestExtra;
import com.bellalia.agoravideo.entity.VMeetingUserParam;
import com.bellalia.common.utils.Logger;
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.dcenterpriseorg.entity.MeetingPersonInfo;
import com.bellalia.dcenterpriseorg.utils.MeetingUtilsInfo;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.yiyaorencommon.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class YiyaorenAgoraListener extends OnAgoraVideoSdkListener {

    @Override
    public String appCode() {
        return "wjy";
    }

    @Override
    public String meetingModel() {
        return "wjy_meeting";
    }

    @Override
    public boolean checkGuest() {
        return UserInfo.isGuest();
    }

    @Override
    public void goSelMeetingGuest(Activity context, int requestCode, ArrayList<HashMap<String, String>> selectedGuests, int selectMaxCount) {
        // A null list is treated as empty, so the picker opens with nothing preselected.
        if (selectedGuests == null) {
            selectedGuests = new ArrayList<>();
        }
        ArrayList<String> ids = new ArrayList<>();
        for (HashMap<String, String> item : selectedGuests) {
            // Each guest map contributes its "userId" value; a map without that key adds null to
            // the id list.
            ids.add(item.get("userId"));
        }
        //选择人员
        ChoicePeopleInCompanyActivity.startCompanyContactChoice(context, requestCode,
                "", "", ids, null, null,
                true, false, false);

        Logger.e("goSelMeetingGuest>>","goSelMeetingGuest");

    }

    @Override
    public boolean showSelAudienceInOrder(SelGuestExtra selGuestExtra) {

        Logger.e("showSelAudienceInOrder>>","showSelAudienceInOrder");

        //没有IM群组时显示选择预约管理人员
        if(TextUtils.isEmpty(selGuestExtra.imGroupId)){
            return true;
        }

        return false;
    }

    /**
     * 参加会议用户信息
     */
    @Override
    public VMeetingUserParam makeMyUserParam() {
        Logger.e("makeMyUserParam>>","makeMyUserParam");
        MeetingPersonInfo meetingUserInfo = MeetingUtilsInfo.getMeetingUserInfo();
        if (meetingUserInfo == null) {
            return super.makeMyUserParam();
        }
        // The conversion round-trips through JSON, so fields carry over only where the JSON names
        // of MeetingPersonInfo and VMeetingUserParam match; a missing person or a parse error
        // falls back to the superclass default.
        String str = JSON.toJSONString(meetingUserInfo);
        try {
            return JSON.parseObject(str, VMeetingUserParam.class);
        } catch (Exception e) {
            e.printStackTrace();
            return super.makeMyUserParam();
        }
    }

    /**
     * 发起音视频会议：没有组织架构时隐藏组织架构tab
     */
    @Override
    public boolean hideRangeCompanyInOrder() {
        // The organisation tab is hidden exactly when the user has no organisation.
        if (OrgDataUtils.haveOrg()) {
            return false;
        } else {
            return true;
        }
    }
}
