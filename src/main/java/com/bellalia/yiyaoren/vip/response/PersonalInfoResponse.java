/*
 * Models the user profile reply requested in YyrVipLike.getPersonalInfo. That code reads only
 * validity and validityPeriod, copying them into the VIP message as isVip and vipEndTime. The rest
 * of the profile is carried in nested beans. They cover location, the last login, privacy and
 * verification settings, notification config and the account's source.
 */
package com.bellalia.yiyaoren.vip.response;

import com.bellalia.common.http.BaseResponse;

public class PersonalInfoResponse extends BaseResponse {

    public static class DataBean {

        public String openId;
        /**
         * Numeric ids here are int, while the id sent in the request comes from
         * DcUserDB.getUserId().
         */
        public int userId;
        public LocBean loc;
        public LoginLogBean loginLog;
        public SettingsBean settings;
        public String name;
        public String headPicFileName;
        public int userType;
        public String position;
        public String workUnit;
        public int age;
        /**
         * Read by getPersonalInfo as the user's VIP flag.
         */
        public boolean validity;
        /**
         * Copied unchanged into VipApi.vipEndTime.
         */
        public long validityPeriod;
        public int status;
        public int suspend;
        public long lastLoginTime;
        public boolean needResetPassword;
        public String telephone;
        public String username;
        public int id;
        public String realName;
        public long createTime;
        public long modifyTime;
        public UserConfigBean userConfig;
        public SourceBean source;

        public static class LocBean {
            public int lat;
            public int lng;
        }

        public static class LoginLogBean {
            public String serial;
            public int offlineTime;
            public long loginTime;
            public int latitude;
            public int longitude;
            public int isFirstLogin;
        }

        public static class SettingsBean {
            public int allowAtt;
            public int dispMsgDetail;
            public int ispushflag;
            public int allowGreet;
            public int patientVerify;
            public int doctorVerify;
            public int friendsVerify;
            public int needAssistant;
        }

        public static class UserConfigBean {
            public boolean newMsgRemind;
            public String remindVoice;
            public String ringSound;
        }

        public static class SourceBean {
            public int sourceType;
        }
    }
}
