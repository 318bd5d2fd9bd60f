/*
 * Response to a verification-code request; data carries the smsId the server returns.
 */
package com.bellalia.yiyaoren.myinfo.response;

import com.bellalia.common.http.BaseResponse;

public class VerifyCodeResponse extends BaseResponse {

    public Data data;

    public static class Data {
        public String smsId;
    }

}
