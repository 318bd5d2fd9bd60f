/*
 * Profile response: account identity, contact and work details, timestamps, notification config,
 * source, location, privacy settings and the last login record.
 */
package com.bellalia.yiyaoren.myinfo.response;

import com.bellalia.common.http.BaseResponse;

public class PersonalInfoRespone extends BaseResponse {

    public DataBean data;

    /**
     * Nested beans stay null whenever their objects are absent from the payload.
     */
    public static class DataBean {
        public int id;
        public int userId;
        public int userType;
        public String name;
        public int age;
        public String username;
        public String telephone;
        public String realName;
        public String workUnit;
        public String position;
        /**
         * A validity flag kept beside a numeric validity period.
         */
        public boolean validity;
        public long validityPeriod;
        public String headPicFileName;
        public String openId;
        public int status;
        /**
         * Timestamps are held as long; their unit is not fixed here.
         */
        public long createTime;
        public long modifyTime;
        public long lastLoginTime;
        public UserConfigBean userConfig;
        public boolean needResetPassword;
        public SourceBean source;
        public LocBean loc;
        public SettingsBean settings;
        public int suspend;
        public LoginLogBean loginLog;

        public static class UserConfigBean {
            public boolean newMsgRemind;
            public String ringSound;
            public String remindVoice;
        }

        public static class SourceBean {
            public int sourceType;
        }

        /**
         * Each setting is an int code rather than a boolean, so callers compare it against the
         * specific values that the service uses.
         */
        public static class SettingsBean {
            public int ispushflag;
            public int allowGreet;
            public int patientVerify;
            public int doctorVerify;
            public int friendsVerify;
            public int allowAtt;
            public int dispMsgDetail;
            public int needAssistant;
        }

        public static class LocBean {
            public int lng;
            public int lat;
        }

        /**
         * Describes the most recent login session.
         */
        public static class LoginLogBean {
            public String serial;
            public long loginTime;
            public int isFirstLogin;
            public int offlineTime;
            public int longitude;
            public int latitude;
        }
    }
}
