/*
 * Plain holder with no logic: BaseResponse's envelope around data, which carries the page numbers
 * and the page's records, all set and read through setters and getters. DataBean and PageDataBean
 * implement Serializable, so a page can be put into an Intent or Bundle as one object.
 */
package com.bellalia.yiyaoren.myinfo.response;

import com.bellalia.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of health/user/getUserLoginInfo: one page of the account's login records (device type
 * web / ios / android, phone model, login type, time).
 */
public class LoginInfoResponse extends BaseResponse {
    /**
     * Null until set; nothing here supplies a default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it serializes without an outer LoginInfoResponse; serializing it also
     * serializes every record in pageData.
     */
    public static class DataBean implements Serializable {
        /**
         * Kept as received; nothing checks them against pageData's size.
         */
        private int pageIndex;
        private int pageSize;
        private int total;
        private List<PageDataBean> pageData;

        /**
         * Must stay Serializable, or serializing a DataBean that holds records fails.
         */
        public static class PageDataBean implements Serializable {
            private String deviceType;
            private String phoneModel;
            private String loginType;
            /**
             * A primitive long, so it reads 0 when never set.
             */
            private long loginTime;

            public String getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public String getPhoneModel() {
                return phoneModel;
            }

            public void setPhoneModel(String phoneModel) {
                this.phoneModel = phoneModel;
            }

            public String getLoginType() {
                return loginType;
            }

            public void setLoginType(String loginType) {
                this.loginType = loginType;
            }

            public long getLoginTime() {
                return loginTime;
            }

            public void setLoginTime(long loginTime) {
                this.loginTime = loginTime;
            }
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the held list itself, null if never set; changes to it change this page.
         */
        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }
    }
}
