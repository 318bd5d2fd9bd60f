/*
 * Response type for a user's profile. DataBean nests settings, last-login, location, source and
 * notification-config beans beneath the user's own fields.
 */
package com.ixvetix.jieyao.model;

import com.bellalia.common.http.BaseResponse;

public class PersonalInfoRespone extends BaseResponse {


    /**
     * Times are held as long, ids and switches as int, and nested objects as separate static
     * beans.
     */
    public static class DataBean {

        public String realName;
        public int userType;
        public int status;
        public int id;
        public long createTime;
        public String name;
        public long lastLoginTime;
        public int suspend;
        public String telephone;
        public SettingsBean settings;
        public String headPicFileName;
        public boolean validity;
        public LoginLogBean loginLog;
        public int userId;
        public LocBean loc;
        public String username;
        public boolean needResetPassword;
        public long modifyTime;

        public String workUnit;
        public String position;
        public SourceBean source;
        public String openId;
        public int age;
        /**
         * Held as a long, like createTime and modifyTime.
         */
        public long validityPeriod;// 过期时间
        public UserConfigBean userConfig;

        /**
         * Holds the same ringSound and newMsgRemind pair as NotifySoundGetResponse.Data, plus
         * remindVoice.
         */
        public static class UserConfigBean{
            public String ringSound;
            public boolean newMsgRemind;
            public String remindVoice;
        }

        public static class SourceBean{
            public int sourceType;
        }

        /**
         * Each switch is an int; the sample shows only the values 0 and 1.
         */
        public static class SettingsBean {
            /**
             * dispMsgDetail : 1
             * ispushflag : 1
             * needAssistant : 0
             * allowGreet : 1
             * patientVerify : 0
             * allowAtt : 1
             * friendsVerify : 0
             * doctorVerify : 0
             */

            public int dispMsgDetail;
            public int ispushflag;
            public int needAssistant;
            public int allowGreet;
            public int patientVerify;
            public int allowAtt;
            public int friendsVerify;
            public int doctorVerify;
        }

        /**
         * longitude and latitude are ints here, as lng and lat are in LocBean.
         */
        public static class LoginLogBean {
            public int longitude;
            public int isFirstLogin;
            public String serial;
            public long loginTime;
            public int latitude;
            public int offlineTime;
        }

        public static class LocBean {
            /**
             * lng : 0
             * lat : 0
             */

            public int lng;
            public int lat;
        }
    }
}
