package com.bellalia.yiyaoren.login.response;

import com.bellalia.yiyaorencommon.YiYaoRenUser;

/**
 * The answer to health/user/nologin/getWeChatStatus for a WeChat auth code: weChatStatus 2 means
 * the WeChat account is bound and userLoginVO is its login.
 */
public class GetWeChatStatusResponse {

    public static class DataBean {
        public int weChatStatus;
        public LoginResponse userLoginVO;

        /**
         * Stores the bound user's login; null when there is none.
         */
        public YiYaoRenUser saveUser() {
            return userLoginVO == null ? null : userLoginVO.saveUser();
        }
    }
}
