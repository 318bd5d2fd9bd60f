/*
 * Holds a payload as a raw string, and does not extend BaseResponse.
 */
package com.bellalia.yiyaoren.myinfo.response;

public class MyCollectRespone {

    public String data;
}
