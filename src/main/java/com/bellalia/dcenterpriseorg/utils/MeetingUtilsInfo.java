/*
 * Keeps the meeting identity as a JSON string in shared preferences and caches its parsed form in
 * memory. setMeetingInfo stores new JSON and drops the cache, and getMeetingUserInfo parses the
 * stored string on its first call after that.
 */
package com.bellalia.dcenterpriseorg.utils;

import android.text.TextUtils;

import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.dcenterpriseorg.app.DCEnterpriseOrgLike;
import com.bellalia.dcenterpriseorg.entity.MeetingPersonInfo;

/** Who I am in video meetings: stored as JSON (OrgDataUtils.getUserInfo writes it). */
public class MeetingUtilsInfo {
    private static final String KEY = "meeting_user_info";
    private static MeetingPersonInfo meetingUserInfo;

    public static void setMeetingInfo(String json) {
        // Dropping the cache makes the next read parse the new JSON instead of returning the old
        // record.
        meetingUserInfo = null;
        SharedPreferenceUtil.putString(DCEnterpriseOrgLike.getInstance().getApplication(), KEY, json);
    }

    /** The stored record, or null when none was stored. */
    public static MeetingPersonInfo getMeetingUserInfo() {
        if (meetingUserInfo == null) {
            String json = SharedPreferenceUtil.getString(DCEnterpriseOrgLike.getInstance().getApplication(), KEY, "");
            if (!TextUtils.isEmpty(json)) {
                meetingUserInfo = GsonUtil.getGson().fromJson(json, MeetingPersonInfo.class);
            }
        }
        return meetingUserInfo;
    }
}
