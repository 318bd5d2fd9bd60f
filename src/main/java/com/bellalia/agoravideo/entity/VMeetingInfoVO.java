package com.bellalia.agoravideo.entity;

import com.bellalia.imsdk.archive.entity.ArchiveItem;

import java.io.Serializable;
import android.text.TextUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A meeting as the server answers it (meetingV2 query/list/create/edit). */
public class VMeetingInfoVO implements Serializable {
    public String id;
    public String name;
    public String meetingNumber;
    public String manageKey;
    public String partNumber;
    public String areaNumber;
    public long beginTime;
    public long endTime;
    /** 0 not begun, 1 in progress, 2 ended, 9 cancelled. */
    public int status;
    /** 1 manager, 2 host (compere), 3 audience, 4 outsider. */
    public int currentUserRole;
    /** 1 public, 2 inside the company, 3 private. */
    public int publicType;
    public int joinType;
    public int allowJoinPwd;
    public int allowJoinApply;
    public String joinPwd;
    public int creatorOnlineStatus;
    public String meetingModel;
    public String meetingIcon;
    public String creatorId;
    public String creatorName;
    public String creatorHeadPic;
    /** Who may join: 0 everyone, 1 only the invited, 2 the company's members. */
    public int joinRange;
    /** The role a joiner gets: 2 guest, 3 audience. */
    public int joinRole;
    /** Sent when creating: "now" or "appointment". */
    public String meetingType;
    /** Sent when creating on a personal room with a random number instead of the room's own. */
    public String primaryMeetingNumber;
    /** The creator as sent when creating. */
    public VMeetingUserParam creator;
    public ArrayList<UserTagVo> tagList;
    public ArrayList<String> tagIdList;
    /** IM groups whose members come in as hosts / as audience. */
    public List<ImGroupInfo> imGroupComperes;
    public List<ImGroupInfo> imGroupAudiences;
    public String createFrom;
    public String imGroupId;
    public int agoraRtcVideoProfile;
    public ArrayList<String> managerIds;
    public ArrayList<String> comperes;
    public ArrayList<String> audiences;
    public ArrayList<VMeetingUser> managerUser;
    public ArrayList<VMeetingUser> comperesUser;
    public ArrayList<VMeetingUser> audiencesUser;
    public ArrayList<DeptInMeeting> deptComperes;
    public ArrayList<DeptInMeeting> deptAudiences;
    /** The documents shared in the meeting. */
    public ArrayList<ArchiveItem> shareFiles;
    public VMeetingModeConfig modeConfig;
    /** Local: a placeholder row of a list. */
    public boolean empty;

    /** The room number as shown: the fixed room's part number when there is one. */
    public String makeNumber() {
        return TextUtils.isEmpty(partNumber) ? meetingNumber : partNumber;
    }

    /** The day the meeting begins, the list's section title. */
    public String makeStateStr() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(beginTime));
    }

    /** An IM group taken into a meeting (from a group chat's picker). */
    public static class ImGroupInfo implements Serializable {
        public String imGroupId;
        public String imGroupName;
    }
}
