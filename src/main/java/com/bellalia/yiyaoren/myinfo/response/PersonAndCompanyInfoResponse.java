/*
 * Plain holder with no logic: BaseResponse's envelope around one DataBean, whose four parts are
 * set and read only through setters and getters, with no checks or defaults. Serializing a
 * DataBean serializes everything it holds, each part and each list element, so every nested bean
 * implements Serializable, and a new field of a non-serializable type would make it fail. Any part
 * may be null when not set.
 */
package com.bellalia.yiyaoren.myinfo.response;

import com.bellalia.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /health/user/getUserAndOrgInfo: the user's own profile (userInfo), their card in
 * their organization (baseOrgUserInfo), the organization (organizationInfo) and their meeting
 * numbers (meetingsInfo, type "personal" or "company"). Passed to the fragments as Serializable.
 */
public class PersonAndCompanyInfoResponse extends BaseResponse {
    /**
     * Null until set; check it before reading any part.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it serializes without an outer response object.
     */
    public static class DataBean implements Serializable {
        private UserInfoBean userInfo;
        private BaseOrgUserInfoBean baseOrgUserInfo;
        private OrganizationInfoBean organizationInfo;
        /**
         * List order means nothing here; pick an entry by its type.
         */
        private List<MeetingsInfoBean> meetingsInfo;

        /**
         * Static nested like its siblings, so each can be built on its own.
         */
        public static class UserInfoBean implements Serializable {
            private String name;
            private String telephone;
            private String email;
            private String headPicFileName;
            /**
             * A primitive int: 0 when never set, so 0 cannot be told apart from unset.
             */
            private int sex;
            /**
             * Also primitive, so it likewise reads 0 when never set.
             */
            private long birthday;
            private String bizCard;
            /**
             * Held in the user's profile, apart from organizationInfo and baseOrgUserInfo; nothing
             * in this class links them.
             */
            private String userInputOrg;
            private String userInputOrgTitle;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getHeadPicFileName() {
                return headPicFileName;
            }

            public void setHeadPicFileName(String headPicFileName) {
                this.headPicFileName = headPicFileName;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public long getBirthday() {
                return birthday;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            public String getBizCard() {
                return bizCard;
            }

            public void setBizCard(String bizCard) {
                this.bizCard = bizCard;
            }

            public String getUserInputOrg() {
                return userInputOrg;
            }

            public void setUserInputOrg(String userInputOrg) {
                this.userInputOrg = userInputOrg;
            }

            public String getUserInputOrgTitle() {
                return userInputOrgTitle;
            }

            public void setUserInputOrgTitle(String userInputOrgTitle) {
                this.userInputOrgTitle = userInputOrgTitle;
            }
        }

        public static class BaseOrgUserInfoBean implements Serializable {
            /**
             * nickName and title live only in this bean; UserInfoBean has its own name.
             */
            private String nickName;
            private String deptName;
            private String title;
            /**
             * A telephone separate from UserInfoBean's; the two are never synced here.
             */
            private String telephone;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }
        }

        public static class OrganizationInfoBean implements Serializable {
            private String name;
            /**
             * Kept as the raw string; nothing here resolves it to an image.
             */
            private String logo;

            /**
             * The organization's name, separate from UserInfoBean.getName.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        public static class MeetingsInfoBean implements Serializable {
            private String type;
            /**
             * A String, so leading zeros and separators survive as set.
             */
            private String meetingNumber;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMeetingNumber() {
                return meetingNumber;
            }

            public void setMeetingNumber(String meetingNumber) {
                this.meetingNumber = meetingNumber;
            }
        }

        /**
         * Returns the held object, not a copy; changes made through it show in this DataBean.
         */
        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * Replaces the part wholesale; fields of the old one are not merged.
         */
        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Null if never set, like the other three getters.
         */
        public BaseOrgUserInfoBean getBaseOrgUserInfo() {
            return baseOrgUserInfo;
        }

        public void setBaseOrgUserInfo(BaseOrgUserInfoBean baseOrgUserInfo) {
            this.baseOrgUserInfo = baseOrgUserInfo;
        }

        public OrganizationInfoBean getOrganizationInfo() {
            return organizationInfo;
        }

        public void setOrganizationInfo(OrganizationInfoBean organizationInfo) {
            this.organizationInfo = organizationInfo;
        }

        /**
         * Returns the held list itself; adding to it changes this DataBean, and it is null if
         * never set.
         */
        public List<MeetingsInfoBean> getMeetingsInfo() {
            return meetingsInfo;
        }

        /**
         * Holds the given list itself, not a copy.
         */
        public void setMeetingsInfo(List<MeetingsInfoBean> meetingsInfo) {
            this.meetingsInfo = meetingsInfo;
        }
    }
}
