/*
 * The flag sits one level down, so callers read it as response.data.data.
 */
package com.bellalia.yiyaoren.myinfo.response;

import com.bellalia.common.http.BaseResponse;

public class isBindWxResponse extends BaseResponse {

    public Data data;


    public static class Data {
        public boolean data;
    }
}
