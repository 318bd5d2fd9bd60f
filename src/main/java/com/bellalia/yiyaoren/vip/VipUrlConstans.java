/*
 * Request paths for the VIP rule lookup, order creation and order payment endpoints.
 */
package com.bellalia.yiyaoren.vip;

public class VipUrlConstans {

    public final static String GET_VIP_ITEM = "/health/user/vip/charge/rule/findByLevel";
    public final static String GENERATE_ORDER = "dc-order/dcorder/generateOrder";
    public final static String PAY_ORDER = "dc-order/dcorder/orderPay";

}
