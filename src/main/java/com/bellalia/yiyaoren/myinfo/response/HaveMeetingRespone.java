/*
 * Response whose payload is a single boolean flag, read as data.
 */
package com.bellalia.yiyaoren.myinfo.response;

import com.bellalia.common.http.BaseResponse;

public class HaveMeetingRespone extends BaseResponse {

    public boolean data;
}
