package com.bellalia.yiyaorencommon.pay;

import com.bellalia.common.http.BaseResponse;

/**
 * The server's answer to an order payment: the signed WeChat Pay request to hand to WeChat.
 */
public class PayOrderResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }
}
