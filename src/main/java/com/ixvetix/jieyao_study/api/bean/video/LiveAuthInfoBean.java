/*
 * Groups three authorization results for a live session into one mutable object: a purchase
 * status, an activity-link status and a permission check, each a static nested bean held by
 * reference. Nothing here decides access; callers read the flags and ints through the getters and
 * combine them themselves. Each toString nests the toString of its parts, so printing the outer
 * bean prints the whole tree, but only the fields each toString names. Unset references stay null
 * and print as null; booleans default to false and ints to 0.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import java.util.List;

/**
 * 简要说明: 鉴权信息
 */
public class LiveAuthInfoBean {


    /**
     * Any of these three may be null if never set; the getters return them as stored.
     */
    private PurchasedStatusVoBean purchasedStatusVo;
    private ActivityLinkStatusVoBean activityLinkStatusVo;
    private PermissionCheckVoBean permissionCheckVo;

    /**
     * String concatenation calls each part's own toString, or writes null for a part that is
     * unset.
     */
    @Override
    public String toString() {
        return "LiveAuthInfoBean{" +
                "purchasedStatusVo=" + purchasedStatusVo +
                ", activityLinkStatusVo=" + activityLinkStatusVo +
                ", permissionCheckVo=" + permissionCheckVo +
                '}';
    }

    public PurchasedStatusVoBean getPurchasedStatusVo() {
        return purchasedStatusVo;
    }

    public void setPurchasedStatusVo(PurchasedStatusVoBean purchasedStatusVo) {
        this.purchasedStatusVo = purchasedStatusVo;
    }

    public ActivityLinkStatusVoBean getActivityLinkStatusVo() {
        return activityLinkStatusVo;
    }

    public void setActivityLinkStatusVo(ActivityLinkStatusVoBean activityLinkStatusVo) {
        this.activityLinkStatusVo = activityLinkStatusVo;
    }

    public PermissionCheckVoBean getPermissionCheckVo() {
        return permissionCheckVo;
    }

    public void setPermissionCheckVo(PermissionCheckVoBean permissionCheckVo) {
        this.permissionCheckVo = permissionCheckVo;
    }

    /**
     * Four purchase flags plus a holder for subject ids; the flags default to false until set.
     */
    public static class PurchasedStatusVoBean {

        private boolean has_auth;
        private boolean bought_subject;
        private boolean bought;
        /**
         * Typed as Object, so any value may be stored; callers must check its runtime type before
         * use, and toString prints it through that value's own toString.
         */
        private Object bought_subject_ids;
        private boolean is_free;

        @Override
        public String toString() {
            return "PurchasedStatusVoBean{" +
                    "has_auth=" + has_auth +
                    ", bought_subject=" + bought_subject +
                    ", bought=" + bought +
                    ", bought_subject_ids=" + bought_subject_ids +
                    ", is_free=" + is_free +
                    '}';
        }

        public boolean isHas_auth() {
            return has_auth;
        }

        public void setHas_auth(boolean has_auth) {
            this.has_auth = has_auth;
        }

        public boolean isBought_subject() {
            return bought_subject;
        }

        public void setBought_subject(boolean bought_subject) {
            this.bought_subject = bought_subject;
        }

        public boolean isBought() {
            return bought;
        }

        public void setBought(boolean bought) {
            this.bought = bought;
        }

        public Object getBought_subject_ids() {
            return bought_subject_ids;
        }

        public void setBought_subject_ids(Object bought_subject_ids) {
            this.bought_subject_ids = bought_subject_ids;
        }

        public boolean isIs_free() {
            return is_free;
        }

        public void setIs_free(boolean is_free) {
            this.is_free = is_free;
        }
    }

    /**
     * Unlike ActivityLinkStatusBean, which holds one DetailBean, this holds a list of details;
     * exist is a separate flag and is not derived from whether the list is empty.
     */
    public static class ActivityLinkStatusVoBean {
        private boolean exist;
        /**
         * Stored and returned as the same list instance; it may be null, and toString then prints
         * null.
         */
        private List<DetailBean> detail;

        @Override
        public String toString() {
            return "ActivityLinkStatusVoBean{" +
                    "exist=" + exist +
                    ", detail=" + detail +
                    '}';
        }

        public boolean isExist() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * Shares its simple name with ActivityLinkStatusBean.DetailBean but is a separate type
         * with more fields, so code using both must qualify it.
         */
        public static class DetailBean {
            private String name;
            private String _id;
            private String type;
            private String templateId;
            private boolean signUp;
            private String appUrl;
            /**
             * Held and returned as the same list instance, so a caller's edits show here.
             */
            private List<String> registrationChannels;
            private String riskTip;
            /**
             * riskTip and riskTipFlag are set independently; nothing ties the flag to whether the
             * text is present.
             */
            private boolean riskTipFlag;

            public boolean isRiskTipFlag() {
                return riskTipFlag;
            }

            public void setRiskTipFlag(boolean riskTipFlag) {
                this.riskTipFlag = riskTipFlag;
            }

            public String getRiskTip() {
                return riskTip;
            }

            public void setRiskTip(String riskTip) {
                this.riskTip = riskTip;
            }

            public List<String> getRegistrationChannels() {
                return registrationChannels;
            }

            public void setRegistrationChannels(List<String> registrationChannels) {
                this.registrationChannels = registrationChannels;
            }

            /**
             * Prints name, _id, type, templateId, signUp and appUrl only; registrationChannels,
             * riskTip and riskTipFlag are left out of the text.
             */
            @Override
            public String toString() {
                return "DetailBean{" +
                        "name='" + name + '\'' +
                        ", _id='" + _id + '\'' +
                        ", type='" + type + '\'' +
                        ", templateId='" + templateId + '\'' +
                        ", signUp=" + signUp +
                        ", appUrl='" + appUrl + '\'' +
                        '}';
            }

            public String getAppUrl() {
                return appUrl;
            }

            public void setAppUrl(String appUrl) {
                this.appUrl = appUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public boolean isSignUp() {
                return signUp;
            }

            public void setSignUp(boolean signUp) {
                this.signUp = signUp;
            }
        }
    }

    /**
     * Two int codes rather than booleans; their values are not interpreted anywhere in this class
     * and default to 0.
     */
    public static class PermissionCheckVoBean {
        private int publicStatus;
        private int canUse;

        @Override
        public String toString() {
            return "PermissionCheckVoBean{" +
                    "publicStatus=" + publicStatus +
                    ", canUse=" + canUse +
                    '}';
        }

        public int getPublicStatus() {
            return publicStatus;
        }

        public void setPublicStatus(int publicStatus) {
            this.publicStatus = publicStatus;
        }

        public int getCanUse() {
            return canUse;
        }

        public void setCanUse(int canUse) {
            this.canUse = canUse;
        }
    }
}
