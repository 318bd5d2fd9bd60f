/*
 * Holds the fixed session ids and business-type codes the IM module compares against. It also
 * resolves the ids that differ by the signed-in user's type, as reported by UserInfoUtils. The
 * array getters build a new array on every call, so their user-type-dependent entries always
 * reflect the current user.
 */
package com.bellalia.yiyaorenim.im;

import android.text.TextUtils;

import com.bellalia.dccommonlib.Utils.UserInfoUtils;

/**
 * 系统会话id
 */

public class SessionGroupId {

    public static final String system_notification = "GROUP_002";

    public static final String system_feedback = "pub_016";

    public static final String shixintong_system_feedback = "pub_017";

    public static final String system_addFriend = "GROUP_0001";

    /**
     * The gtype codes are matched in ImOpenUtils.getClassForType to choose a chat screen.
     */
    public static final String gtype_friend = "16";

    public static final String gtype_friend2doctor = "3_16";
    //添加好友
    public static final String add_FriendType = "3_3";

    public static final String add_FriendType1 = "0_0";

    public static final String gtype_group = "8";

    public static final String gtype_shixitong = "17";

    //视频会议
    public static final String VIDEO_MEETING = "pub_video_meeting";

    public static final String wjy_meeting = "pub_wjy_meeting";

    public static final String group_biztype = "0";

    public static String[] getBizTypes(){
        // The current user's type comes first, followed by the friend-to-doctor and group business
        // types.
        return new String[]{UserInfoUtils.getUserType(),gtype_friend2doctor,group_biztype};
    }

    public static String[] getAddFriendIds(){
        return new String[]{system_addFriend};
    }

    public static String[] getAddBizTypes(){
        return new String[]{add_FriendType};
    }

    public static String[] getIds(){
        // Lists the fixed ids that ImOpenUtils.getClassForId handles, with feedback and meeting
        // resolved for the current user.
        return new String[]{system_notification, getPub_system_feedback(),
        getMeetingHelp(), system_addFriend};
    }

    public static String[] getExceptIds(){
        return null;
    }

    public static String getPub_system_feedback(){
        // A SHIXUNTONG user gets shixintong_system_feedback. WEIJIEYAO and any other user type get
        // system_feedback.
        if (TextUtils.equals(UserInfoUtils.getUserType(),"" + UserInfoUtils.UserType.SHIXUNTONG.getType())){
            return shixintong_system_feedback;
        }else if (TextUtils.equals(UserInfoUtils.getUserType(),"" + UserInfoUtils.UserType.WEIJIEYAO.getType())){
            return system_feedback;
        }
        return system_feedback;
    }

    public static String getMeetingHelp(){
        // SHIXUNTONG maps to VIDEO_MEETING and WEIJIEYAO to wjy_meeting. Any other or empty user
        // type also gets VIDEO_MEETING.
        if (TextUtils.equals(UserInfoUtils.getUserType(),"" + UserInfoUtils.UserType.SHIXUNTONG.getType())){
            return VIDEO_MEETING;
        }else if (TextUtils.equals(UserInfoUtils.getUserType(),"" + UserInfoUtils.UserType.WEIJIEYAO.getType())){
            return wjy_meeting;
        }
        return VIDEO_MEETING;
    }
}
