/*
 * Mutable holder for an activity status: an exist flag, a signUp flag and a single nested
 * DetailBean carrying appUrl, template, name and _id strings. Every field is reached only through
 * its own getter and setter with no checks, so the booleans default to false and the detail and
 * its strings stay null until set.
 */
package com.ixvetix.jieyao_study.api.bean.video;

/**
 * 简要说明： <p>活动bean</p>
 */
public class ActivityLinkStatusBean {
    private boolean exist;
    private DetailBean detail;
    private boolean signUp;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public boolean isSignUp() {
        return signUp;
    }

    public void setSignUp(boolean signUp) {
        this.signUp = signUp;
    }

    /**
     * Has no toString, so printing it gives the default Object form.
     */
    public static class DetailBean {
        private String appUrl;
        private String template;
        private String name;
        private String _id;

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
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
    }
}
