/*
 * Response type that declares a nested holder for a single url string.
 */
package com.bellalia.yiyaoren.myinfo.response;

import com.bellalia.common.http.BaseResponse;

public class QrCodeRespone extends BaseResponse {

    public static class DataBean {
        public String url;
    }
}
