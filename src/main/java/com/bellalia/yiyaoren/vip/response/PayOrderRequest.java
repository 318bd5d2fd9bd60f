/*
 * Holds a payment request: the id of an order to pay and a PayInfoBean of payment options. The
 * fields are public and unset by default, so payInfo stays null until a caller assigns it.
 */
package com.bellalia.yiyaoren.vip.response;

public class PayOrderRequest {

    public String orderId;
    public PayInfoBean payInfo;

    public static class PayInfoBean {

        public int wxpayType;
        public String wxPayTitle;
        public String wap_url;
        public int creditBusinessType;
        public String creditBusinessCode;
        public String creditReason;
        public String creditPayeeId;
        public String appid;
        public String description;
        public String openId;
        public String payUserName;
        public String payUserPhone;
        public String cloudcurrencyBusinessType;
    }
}
