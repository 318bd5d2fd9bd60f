/*
 * Models the reply to an order-generation request. DataBean holds the created order and a payInfo
 * value. OrderBean carries the order's parties, goods, pricing counts, status codes, timestamps
 * and payer details. Several fields are typed Object, so they accept any value and give no
 * compile-time shape.
 */
package com.bellalia.yiyaoren.vip.response;

import com.bellalia.common.http.BaseResponse;

public class GenerateOrderResponse extends BaseResponse {

    public static class DataBean {

        public OrderBean order;
        /**
         * Declared as Object, so a reader must check or cast it before using it.
         */
        public Object payInfo;

        public static class OrderBean {
            public String id;
            public String orderTitle;
            public int preferential;
            public Object preferentialTypes;
            public String buyersId;
            public String sellerId;
            public String buyersName;
            public String sellerName;
            public Object cost;
            public int amount;
            public int unit;
            public String goodsId;
            public String unitString;
            public int price;
            public int number;
            public int orderTotalPrice;
            /**
             * Times here are strings, unlike the long timestamps in PersonalInfoResponse.
             */
            public String createTime;
            public String updateTime;
            public String expirationTime;
            public int status;
            public int mode;
            public String orderPic;
            public int businessType;
            public Object buyersPhone;
            public Object sellerPhone;
            public Object payNo;
            public Object orderNumber;
            public Object payUserId;
            public String payUserName;
            public String payUserPhone;
            public int buyersSystem;
            public Object productType;
            public int invoice;
            public String openId;
        }
    }
}
